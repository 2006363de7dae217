/*
 * Activity that fetches the signed-in user's scores and shows them either as a list or as a
 * progress chart. onCreate reads the username and category saved in the "MyPreferences" shared
 * preferences and sends them in an asynchronous Retrofit call; on success the student records are
 * kept, split into parallel arrays of marks, subjects and standards, and the list fragment is
 * shown. The options menu swaps the fragment in the score_xml container: the report item hands the
 * arrays to ViewProgressReport in a Bundle, and the score item shows the list again. A response
 * that cannot be read shows a dialog leading back to HomeActivity, and a network failure shows a
 * toast.
 */
package quavera.kidsappo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewScoreActivity extends AppCompatActivity {
ActionBar score_actionbar;
Toolbar score_toolbar;
String strusername,strcat;
/**
 * Records from the last successful response; it starts empty, so the menu items work before the
 * call returns.
 */
ArrayList<Student> studentArrayList = new ArrayList<Student>();
/**
 * Parallel arrays: index i of marks, sub and std all describe studentArrayList.get(i).
 */
float marks[] = new float[0];
String sub[] = new String[0];
String std[] = new String[0];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_score);
        score_toolbar = findViewById(R.id.scoreAct_toolbar);
        setSupportActionBar(score_toolbar);
        score_actionbar = getSupportActionBar();

        SharedPreferences sp = getSharedPreferences("MyPreferences",MODE_PRIVATE);
        // Either value is null when nothing was saved under its key; both are passed to the
        // request as they are.
        strusername = sp.getString("Username",null);
        strcat = sp.getString("Category",null);

        GetScore getScore = APIClient.getClient().create(GetScore.class);

        Call<StudentResponse> call = getScore.getScore(strusername,strcat);
        Log.e("Category",strcat);
        // enqueue runs the request off the main thread and delivers the callbacks on it, so the
        // fragment and dialog work below can touch the UI.
        call.enqueue(new Callback<StudentResponse>() {
            @Override
            public void onResponse(Call<StudentResponse> call, Response<StudentResponse> response) {

                try {
                    // A null body, for example from an error status, throws here and lands in the
                    // dialog branch, as does a list that is not an ArrayList.
                    studentArrayList = (ArrayList<Student>) response.body().getStudents();

                    marks = new float[studentArrayList.size()];
                    sub = new String[studentArrayList.size()];
                    std = new String[studentArrayList.size()];
                    for (int i = 0;i<studentArrayList.size();i++)
                    {
                        marks[i] = studentArrayList.get(i).getMarks();
                        sub[i] = studentArrayList.get(i).getSubject();
                        std[i] = studentArrayList.get(i).getStandard();

                    }


                    ViewScoreFragment viewScoreFragment = new ViewScoreFragment(studentArrayList);
                    // Each replace is added to the back stack, so Back returns to the fragment
                    // shown before.
                    getSupportFragmentManager().beginTransaction().replace(R.id.score_xml, viewScoreFragment).addToBackStack(null).commit();
                }
                catch (Exception e)
                {
                    AlertDialog.Builder alert = new AlertDialog.Builder(ViewScoreActivity.this);
                    alert.setMessage("Attempt atleast 3 Tests");
                    alert.setTitle("Cannot Fetch Result!!");
                    alert.setNegativeButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens HomeActivity as a new screen; this activity is not finished,
                            // so it stays beneath it.
                            Intent i = new Intent(ViewScoreActivity.this,HomeActivity.class);
                            startActivity(i);
                        }
                    });
                alert.show();
                }

            }

            @Override
            public void onFailure(Call<StudentResponse> call, Throwable t) {
                Toast.makeText(ViewScoreActivity.this, "Internet Connection not Established", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.score_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
int id = item.getItemId();

// marks, sub and std stay empty until a successful response.
if(id==R.id.report)
{
    ViewProgressReport viewProgressReport = new ViewProgressReport();
    Bundle bundle = new Bundle();
    bundle.putFloatArray("Value",marks);
    bundle.putStringArray("Subject",sub);
    bundle.putStringArray("Standard",std);
    // size equals the arrays' length because both come from the same list, and ViewProgressReport
    // loops over this many entries.
    bundle.putInt("size",studentArrayList.size());
    viewProgressReport.setArguments(bundle);
    FragmentTransaction ft= getSupportFragmentManager().beginTransaction();
    ft.replace(R.id.score_xml,viewProgressReport).addToBackStack(null).commit();
}
else if (id==R.id.score)
{
    ViewScoreFragment viewScoreFragment = new ViewScoreFragment(studentArrayList);
    FragmentTransaction ft= getSupportFragmentManager().beginTransaction();
    ft.replace(R.id.score_xml,viewScoreFragment).addToBackStack(null).commit();
}
        return super.onOptionsItemSelected(item);
    }
}
