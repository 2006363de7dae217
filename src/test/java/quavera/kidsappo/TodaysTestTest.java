package quavera.kidsappo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;

import java.util.Map;

public class TodaysTestTest extends AppTestBase {

    /** Opens the day's test, shown under that name, from a new user's home card. */
    MCQActivity todaysTest(String name) throws Exception {
        register("ravikumar", "School");
        HomeActivity home = home("ravikumar");
        TextView today = home.findViewById(R.id.home_todaystxt);
        waitFor(() -> today.getText().toString().equals(name));
        today.performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return next(home, MCQActivity.class);
    }

    @Test
    public void todaysTestLandsOnTheLeaderboard() throws Exception {
        MCQActivity mcq = todaysTest("General Knowledge");
        assertEquals(25, mcq.finalQuestion.size());
        PracticeTest.startTest(mcq);
        for (int i = 0; i < 25; i++) {
            PracticeTest.answer(mcq, i % 5 != 0);
        }
        shadowOf(mcq).clickMenuItem(R.id.mcq_endtest);
        next(mcq, HomeActivity.class);
        Map<String, Object> row = server.leaders.get(0);
        assertEquals("GeneralKnowledge", row.get("Testname"));
        assertEquals(20f, row.get("Points"));
        assertEquals("Asha Rao", row.get("Name"));
        assertEquals(TODAY, row.get("Date"));

        HomeActivity back = home("ravikumar");
        assertEquals("1", ((TextView) back.findViewById(R.id.home_leadertxt)).getText().toString());
        TextView finished = back.findViewById(R.id.home_todaystxt);
        waitFor(() -> finished.getText().toString().equals("Test Finished"));
        finished.performClick();
        dialog("No Remaining test");
    }

    @Test
    public void aShortTestStopsAtItsLastQuestion() throws Exception {
        server.tests.put(TODAY, "Partnership");
        MCQActivity mcq = todaysTest("Partnership");
        PracticeTest.startTest(mcq);
        for (int i = 0; i < 3; i++) {
            PracticeTest.answer(mcq, true);
        }
        assertTrue(mcq.mcq_fragment.txtQuestion.getText().toString().startsWith("Question 3 :"));
        shadowOf(mcq).clickMenuItem(R.id.mcq_endtest);
        next(mcq, HomeActivity.class);
        assertEquals(3f, server.leaders.get(0).get("Points"));
    }

    @Test
    public void dayWithoutATestGivesTestNotFound() throws Exception {
        server.tests.clear();
        register("ravikumar", "School");
        HomeActivity home = home("ravikumar");
        TextView today = home.findViewById(R.id.home_todaystxt);
        today.performClick();
        dialog("Test Not Found");
        assertEquals("", today.getText().toString());
    }
}
