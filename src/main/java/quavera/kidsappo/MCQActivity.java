/*
 * Runs a timed multiple-choice test, either with ten questions drawn at random from a subject's
 * list fetched through Retrofit (source 0) or with a full set passed in as string arrays (source
 * 1). Both paths fill finalQuestion, and then an instruction dialog starts the countdown and shows
 * the first question in an MCQ_Fragment. The fragment stores the picked option text in the Answers
 * preferences. Save copies that text into answerarray at the current index, and Next and Previous
 * move the index. Ending the test, from the menu or when the timer runs out, compares answerarray
 * with each question's answer and hands the score to ResultActivity or sends it in a leaderboard
 * request.
 */
package quavera.kidsappo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class MCQActivity extends AppCompatActivity {
    /**
     * Fragment showing the current question; a new one replaces it on every move.
     */
    MCQ_Fragment mcq_fragment;
    Button btnnext, btnsave, btnprevious;
    TextView mcq_counter;
    Toolbar toolbar_mcq;
    ActionBar actionBar_mcq;
    String mcq_strname, mcq_strusername, mcq_stremail, mcq_strmobile, mcq_strsubject, mcq_strstd, mcq_strcat, mcq_strinst;

    /**
     * answerarray[i] holds the option text saved for question i, or null when nothing was saved;
     * the other arrays hold the question fields passed in for source 1.
     */
    String[] ques, option1, option2, option3, option4, ans, answerarray;
    /**
     * Zero-based index of the question on screen, shared by navigation, saving and the fragment it
     * builds.
     */
    int question = 0;
    /**
     * 1-based positions into quearr, shuffled so the first ten pick ten distinct questions.
     */
    ArrayList<Integer> QuestionId = new ArrayList<>();
    private CountDownTimer countDownTimer;
    /**
     * key is read from the extras as a string and passed on to ResultActivity; source is 0 for
     * server questions and 1 for questions in the extras.
     */
    int key = 0, source = 0;
    private AdView mcq_AdView;
    ArrayList<Question> quearr;
    /**
     * One point per saved answer that matches the stored answer; points carries the total into the
     * leaderboard request.
     */
    float marks = 0, points;
    /**
     * date is today's date as yyyy-MM-dd text, sent with the leaderboard request.
     */
    String strtestname, date;

    int size;
    /**
     * Questions in the order they are shown; index i here lines up with answerarray[i].
     */
    ArrayList<Question> finalQuestion = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq);

        // Lifts all thread-policy checks on versions after Gingerbread, so the blocking OkHttp
        // call in sendtonext can run on the UI thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mcq_AdView = findViewById(R.id.mcq_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mcq_AdView.loadAd(adRequest);
        mcq_counter = findViewById(R.id.mcq_counter);
        toolbar_mcq = findViewById(R.id.mcq_toolbar);
        btnnext = findViewById(R.id.mcq_nextbtn);
        btnsave = findViewById(R.id.mcq_savebtn);
        btnprevious = findViewById(R.id.mcq_previousbtn);
        setSupportActionBar(toolbar_mcq);
        actionBar_mcq = getSupportActionBar();

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        date = df.format(c.getTime());

        Bundle bundle = getIntent().getExtras();
        // getExtras() must return a bundle here; an intent without extras makes this call throw.
        source = bundle.getInt("x");       //selects where the questions come from

        if (source == 0) {    //questions fetched from the server for the subject

            // Ten slots, matching the ten questions drawn below.
            answerarray = new String[10];
            mcq_strname = bundle.getString("Name");
            mcq_strusername = bundle.getString("Username");
            mcq_stremail = bundle.getString("Email");
            mcq_strmobile = bundle.getString("Mobile");
            mcq_strsubject = bundle.getString("Subject");
            mcq_strstd = bundle.getString("Standard");
            mcq_strcat = bundle.getString("Category");
            mcq_strinst = bundle.getString("Institute");
            // key arrives as a string extra; parseInt throws if it is missing or not a number.
            key = Integer.parseInt(bundle.getString("key"));
            // Spaces are removed before the subject is sent as the request parameter, so General
            // Knowledge becomes GeneralKnowledge; ResultActivity also receives the stripped value.
            mcq_strsubject = mcq_strsubject.replaceAll(" ", "");

            GetQuestion getQuestion = APIClient.getClient().create(GetQuestion.class);
            Call<QuestionResponse> call1 = getQuestion.getPro(mcq_strsubject);
            // The callback runs after onCreate returns, so finalQuestion stays empty until a
            // response arrives.
            call1.enqueue(new retrofit2.Callback<QuestionResponse>() {
                @Override
                public void onResponse(Call<QuestionResponse> call, Response<QuestionResponse> response) {
                    try {
                        // Any exception in this block, such as a null body or a list shorter than
                        // ten, ends in the maintenance dialog instead of a test.
                        quearr = (ArrayList<Question>) response.body().getQueslist();
                        // With 25 questions the list becomes 1..25; after the shuffle the first
                        // ten entries name ten distinct questions, and subtracting 1 turns each
                        // into an index into quearr.
                        for (int i = 0; i < quearr.size(); i++) {
                            QuestionId.add(i + 1);
                        }
                        Collections.shuffle(QuestionId);
                        // QuestionId.get throws when fewer than ten questions came back, and that
                        // lands in the catch below.
                        for (int i = 0; i < 10; i++) {
                            finalQuestion.add(quearr.get(QuestionId.get(i) - 1));
                        }
                        // Ten questions give ten minutes on the clock.
                        Instructiondialogbox(10);
                    } catch (Exception e) {
                        DatabaseMaintainaceDialogbox();
                    }
                }
                @Override
                public void onFailure(Call<QuestionResponse> call, Throwable t) {
                    Toast.makeText(MCQActivity.this, "Internet Connection not Established", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
            btnprevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoprevious();
                }
            });
            btnnext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Limit 8 lets the index rise to 9, the last of ten questions.
                    gotonext(8);
                }
            });
            btnsave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotosave();
                }
            });


        } else if (source == 1) {  //questions passed in the extras

            size = bundle.getInt("size");
            strtestname = bundle.getString("testname");
            // Only answerarray keeps its size-long array; ques and the option arrays are replaced
            // by the extras on the next lines.
            initarray(size);
            ques = bundle.getStringArray("question");
            option1 = bundle.getStringArray("option1");
            option2 = bundle.getStringArray("option2");
            option3 = bundle.getStringArray("option3");
            option4 = bundle.getStringArray("option4");
            ans = bundle.getStringArray("answer");

            // Each extras array must hold at least size entries, or the loop throws.
            insidearray(size);

            // The timer gets one minute per question, so a 15-question test runs for 15 minutes.
            Instructiondialogbox(size);
            btnsave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotosave();
                }
            });
            btnnext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // size - 2 stops the index at size - 1, the last question: at index size - 2
                    // the check fails and the index advances once more.
                    gotonext(size - 2);
                }
            });
            btnprevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoprevious();
                }
            });
        }


    }

    /**
     * At index 0 the press only disables Previous. Otherwise the index drops, the question is
     * rebuilt with its saved answer, and Next is re-enabled because a later question now exists.
     */
    private void gotoprevious() {
        if (question <= 0) {
            btnprevious.setEnabled(false);
        } else {
            btnnext.setEnabled(true);
            question--;
            gotoquestion(question, answerarray[question]);
        }
    }

    /**
     * Moves forward while the index is at most limit; once the index is past limit, the press only
     * disables Next. Callers pass the second-last index, so the last reachable index is the final
     * question.
     */
    private void gotonext(int limit) {
        if (question > limit) {
            btnnext.setEnabled(false);
        } else {
            btnprevious.setEnabled(true);
            question++;
            gotoquestion(question, answerarray[question]);
        }
    }

    /**
     * Copies the option last written by the fragment under Answers/Answer into the current slot.
     * If nothing was ever written, the slot becomes null, which scoring treats as unanswered.
     */
    private void gotosave() {
        SharedPreferences sp = getSharedPreferences("Answers", Context.MODE_PRIVATE);
        answerarray[question] = sp.getString("Answer", null);
    }


    /**
     * Entry i of each array forms question i, appended in order so that finalQuestion lines up
     * with answerarray.
     */
    private void insidearray(int size) {  //builds the questions from the arrays passed in the extras
        for (int i = 0; i < size; i++) {
            Question singlequestion = new Question();
            singlequestion.setQuest(ques[i]);
            singlequestion.setOption1(option1[i]);
            singlequestion.setOption2(option2[i]);
            singlequestion.setOption3(option3[i]);
            singlequestion.setOption4(option4[i]);
            singlequestion.setAnswer(ans[i]);
            finalQuestion.add(singlequestion);
            Log.e("Question", finalQuestion.get(i).getQuest());

        }

    }

    private void initarray(int size) {
        answerarray = new String[size];
        ques = new String[size];
        option1 = new String[size];
        option2 = new String[size];
        option3 = new String[size];
        option4 = new String[size];
        ans = new String[size];

    }

    /**
     * Shown when the server list cannot be used. It cannot be cancelled, so Okay is the way out,
     * and Okay opens Home2Activity with the profile extras received at start.
     */
    private void DatabaseMaintainaceDialogbox() {
        AlertDialog.Builder alert = new AlertDialog.Builder(MCQActivity.this);
        alert.setTitle("Database on Maintainance");
        alert.setMessage("Adding more questions on Selected subject. Please Select other Subject from a while");
        alert.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(MCQActivity.this, Home2Activity.class);
                Bundle b = new Bundle();
                b.putString("Name", mcq_strname);
                b.putString("Email", mcq_stremail);
                b.putString("Mobile", mcq_strmobile);
                b.putString("Username", mcq_strusername);
                b.putString("Institute", mcq_strinst);
                b.putString("Category", mcq_strcat);
                i.putExtras(b);
                startActivity(i);
            }
        });
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * The parameter is the test length in minutes. If the checkbox is ticked, Start Test shows
     * question 0 and starts the countdown; if it is unticked, the dialog still closes and neither
     * happens.
     */
    private void Instructiondialogbox(int minute) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Instruction");
        final View view = getLayoutInflater().inflate(R.layout.instruction, null);
        alert.setView(view);
        TextView textView = view.findViewById(R.id.inst_txtinst);
        final CheckBox checkBox = view.findViewById(R.id.inst_checkbox);
        textView.setText("1. By clicking Next button the next question will appear to the User.\n" +
                "2. By clicking Previous button the previous question will appear to the User.\n" +
                "3. By clicking End Test Button the test gets submitted.\n" +
                "4. By clicking Save button to submit the selected Option\n" +
                "5. All Questions are compulsory to end test\n" +
                "6. Best wishes for your exam.");

        checkBox.setText("I have gone through the instructions, understood legends and will hereby follow the security measures.");
        alert.setPositiveButton("Start Test", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (checkBox.isChecked()) {
                    gotoquestion(question, answerarray[question]);
                    // For 10 minutes: 10 * 60 * 1000 = 600000 ms.
                    int noofmillis = minute * 60 * 1000;
                    startcounter(noofmillis);
                }
            }
        });
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Ticks once a second and writes the remaining time to the counter. On expiry it shows a
     * dialog whose only button scores the test without the incomplete-test prompt.
     */
    private void startcounter(int millis) {
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into hours, minutes and seconds, subtracting
                // the larger units each time: 125000 ms gives 0 h, 2 min and 125 - 120 = 5 s,
                // shown as 00:02:05.
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                mcq_counter.setText(hms);
            }

            @Override
            public void onFinish() {
                AlertDialog.Builder alert = new AlertDialog.Builder(MCQActivity.this);
                alert.setTitle("Time's Up!!");
                alert.setMessage("Your Time has finished");
                alert.setPositiveButton("End Test", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 0 means the call did not come from the menu, so unanswered questions
                        // count as wrong without asking.
                        gotoendtest(0);
                    }
                });
                alert.setCancelable(false);
                alert.show();
            }
        }.start();
    }

    /**
     * Source 0 opens ResultActivity with the profile and the score; source 1 reports the score and
     * then opens HomeActivity.
     */
    private void sendtonext(float marks) {
        if (source == 0) {
            Intent intent = new Intent(this, ResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Username", mcq_strusername);
            bundle.putString("Name", mcq_strname);
            bundle.putString("Email", mcq_stremail);
            bundle.putString("Mobile", mcq_strmobile);
            bundle.putString("Subject", mcq_strsubject);
            bundle.putString("Standard", mcq_strstd);
            bundle.putString("Institute", mcq_strinst);
            bundle.putString("Category", mcq_strcat);
            bundle.putInt("key", key);
            // The conditional yields a float, so 7 correct answers are sent as the text 7.0, and a
            // negative value as 0.0.
            bundle.putString("Marks", "" + (marks < 0 ? 0 : marks));

            intent.putExtras(bundle);
            startActivity(intent);
            key = bundle.getInt("key");
        } else if (source == 1) {
            points = marks;
            // Source 1 carries no profile extras, so the leaderboard identity comes from
            // MyPreferences; a missing key gives null.
            SharedPreferences sp = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            mcq_strusername = sp.getString("Username", null);
            mcq_strmobile = sp.getString("Mobile", null);
            mcq_stremail = sp.getString("Email", null);
            mcq_strname = sp.getString("Name", null);

            // Each text value goes through SignupActivity.encode before it is placed in the query;
            // points and date are appended as they are.
            String todays_url = "http://quizserver.example/KidsAppo/KidsApposetLeaderboard.php" + "?Name=" + SignupActivity.encode(mcq_strname) + "&Username=" + SignupActivity.encode(mcq_strusername) + "&Email=" + SignupActivity.encode(mcq_stremail) + "&Mobile=" + SignupActivity.encode(mcq_strmobile) + "&Testname=" + SignupActivity.encode(strtestname) + "&Points=" + points + "&Date=" + date;
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(todays_url).build();
            try {
                // execute blocks until the response arrives. The body is closed to release the
                // connection, and the reply itself is not read.
                client.newCall(request).execute().body().close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Intent i = new Intent(this, HomeActivity.class);
            startActivity(i);

        }
    }

    /**
     * Builds a new fragment for the given index with its saved answer, so the radio button for
     * that answer starts checked.
     */
    private void gotoquestion(int question, String answer) {
        mcq_fragment = new MCQ_Fragment(finalQuestion.get(question), question, answer);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Each move adds a back-stack entry; onBackPressed below ignores the back key, so the back
        // key does not pop these entries.
        fragmentTransaction.replace(R.id.mcq_frame, mcq_fragment).addToBackStack(null).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mcq_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Passing 1 makes gotoendtest ask before ending when any answer is missing.
        if (item.getItemId() == R.id.mcq_endtest) {
            gotoendtest(1);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Scores every question, adding 1 when the saved text equals the stored answer. A null slot
     * throws NullPointerException, which marks that question as unanswered. From the menu, the
     * first such case opens one prompt and sets b to false, so the result is not sent right away.
     * Counting still finishes, and the prompt's End Test sends that total. From the timer, null
     * slots score nothing and the result is sent. For example, 10 questions with 7 correct and 1
     * unanswered give 7.
     */
    private void gotoendtest(int fromMenu) {
        boolean b = true;
        marks = 0;
        for (int i = 0; i < finalQuestion.size(); i++) {
            try {
                if (answerarray[i].equals(finalQuestion.get(i).getAnswer())) {
                    marks += 1;
                }
            } catch (NullPointerException e) {
                if (fromMenu == 1 && b) {
                    b = false;
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("Incomplete Test");
                    alert.setMessage("You haven't completed test. Please review your option\nDo you want to end test");
                    alert.setPositiveButton("Review", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Review goes back to the first question; marks is reset at the start
                            // of the next end-test call.
                            question = 0;
                            gotoquestion(question, answerarray[question]);
                        }
                    });
                    alert.setNegativeButton("End Test", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendtonext(marks);
                        }
                    });
                    alert.show();
                }
            }
        }
        if (b) {
            sendtonext(marks);
        }

    }

    /**
     * Empty body: the back key does nothing during a test.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


}
