package quavera.kidsappo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests of the home screen and the screens and dialogs it leads to. Each test seeds accounts,
 * scores or points on the server, opens HomeActivity logged in through home(), and then follows
 * one menu item or button. The tests check what is shown, what the preferences hold afterwards,
 * and what the server recorded.
 */
public class HomeTest extends AppTestBase {

    /**
     * Reads the text of a TextView by id from any activity.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsDetailsRankTodaysTestAndLeaders() throws Exception {
        // Two accounts and two leaderboard rows give ravikumar a lower score than meenakshi.
        register("ravikumar", "School");
        register("meenakshi", "School");
        server.respond("KidsApposetLeaderboard.php", query("Username", "meenakshi", "Testname", "Science", "Points", "9.0"));
        server.respond("KidsApposetLeaderboard.php", query("Username", "ravikumar", "Testname", "Science", "Points", "4.0"));
        HomeActivity home = home("ravikumar");
        SharedPreferences sp = home.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // Home stores the fetched account details in the preferences next to the username and
        // password that home() wrote.
        assertEquals("School", sp.getString("Category", null));
        assertEquals("Quavera Public School", sp.getString("Institute", null));
        assertEquals("Asha Rao", sp.getString("Name", null));
        assertEquals("ravikumar@mail.com", sp.getString("Email", null));
        assertEquals("0", sp.getString("Points", null));
        assertEquals("Username : ravikumar", text(home, R.id.home_usernametxt));
        // ravikumar's 4.0 is below meenakshi's 9.0, so the rank shown is 2.
        assertEquals("2", text(home, R.id.home_leadertxt));
        // Today's test name is loaded separately and can arrive after the card, so the test waits
        // for it.
        waitFor(() -> text(home, R.id.home_todaystxt).equals("General Knowledge"));

        home.findViewById(R.id.home_leaderboard).performClick();
        Dialog leaders = dialog("List of Leaders");
        // Each column is one TextView: a header line, then one line per entry, with the 9.0 entry
        // above the 4.0 entry.
        assertEquals("Rank\n1\n2", ((TextView) leaders.findViewById(R.id.leader_sr)).getText().toString());
        assertEquals("Username\nmeenakshi\nravikumar", ((TextView) leaders.findViewById(R.id.leader_username)).getText().toString());
        assertEquals("Points\n9.0\n4.0", ((TextView) leaders.findViewById(R.id.leader_points)).getText().toString());
    }

    @Test
    public void detailsNotFoundGiveLoginFailed() throws Exception {
        // "nobody" was never registered, so the details lookup finds no account.
        HomeActivity home = home("nobody");
        click(dialog("Login failed"), POSITIVE);
        // Confirming the failure removes the saved username before the screen goes back to the
        // login screen.
        assertNull(home.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("Username", null));
        next(home, MainActivity.class);
    }

    @Test
    public void watchingAnAdAddsTenPoints() throws Exception {
        register("ravikumar", "School");
        HomeActivity home = home("ravikumar");
        home.findViewById(R.id.home_points).performClick();
        // Confirming the extra-points dialog is what sends the points update to the server.
        click(dialog("!!!! Need Extra Points !!!!"), POSITIVE);
        // The server stores points as an Integer, so the test polls until the value is no longer 0
        // and then expects 10.
        waitFor(() -> !Integer.valueOf(0).equals(server.users.get(0).get("Points")));
        assertEquals(10, server.users.get(0).get("Points"));
    }

    @Test
    public void winnersListTheUsersByPoints() throws Exception {
        register("ravikumar", "School");
        register("meenakshi", "Degree");
        // Only meenakshi gets the 20-point reward. meenakshi is in Degree and ravikumar in School.
        server.respond("KidsApposetReward.php", query("Username", "meenakshi", "Points", "20"));
        HomeActivity home = home("ravikumar");
        shadowOf(home).clickMenuItem(R.id.winners);
        WinnersActivity winners = next(home, WinnersActivity.class);
        ListView list = winners.findViewById(R.id.winnner_list);
        waitFor(() -> list.getAdapter() != null);
        // The first row is meenakshi, the one with more points. The count of 2 shows that the list
        // covers users of both categories.
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.winners_usernametxt);
        assertEquals("Username :-meenakshi", first.getText().toString());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void developerAndNewScreensOpen() throws Exception {
        register("ravikumar", "School");
        HomeActivity home = home("ravikumar");
        shadowOf(home).clickMenuItem(R.id.developer);
        Developer developer = next(home, Developer.class);
        // In this environment the page cannot be opened, so the logo click ends in the toast.
        developer.findViewById(R.id.develop_fblogo).performClick();
        assertEquals("Cannot Reach to Page\nPlease visit later", ShadowToast.getTextOfLatestToast());
        // The home activity still takes menu clicks after Developer has been started from it.
        shadowOf(home).clickMenuItem(R.id.home_new);
        next(home, NewActivity.class);
    }

    @Test
    public void logOutAndExitAskFirst() throws Exception {
        register("ravikumar", "School");
        HomeActivity home = home("ravikumar");
        shadowOf(home).clickMenuItem(R.id.home_logout);
        click(dialog("Log out"), POSITIVE);
        SharedPreferences sp = home.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // Logging out removes all three login values, not just the username.
        assertNull(sp.getString("Username", null));
        assertNull(sp.getString("Password", null));
        assertNull(sp.getString("Keep", null));
        next(home, MainActivity.class);

        shadowOf(home).clickMenuItem(R.id.home_exit);
        click(dialog("Exit from the KidsAppo"), POSITIVE);
        assertTrue(home.isFinishing());
        // Exiting finishes the activity and starts an intent with the home category.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
