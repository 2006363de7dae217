/*
 * Robolectric base class for the app's tests. Every test gets its own QuizServer, built on a temp
 * copy of the shipped data file, and the JVM's http proxy properties send the app's plain-HTTP
 * requests to that server. Tests seed data through register and server.respond, open screens
 * through home and next, and handle dialogs through dialog and click. waitFor keeps idling the
 * main looper while it polls, so results of background work that are posted back to the main
 * thread get delivered.
 */
package quavera.kidsappo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import quizserver.QuizServer;

/** Starts the server stand-in, with its test dated today, and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Formatted once when the class loads, in the local time zone, so a run that crosses midnight
     * keeps the earlier day.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    QuizServer server;

    @Before
    public void startServer() throws Exception {
        // The copy leaves the shipped file untouched, and deleteOnExit removes each copy when the
        // JVM ends.
        Path data = Files.createTempFile("quiz", ".txt");
        data.toFile().deleteOnExit();
        String shipped = new String(Files.readAllBytes(Paths.get(QuizServer.DEFAULT_DATA)), StandardCharsets.UTF_8);
        // (?m) makes ^ match at every line start, so each line "test: <word>" becomes "test: "
        // followed by TODAY.
        Files.write(data, shipped.replaceAll("(?m)^test: \\S+", "test: " + TODAY).getBytes(StandardCharsets.UTF_8));
        server = new QuizServer(data);
        // These are JVM-wide proxy settings, so every plain-HTTP request goes to the local server
        // whatever host it names, through the port that start(0) returns.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.start(0));
    }

    @After
    public void stopServer() {
        // Runs after every test, even a failed one, so each test's server and port are released.
        // The proxy settings stay as they are until the next startServer.
        server.stop();
    }

    /** Sends the app's requests to a port that nothing listens on. */
    static void offline() throws IOException {
        // Port 0 makes the OS pick a free port. try-with-resources closes the socket again, so
        // connections to that port are refused. The effect lasts until the next startServer resets
        // the port.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        }
    }

    /**
     * The condition is checked before each wait, so a condition that already holds returns at
     * once. Otherwise the loop idles the looper and sleeps 20 ms per pass until the condition
     * holds or 10 s have passed, and then it throws an AssertionError.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads the arguments as key, value pairs. A repeated key keeps its last value, and an odd
     * count throws when it reads the missing last value.
     */
    static Map<String, String> query(String... keysAndValues) {
        Map<String, String> q = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            q.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return q;
    }

    void register(String username, String category) {
        server.respond("KidsAppoRegistration.php", query("Name", "Asha Rao", "Email", username + "@mail.com", "Username", username,
                "Password", "secret12", "Mobile", String.format("9%09d", Math.abs(username.hashCode()) % 1000000000), "Institute", "Quavera Public School",
                "Category", category, "Points", "0"));
    }

    /** Logs in as the user, as MainActivity saves it, and opens HomeActivity with the card loaded. */
    HomeActivity home(String username) throws InterruptedException {
        // commit() writes at once, so the values are stored before HomeActivity is created and
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit()
                .putString("Username", username).putString("Password", "secret12").putString("Keep", "no").commit();
        // Records the dialog that is already showing, so a dialog left from earlier in the test
        // cannot end the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Ends when HomeActivity's ad field is set or when a new dialog appears, such as the one
        // for an unknown user.
        waitFor(() -> home.ad != null || ShadowDialog.getLatestDialog() != before);
        // One more idle delivers work queued during the last polling pass.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The activity that the given one started, built from that intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built with the intent, so the extras that the caller put in reach the
        // new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the dialog with that title to show. */
    static Dialog dialog(String title) throws InterruptedException {
        // The dialog must be showing and carry the title, so an earlier dialog with the same title
        // that is already dismissed does not count.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(title(ShadowDialog.getLatestDialog())));
        return ShadowDialog.getLatestDialog();
    }

    static String title(Dialog d) {
        // Platform dialogs give their title through the shadow. Any other dialog is read through
        // the support library's alertTitle view, which it must have.
        return String.valueOf(d instanceof AlertDialog ? shadowOf((AlertDialog) d).getTitle()
                : ((TextView) d.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
    }

    /**
     * Casts to the platform or support AlertDialog type, whichever the dialog is, to reach the
     * button.
     */
    static void click(Dialog d, int button) {
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(button)
                : ((android.support.v7.app.AlertDialog) d).getButton(button)).performClick();
        // Idles the looper so the button's effects, such as started screens or edited preferences,
        // can be seen by the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
}
