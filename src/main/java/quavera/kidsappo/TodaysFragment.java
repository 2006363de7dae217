/*
 * Displays the name of the test scheduled for the current date and launches that test when the
 * name is tapped. onCreateView asks the server for today's test and writes its name into txttoday.
 * If that name without spaces equals strtestname, the text is replaced with Test Finished. The
 * click listener reads txttoday back: Test Finished shows a dialog, while any other text has its
 * spaces removed and is used to fetch questions, which sendtoarray splits into parallel arrays
 * handed to MCQActivity. The testname field is shared by both callbacks and holds whichever value
 * was written last.
 */
package quavera.kidsappo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodaysFragment extends Fragment {
    String formattedDate, testname;
    String strtestname;
    TextView txttoday;
    ArrayList<Question> questionslist = new ArrayList<>();
    ArrayList<Todays> todayslist = new ArrayList<>();
    /**
     * Parallel arrays filled by sendtoarray; index i of each refers to the same question.
     */
    String[] question, option1, option2, option3, option4, answer;

    /**
     * Used when the fragment is built without a name; strtestname then stays null, so no fetched
     * name can equal it and Test Finished is not shown.
     */
    public TodaysFragment() {


    }

    @SuppressLint("ValidFragment")
    public TodaysFragment(String strtestname) {
        this.strtestname = strtestname;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_todays, container, false);
        txttoday = view.findViewById(R.id.home_todaystxt);
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // Zero-padded year-month-day text, sent as the Date query value.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        formattedDate = df.format(c.getTime());
        final TodaysInterface todaysInterface = APIClient.getClient().create(TodaysInterface.class);
        Call<TodaysResponse> todaysResponseCall = todaysInterface.getTest(formattedDate);
        todaysResponseCall.enqueue(new Callback<TodaysResponse>() {
            @Override
            public void onResponse(Call<TodaysResponse> call, Response<TodaysResponse> response) {
                try {
                    // Only the first entry is used; an empty list, null body or null list throws,
                    // and the empty catch leaves txttoday unchanged.
                    todayslist = (ArrayList<Todays>) response.body().getTodaystest();
                    txttoday.setText(todayslist.get(0).getTestname());
                    // Spaces are removed before comparing, so Maths Test 1 becomes MathsTest1.
                    testname=txttoday.getText().toString().replace(" ","");
                    if(testname.equals(strtestname)){
                        txttoday.setText("Test Finished");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<TodaysResponse> call, Throwable t) {
            }
        });
        txttoday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The displayed text decides the action, so a tap before the first reply uses
                // whatever txttoday shows at that moment.
                testname = txttoday.getText().toString();
                if(testname.equals("Test Finished")){
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle("No Remaining test");
                    alert.setMessage("You have attempted Todays Test");
                    alert.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alert.show();
                }
                else {
                    // The stripped name is used both for the question request and as the testname
                    // extra passed on.
                    testname = testname.replace(" ", "");
                    GetQuestion getQuestion = APIClient.getClient().create(GetQuestion.class);
                    Call<QuestionResponse> questionResponseCall = getQuestion.startTest(testname);
                    questionResponseCall.enqueue(new Callback<QuestionResponse>() {
                        @Override
                        public void onResponse(Call<QuestionResponse> call, Response<QuestionResponse> response) {
                            questionslist.clear();
                            Log.e("String", testname);
                            try {
                                // A null body or list throws here and leads to the Test Not Found
                                // dialog; an empty list passes and starts MCQActivity with size 0.
                                questionslist = (ArrayList<Question>) response.body().getQueslist();
                                sendtoarray(questionslist);
                                Intent i = new Intent(getActivity(), MCQActivity.class);
                                Bundle bundle = new Bundle();
                                // MCQActivity receives the question count and six arrays of that
                                // length; x is set to 1 from this screen.
                                bundle.putInt("x", 1);
                                bundle.putString("testname", testname);
                                bundle.putInt("size", questionslist.size());
                                bundle.putStringArray("question", question);
                                bundle.putStringArray("option1", option1);
                                bundle.putStringArray("option2", option2);
                                bundle.putStringArray("option3", option3);
                                bundle.putStringArray("option4", option4);
                                bundle.putStringArray("answer", answer);
                                i.putExtras(bundle);
                                startActivity(i);
                            } catch (Exception e) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                alert.setTitle("Test Not Found");
                                alert.setMessage("Please try again later!!");
                                alert.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alert.show();
                            }
                        }

                        @Override
                        public void onFailure(Call<QuestionResponse> call, Throwable t) {
                        }
                    });
                }
            }
        });
        return view;
    }

    /**
     * Arrays are sized to the list, so an empty list yields six zero-length arrays; values are
     * copied as returned, nulls included.
     */
    private void sendtoarray(ArrayList<Question> questionslist) {
        question = new String[questionslist.size()];
        option1 = new String[questionslist.size()];
        option2 = new String[questionslist.size()];
        option3 = new String[questionslist.size()];
        option4 = new String[questionslist.size()];
        answer = new String[questionslist.size()];
        for (int i = 0; i < questionslist.size(); i++) {
            question[i] = questionslist.get(i).getQuest();
            option1[i] = questionslist.get(i).getOption1();
            option2[i] = questionslist.get(i).getOption2();
            option3[i] = questionslist.get(i).getOption3();
            option4[i] = questionslist.get(i).getOption4();
            answer[i] = questionslist.get(i).getAnswer();
        }
    }
}
