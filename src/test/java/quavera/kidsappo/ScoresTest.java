package quavera.kidsappo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

/**
 * Tests of the score list and the report graph. The scores helper stores School scores for
 * ravikumar on the server and opens ViewScoreActivity from the home menu. Tests then read list
 * rows, toggle a row's extra details, switch between the list and the report through the menu, and
 * read the graph's single series for a spinner position with points. Further cases cover a
 * recreated screen, an offline load and an account with too few tests.
 */
public class ScoresTest extends AppTestBase {

    /** Stores the school scores as Standard,Subject,Marks triples and opens Score, Practice test. */
    ViewScoreActivity scores(String... stdSubjectMarks) throws Exception {
        register("ravikumar", "School");
        for (int i = 0; i < stdSubjectMarks.length; i += 3) {
            server.respond("KidsAppoSendScore.php", query("Username", "ravikumar", "Name", "Asha Rao", "Standard", stdSubjectMarks[i],
                    "Subject", stdSubjectMarks[i + 1], "Marks", stdSubjectMarks[i + 2]));
        }
        HomeActivity home = home("ravikumar");
        shadowOf(home).clickMenuItem(R.id.score);
        click(dialog("Choose the Option"), POSITIVE);
        return next(home, ViewScoreActivity.class);
    }

    /**
     * Selects a spinner position, lets the graph redraw, and reads its one series as "x:y" pairs
     * with both values cut to ints. A score of 8.0 at x 1 becomes "1:8".
     */
    static String points(ViewScoreActivity scores, int position) {
        Spinner spinner = scores.findViewById(R.id.report_spinner);
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder b = new StringBuilder();
        GraphView graph = scores.findViewById(R.id.graph);
        assertEquals(1, graph.getSeries().size());
        // The x range 0 to 99 is wide enough for every point these tests store.
        for (Iterator<DataPoint> it = graph.getSeries().get(0).getValues(0, 99); it.hasNext(); ) {
            DataPoint p = (DataPoint) it.next();
            b.append(" ").append((int) p.getX()).append(":").append((int) p.getY());
        }
        return b.toString().trim();
    }

    @Test
    public void scoresListAndReport() throws Exception {
        ViewScoreActivity scores = scores("Standard 7", "VIIMathematics", "8.0", "Standard 8", "VIIIScience", "6.0", "Standard 7", "VIIScience", "9.0");
        ListView list = scores.findViewById(R.id.viewscore_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Row 1 is the second score stored, Standard 8's VIIIScience. Its marks of 6.0 are shown
        // as "6".
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Subject : VIIIScience", ((TextView) row.findViewById(R.id.scorelist_subject)).getText().toString());
        assertEquals("Marks Obtained : 6", ((TextView) row.findViewById(R.id.scorelist_marks)).getText().toString());
        TextView more = row.findViewById(R.id.scorelist_more);
        // The first click shows the row's hidden details and turns the label to "less...". The
        // second click hides them again.
        more.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.scorelist_std).getVisibility());
        assertEquals("less...", more.getText().toString());
        more.performClick();
        assertEquals(View.GONE, row.findViewById(R.id.scorelist_email).getVisibility());

        shadowOf(scores).clickMenuItem(R.id.report);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner spinner = scores.findViewById(R.id.report_spinner);
        // With these scores the spinner has four entries, and "All" is the last.
        assertEquals(4, spinner.getCount());
        assertEquals("All", spinner.getItemAtPosition(3));
        // The report replaces the list in the layout, and choosing score brings it back.
        assertNull(scores.findViewById(R.id.viewscore_listview));
        shadowOf(scores).clickMenuItem(R.id.score);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(scores.findViewById(R.id.viewscore_listview));
    }

    @Test
    public void reportSeriesPerStandardAndAll() throws Exception {
        ViewScoreActivity scores = scores("Standard 7", "VIIMathematics", "8.0", "Standard 8", "VIIIScience", "6.0",
                "Standard 7", "VIIScience", "9.0", "Standard 8", "VIIIEnglish", "4.0");
        waitFor(() -> scores.findViewById(R.id.viewscore_listview) != null);
        shadowOf(scores).clickMenuItem(R.id.report);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 gives Standard 7's marks in the order they were stored, 8 then 9, and
        // position 1 gives Standard 8's, 6 then 4.
        assertEquals("1:8 2:9", points(scores, 2));
        GraphView graph = scores.findViewById(R.id.graph);
        // The label at x 0 is the first Standard 7 subject.
        assertEquals("VIIMathematics", graph.getGridLabelRenderer().getLabelFormatter().formatLabel(0, true));
        assertEquals("1:6 2:4", points(scores, 1));
        // Position 4 gives all four scores in the order they were stored.
        assertEquals("1:8 2:6 3:9 4:4", points(scores, 4));
    }

    @Test
    public void aRecreatedListAndAReportWithoutScoresKeepTheScreen() throws Exception {
        ViewScoreActivity first = scores("Standard 7", "VIIMathematics", "8.0", "Standard 8", "VIIIScience", "6.0", "Standard 7", "VIIScience", "9.0");
        // A second screen from the same intent is recreated, and it must refill its list with the
        // same three rows.
        ActivityController<ViewScoreActivity> shown = Robolectric.buildActivity(ViewScoreActivity.class, first.getIntent()).setup();
        waitFor(() -> shown.get().findViewById(R.id.viewscore_listview) != null);
        shown.recreate();
        waitFor(() -> ((ListView) shown.get().findViewById(R.id.viewscore_listview)).getAdapter().getCount() == 3);

        // With the server unreachable, the new screen only shows a toast. Its report still opens,
        // with "All" as the first spinner entry.
        offline();
        ViewScoreActivity failed = Robolectric.buildActivity(ViewScoreActivity.class, first.getIntent()).setup().get();
        waitFor(() -> "Internet Connection not Established".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(failed).clickMenuItem(R.id.report);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("All", ((Spinner) failed.findViewById(R.id.report_spinner)).getItemAtPosition(0));
    }

    @Test
    public void fewerThanThreeTestsCannotFetch() throws Exception {
        // Only two stored tests bring up the cannot-fetch dialog. Its negative button goes back to
        // HomeActivity.
        ViewScoreActivity scores = scores("Standard 7", "VIIMathematics", "8.0", "Standard 8", "VIIIScience", "6.0");
        click(dialog("Cannot Fetch Result!!"), NEGATIVE);
        next(scores, HomeActivity.class);
    }
}
