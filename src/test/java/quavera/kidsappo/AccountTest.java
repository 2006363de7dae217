/*
 * Robolectric tests of sign-up and log-in. One test drives the whole path from the login screen
 * through registration to the home card. Two others check each sign-up rule and the offline case,
 * and a fourth checks the login dialogs and what they leave in the fields and preferences. Each
 * test seeds the server through register where it needs an existing account. After every action
 * that starts network work, a test waits with waitFor before it asserts.
 */
package quavera.kidsappo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * Sets all five fields before one click, so each call is a complete submission. The school or
     * degree choice must be made beforehand, or the form stops on that error.
     */
    static void fill(SignupActivity s, String name, String email, String mobile, String username, String password) {
        s.signup_nametxt.setText(name);
        s.signup_emailtxt.setText(email);
        s.signup_mobiletxt.setText(mobile);
        s.signup_usernametxt.setText(username);
        s.signup_passwordtxt.setText(password);
        s.signup_signupbtn.performClick();
    }

    @Test
    public void signUpThenLogInShowsTheUserOnHome() throws Exception {
        // setup() runs the activity through create, start and resume, so its views are ready to
        // click.
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.main_signupbtn.performClick();
        SignupActivity signup = next(login, SignupActivity.class);
        // The institute spinner is filled from the server in the background, so selection waits
        // until its three entries exist.
        waitFor(() -> signup.spin_selectins.getCount() == 3);
        // Position 1 is the entry that the server later records as "City Science College".
        signup.spin_selectins.setSelection(1);
        signup.signup_degreebtn.performClick();
        // Lets the button's click handler finish before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        fill(signup, "Ravi Kumar", "ravi@mail.com", "9123456780", "ravikumar", "secret12");
        // Registration runs off the main thread, so the test polls until the next activity has
        // been started.
        waitFor(() -> shadowOf(signup).peekNextStartedActivity() != null);
        MainActivity back = next(signup, MainActivity.class);
        // The stored record shows that both the spinner choice and the Degree button went with the
        // request.
        assertEquals("City Science College", server.users.get(0).get("Institute"));
        assertEquals("Degree", server.users.get(0).get("Category"));

        back.main_usernametxt.setText("ravikumar");
        back.main_passwordtxt.setText("secret12");
        // With this box ticked, the saved "Keep" value is "yes" rather than "no".
        back.main_keepmelogin.setChecked(true);
        back.main_submitbtn.performClick();
        waitFor(() -> shadowOf(back).peekNextStartedActivity() != null);
        // The preferences are checked before HomeActivity is built, which shows that login writes
        // them before it starts the next screen.
        SharedPreferences sp = back.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        assertEquals("ravikumar", sp.getString("Username", null));
        assertEquals("secret12", sp.getString("Password", null));
        assertEquals("yes", sp.getString("Keep", null));
        HomeActivity home = next(back, HomeActivity.class);
        // One child means the card has been filled from the server.
        waitFor(() -> home.recyclerView.getChildCount() == 1);
        TextView name = home.findViewById(R.id.home_nametxt);
        assertEquals("Name : Ravi Kumar", name.getText().toString());
        // Zero coins is the points value that the new registration carries.
        assertEquals("0", ((TextView) home.findViewById(R.id.home_cointxt)).getText().toString());
    }

    @Test
    public void signUpRulesGiveTheirErrors() throws Exception {
        // Seeds one account so that the duplicate username, email and mobile rows have something
        // to collide with.
        register("takenuser", "School");
        SignupActivity s = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // The duplicate checks read GetAllUser's list, so the form is used only after that list
        // holds the seeded user.
        waitFor(() -> s.getAllUser.getStudentArrayList().size() == 1);
        // Takes the mobile number that register built, so the duplicate-mobile row matches it
        // exactly.
        String taken = server.users.get(0).get("Mobile").toString();
        fill(s, "Ravi", "a@b.com", "9123456780", "newuser", "secret12");
        // Without a school or degree choice, the error lands on the school button and no text
        // field is marked.
        assertEquals("Select School or Degree!", String.valueOf(s.signup_schoolbtn.getError()));
        s.signup_schoolbtn.performClick();
        // Each row holds the five inputs, then the field expected to carry the error, then the
        // message. Each row breaks exactly one rule: for example "shorty" has 6 characters where 7
        // are needed, while "newuser" has exactly 7 and passes, and "912345678" has 9 digits.
        Object[][] cases = {
                {"", "a@b.com", "9123456780", "newuser", "secret12", s.signup_nametxt, "Enter Name!"},
                {"Ravi", "", "9123456780", "newuser", "secret12", s.signup_emailtxt, "Enter Email!"},
                {"Ravi", "a@b.com", "9123456780", "", "secret12", s.signup_usernametxt, "Enter Username!"},
                {"Ravi", "a@b.com", "9123456780", "newuser", "", s.signup_passwordtxt, "Enter Password!"},
                {"Ravi", "a@b.com", "", "newuser", "secret12", s.signup_mobiletxt, "Enter Mobile Number!"},
                {"Ravi", "a@b.com", "9123456780", "shorty", "secret12", s.signup_usernametxt, "Username should contain atleast 7 characters!"},
                {"Ravi", "a@b.com", "9123456780", "newuser", "secret", s.signup_passwordtxt, "Password should contain atleast 7 characters!"},
                {"Ravi", "a@b.com", "912345678", "newuser", "secret12", s.signup_mobiletxt, "Invalid Mobile Number!"},
                {"Ravi", "a.b.com", "9123456780", "newuser", "secret12", s.signup_emailtxt, "Invalid Email Address"},
                {"Ravi", "a@b.com", "9123456780", "takenuser", "secret12", s.signup_usernametxt, "Username already exists\nTry Another Username"},
                {"Ravi", "takenuser@mail.com", "9123456780", "newuser", "secret12", s.signup_emailtxt, "Email Already exists\nTry Another Email"},
                {"Ravi", "a@b.com", taken, "newuser", "secret12", s.signup_mobiletxt, "Mobile Number already exists\nTry with another Mobile"},
        };
        for (Object[] c : cases) {
            for (EditText field : new EditText[]{s.signup_nametxt, s.signup_emailtxt, s.signup_mobiletxt, s.signup_usernametxt, s.signup_passwordtxt}) {
                // Clears every error first, so an error left from an earlier row cannot make this
                // row pass.
                field.setError(null);
            }
            fill(s, (String) c[0], (String) c[1], (String) c[2], (String) c[3], (String) c[4]);
            // String.valueOf turns a missing error into "null", so a failed row shows a readable
            // mismatch instead of throwing.
            assertEquals(c[6], String.valueOf(((EditText) c[5]).getError()));
        }
        // The rejected forms added no account beyond the seeded one, and no screen was opened.
        assertEquals(1, server.users.size());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void signUpThatCannotReachTheServerStaysOnTheForm() throws Exception {
        SignupActivity s = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // The spinner is loaded while the server is still reachable. Only the sign-up request then
        // meets the closed port.
        waitFor(() -> s.spin_selectins.getCount() == 3);
        s.signup_schoolbtn.performClick();
        offline();
        fill(s, "Ravi Kumar", "ravi@mail.com", "9123456780", "ravikumar", "secret12");
        waitFor(() -> "Internet Connection not Established".equals(ShadowToast.getTextOfLatestToast()));
        // On a network failure the form only shows a toast and stays open.
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void logInChecksFieldsAndCredentials() throws Exception {
        register("ravikumar", "School");
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty username is reported before the password is looked at.
        login.main_submitbtn.performClick();
        assertEquals("Enter Username!", login.main_usernametxt.getError().toString());
        login.main_usernametxt.setText("ravikumar");
        login.main_submitbtn.performClick();
        assertEquals("Enter Password!", login.main_passwordtxt.getError().toString());

        login.main_passwordtxt.setText("wrongpass");
        login.main_submitbtn.performClick();
        // The negative button keeps the username and clears only the password.
        click(dialog("Invalid Credentials"), NEGATIVE);
        assertEquals("ravikumar", login.main_usernametxt.getText().toString());
        assertEquals("", login.main_passwordtxt.getText().toString());
        // The password is typed again because the negative button cleared it.
        login.main_passwordtxt.setText("wrongpass");
        login.main_submitbtn.performClick();
        // The positive button clears the username as well.
        click(dialog("Invalid Credentials"), POSITIVE);
        assertEquals("", login.main_usernametxt.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login writes nothing to the shared preferences.
        assertTrue(login.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
