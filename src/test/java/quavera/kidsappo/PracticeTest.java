package quavera.kidsappo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/**
 * Tests of the multiple-choice test flow. open walks from the home card through the category tab,
 * standard spinner and subject grid into MCQActivity. startTest accepts the instruction dialog,
 * and answer clicks through one question at a time. The tests then check the marks on
 * ResultActivity and in the scores the server recorded. They cover stored scores for both
 * categories, a subject without enough questions, a test left early or started offline, and marks
 * for a test that is ended early or runs out of time.
 */
public class PracticeTest extends AppTestBase {

    /** From the home card: the category's tab, a standard, then a subject of the grid. */
    MCQActivity open(String category, int standard, int subject, int grid, String tab) throws Exception {
        register("ravikumar", category);
        HomeActivity home = home("ravikumar");
        home.findViewById(R.id.home_submitbtn).performClick();
        Home2Activity home2 = next(home, Home2Activity.class);
        TabLayout tabs = home2.findViewById(R.id.home2_tab);
        assertEquals(tab, tabs.getTabAt(0).getText().toString());
        // Each idle lets the tab layout, and then the subject grid for the chosen standard, be
        // built before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) home2.findViewById(R.id.home2_stdspinner)).setSelection(standard);
        shadowOf(Looper.getMainLooper()).idle();
        GridView subjects = home2.findViewById(grid);
        // getView builds the subject's cell from the adapter, and clicking its button starts
        // MCQActivity.
        subjects.getAdapter().getView(subject, null, subjects).findViewById(R.id.gridview_button).performClick();
        return next(home2, MCQActivity.class);
    }

    /**
     * The instruction dialog does not close until its checkbox is ticked.
     */
    static void startTest(MCQActivity mcq) throws Exception {
        Dialog instruction = dialog("Instruction");
        ((CheckBox) instruction.findViewById(R.id.inst_checkbox)).setChecked(true);
        click(instruction, POSITIVE);
    }

    /** Answers the question shown, right, wrong or (null) not at all, and goes to the next one. */
    static void answer(MCQActivity mcq, Boolean right) {
        MCQ_Fragment shown = mcq.mcq_fragment;
        if (right != null) {
            for (RadioButton option : new RadioButton[]{shown.option1, shown.option2, shown.option3, shown.option4}) {
                if (option.getText().toString().equals(shown.question.getAnswer()) == right) {
                    option.performClick();
                    break;
                }
            }
            mcq.btnsave.performClick();
        }
        mcq.btnnext.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * After the result screen is taken, nothing else may have been started.
     */
    static ResultActivity result(MCQActivity mcq) {
        ResultActivity result = next(mcq, ResultActivity.class);
        assertNull(shadowOf(mcq).getNextStartedActivity());
        return result;
    }

    @Test
    public void schoolTestStoresTheScore() throws Exception {
        MCQActivity mcq = open("School", 1, 0, R.id.home2_school_gridview, "SCHOOL");
        startTest(mcq);
        // The timer starts at ten minutes and may already show one second less when it is read.
        assertTrue(mcq.mcq_counter.getText().toString().matches("00:(10:00|09:59)"));
        assertTrue(mcq.mcq_fragment.txtQuestion.getText().toString().startsWith("Question 1 :"));
        // Q1 is first answered wrongly, then reached again with previous. The ten right answers
        // that follow overwrite it, so the marks are 10.0 and not 9.0.
        answer(mcq, false);
        mcq.btnprevious.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mcq.mcq_fragment.txtQuestion.getText().toString().startsWith("Question 1 :"));
        for (int i = 0; i < 10; i++) {
            answer(mcq, true);
        }
        shadowOf(mcq).clickMenuItem(R.id.mcq_endtest);
        ResultActivity result = result(mcq);
        // Standard position 1 and subject 0 give "Standard 7" and "VIIMathematics".
        assertEquals("Standard : Standard 7", ((TextView) result.findViewById(R.id.result_std)).getText().toString());
        assertEquals("Subject : VIIMathematics", ((TextView) result.findViewById(R.id.result_subject)).getText().toString());
        assertEquals("Marks : 10.0", ((TextView) result.findViewById(R.id.result_marks)).getText().toString());
        waitFor(() -> !server.scores.isEmpty());
        Map<String, Object> score = server.scores.get(0);
        assertEquals("School", score.get("Check"));
        // The server keeps marks as a Float, so the expected value is 10f.
        assertEquals(10f, score.get("Marks"));
        assertEquals("ravikumar@mail.com", score.get("Email"));
    }

    @Test
    public void degreeTestStoresTheScore() throws Exception {
        // Degree standard position 1 is recorded as "B_Tech(CSE)", and its first subject is
        // LogicBasedQuestion.
        MCQActivity mcq = open("Degree", 1, 0, R.id.home2_degree_gridview, "DEGREE");
        startTest(mcq);
        for (int i = 0; i < 10; i++) {
            answer(mcq, true);
        }
        shadowOf(mcq).clickMenuItem(R.id.mcq_endtest);
        assertEquals("Subject : LogicBasedQuestion", ((TextView) result(mcq).findViewById(R.id.result_subject)).getText().toString());
        waitFor(() -> !server.scores.isEmpty());
        assertEquals("Degree", server.scores.get(0).get("Check"));
        assertEquals("B_Tech(CSE)", server.scores.get(0).get("Standard"));
    }

    @Test
    public void subjectWithTooFewQuestionsIsOnMaintainance() throws Exception {
        // Degree standard position 4 has too few questions, so no test starts and the maintenance
        // dialog shows.
        MCQActivity mcq = open("Degree", 4, 0, R.id.home2_degree_gridview, "DEGREE");
        click(dialog("Database on Maintainance"), POSITIVE);
        // Confirming returns to Home2Activity with the category passed on as the "Category" extra.
        assertEquals("Degree", next(mcq, Home2Activity.class).getIntent().getStringExtra("Category"));
    }

    @Test
    public void aTestLeftEarlyOrWithoutQuestionsShowsNoMore() throws Exception {
        MCQActivity mcq = open("School", 1, 0, R.id.home2_school_gridview, "SCHOOL");
        // Remembers the first screen's dialog, so the wait below ends only on the second screen's
        // own instruction dialog.
        Dialog first = dialog("Instruction");
        ActivityController<MCQActivity> left = Robolectric.buildActivity(MCQActivity.class, mcq.getIntent()).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        startTest(left.get());
        // The second test is started and then destroyed. Running the clock on for ten minutes must
        // produce no time-up dialog from it, so the latest dialog is still the instruction one.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals("Instruction", title(ShadowDialog.getLatestDialog()));

        offline();
        // With the server unreachable, the question load fails, and the screen shows a toast and
        // finishes.
        MCQActivity failed = Robolectric.buildActivity(MCQActivity.class, mcq.getIntent()).setup().get();
        waitFor(failed::isFinishing);
        assertEquals("Internet Connection not Established", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void marksCountRightAnswersOnly() throws Exception {
        MCQActivity mcq = open("School", 1, 0, R.id.home2_school_gridview, "SCHOOL");
        startTest(mcq);
        // Six entries are true, two false and two null. Wrong and unanswered questions both score
        // nothing, so the marks are 6.0.
        Boolean[] answers = {null, true, false, true, true, null, true, false, true, true};
        for (Boolean right : answers) {
            answer(mcq, right);
        }
        shadowOf(mcq).clickMenuItem(R.id.mcq_endtest);
        // The two unanswered questions bring up the incomplete-test dialog. The positive button
        // returns to question 1 instead of ending.
        click(dialog("Incomplete Test"), POSITIVE);
        assertTrue(mcq.mcq_fragment.txtQuestion.getText().toString().startsWith("Question 1 :"));
        shadowOf(mcq).clickMenuItem(R.id.mcq_endtest);
        // The negative button ends the test anyway and opens the result.
        click(dialog("Incomplete Test"), NEGATIVE);
        assertEquals("Marks : 6.0", ((TextView) result(mcq).findViewById(R.id.result_marks)).getText().toString());

        // A second screen built from the same intent gets the same ten answers and is left to run
        // out of time.
        MCQActivity timed = Robolectric.buildActivity(MCQActivity.class, mcq.getIntent()).setup().get();
        startTest(timed);
        for (Boolean right : answers) {
            answer(timed, right);
        }
        // Moving the clock on ten minutes lets the timer run out while the screen is still alive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        click(dialog("Time's Up!!"), POSITIVE);
        assertEquals("Marks : 6.0", ((TextView) result(timed).findViewById(R.id.result_marks)).getText().toString());
    }
}
