/*
 * Collects a new account's details, checks them on the device, and submits them to the server as
 * one GET request. On creation it starts GetAllUser and requests the college list, whose reply
 * fills the institute spinner, while the radio group sets the category. A tap on the sign-up
 * button copies the text fields into the signup_Str fields. varify then checks for empty fields,
 * lengths, email format, the category and clashes with the users held by getAllUser, and only
 * after all of these pass does ontoserver send the data. Those string fields are shared state, so
 * intostring must run before varify and ontoserver on every tap.
 */
package quavera.kidsappo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupActivity extends AppCompatActivity {
    EditText signup_nametxt, signup_emailtxt, signup_mobiletxt, signup_usernametxt, signup_passwordtxt, signup_opttxt;
    TextView signup_sendotptxt, signup_varifytxt;
    /**
     * Snapshot of the edit texts taken by intostring on each tap; varify and ontoserver read these
     * fields, not the views.
     */
    String signup_Strname, signup_Stremail, signup_Strmobile, signup_Strpassword, signup_Strusername;
    String signup_url;
    Button signup_signupbtn;
    GetAllUser getAllUser;
    ArrayList<Student> studentArrayList = new ArrayList<>();
    RadioButton signup_schoolbtn, signup_degreebtn;
    /**
     * signup_strselect stays null until a radio button is checked, which varify treats as no
     * category chosen; signup_strinst stays null until the spinner reports a selection.
     */
    String signup_strselect, signup_strinst;
    RadioGroup signup_rg;
    ArrayList<Student> clglist;
    Spinner spin_selectins;
    /**
     * College names in the same order as clglist, so one spinner position indexes both.
     */
    String[] clg;
    /**
     * Sent unchanged as the Points query value, so each new account is registered with 0.
     */
    int points = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Started before any view lookup; varify reads its student list only later, on submit, so
        // duplicates are checked against whatever list it holds at that moment.
        getAllUser = new GetAllUser(getApplicationContext());
        getAllUser.execute();
        // Allows network and disk work on the main thread for this process on API levels above
        // Gingerbread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        CollegeList apiService =
                APIClient.getClient().create(CollegeList.class);
        Call<StudentResponse> call = apiService.getCollege();
        // Retrofit delivers this callback on the main thread after onCreate returns, so
        // spin_selectins has already been set by findViewbyid below.
        call.enqueue(new Callback<StudentResponse>() {
            @Override
            public void onResponse(Call<StudentResponse> call, Response<StudentResponse> response) {
                // A null body or student list throws NullPointerException here; the catch swallows
                // it, leaving the spinner empty and signup_strinst null.
                try {
                    clglist = (ArrayList<Student>) response.body().getStudents();
                    clg = new String[clglist.size()];
                    for (int i = 0; i < clglist.size(); i++) {
                        clg[i] = clglist.get(i).getName();
                    }
                    ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(SignupActivity.this, android.R.layout.simple_list_item_1, clg);
                    spin_selectins.setAdapter(adapter1);
                    spin_selectins.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Position i maps back to clg because the adapter was built from that
                            // array.
                            signup_strinst = clg[i];
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onFailure(Call<StudentResponse> call, Throwable t) {
            }
        });
        // Must run before the listeners below, which dereference signup_rg and signup_signupbtn.
        findViewbyid();
        signup_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only the two known button ids set a category; any other id keeps the previous
                // value.
                if (radioGroup == signup_rg) {
                    switch (i) {
                        case R.id.signup_degree:
                            signup_strselect = "Degree";
                            break;
                        case R.id.signup_school:
                            signup_strselect = "School";
                            break;
                    }
                }
            }
        });
        signup_signupbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters: varify compares the snapshot fields, so they must be refreshed
                // first.
                intostring();
                varify();
            }
        });
    }


    private void findViewbyid() {
        signup_emailtxt = findViewById(R.id.signup_emailtxt);
        signup_mobiletxt = findViewById(R.id.signup_mobiletxt);
        signup_nametxt = findViewById(R.id.signup_nametxt);
        signup_passwordtxt = findViewById(R.id.signup_passwordtxt);
        signup_usernametxt = findViewById(R.id.signup_usernametxt);
        signup_signupbtn = findViewById(R.id.signup_signupbtn);
        signup_rg = findViewById(R.id.signup_radio_group);
        signup_schoolbtn = findViewById(R.id.signup_school);
        signup_degreebtn = findViewById(R.id.signup_degree);
        spin_selectins = findViewById(R.id.signup_collegelist);
    }

    private void intostring() {
        signup_Strname = signup_nametxt.getText().toString();
        signup_Stremail = signup_emailtxt.getText().toString();
        signup_Strpassword = signup_passwordtxt.getText().toString();
        signup_Strmobile = signup_mobiletxt.getText().toString();
        signup_Strusername = signup_usernametxt.getText().toString();
    }

    private void varify() {
        String emailVari = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
        // Read from the view with spaces trimmed, while the emptiness test below uses the
        // untrimmed snapshot, so an all-space email passes that test and fails here.
        String stremail = signup_emailtxt.getText().toString().trim();
        if (!signup_Strname.equals("")
                && !signup_Stremail.equals("")
                && !signup_Strusername.equals("")
                && !signup_Strpassword.equals("")
                && !signup_Strmobile.equals("")){
            // The checks run in this order and only the first failure is reported; a length of 6
            // is rejected and 7 passes.
            if (signup_Strusername.length() <= 6) {
                signup_usernametxt.requestFocus();
                signup_usernametxt.setError("Username should contain atleast 7 characters!");
            } else if (signup_Strpassword.length() <= 6) {
                signup_passwordtxt.requestFocus();
                signup_passwordtxt.setError("Password should contain atleast 7 characters!");
            } else if (signup_Strmobile.length() != 10) {
                signup_mobiletxt.requestFocus();
                signup_mobiletxt.setError("Invalid Mobile Number!");
            } else if (!stremail.matches(emailVari)) {
                signup_emailtxt.requestFocus();
                signup_emailtxt.setError("Invalid Email Address");
            } else if (signup_strselect == null) {
                signup_schoolbtn.requestFocus();
                signup_schoolbtn.setError("Select School or Degree!");
            } else {
                // The loop does not stop at a match, so if several records clash, the last one
                // checked sets the focus and the error; flag still blocks the request.
                studentArrayList = getAllUser.getStudentArrayList();
                boolean flag=false;
                for (int i = 0; i < studentArrayList.size(); i++) {
                    // Within one record, a username clash is reported ahead of an email or mobile
                    // clash.
                    if (signup_Strusername.equals(studentArrayList.get(i).getUsername())) {
                        flag=true;
                        signup_usernametxt.requestFocus();
                        signup_usernametxt.setError("Username already exists\nTry Another Username");
                    }
                    else if (signup_Stremail.equals(studentArrayList.get(i).getEmail())) {
                        flag=true;
                        signup_emailtxt.requestFocus();
                        signup_emailtxt.setError("Email Already exists\nTry Another Email");
                    }
                    else if (signup_Strmobile.equals(studentArrayList.get(i).getMobile())) {
                        flag=true;
                        signup_mobiletxt.requestFocus();
                        signup_mobiletxt.setError("Mobile Number already exists\nTry with another Mobile");
                    }
                }
                if(!flag){
                    ontoserver();
                }
            }
        }
        else if(signup_Strname.length()==0){
            signup_nametxt.requestFocus();
            signup_nametxt.setError("Enter Name!");
        }
        else if (signup_Stremail.length()==0){
            signup_emailtxt.requestFocus();
            signup_emailtxt.setError("Enter Email!");
        }
        else if (signup_Strusername.length()==0){
            signup_usernametxt.requestFocus();
            signup_usernametxt.setError("Enter Username!");
        }
        else if (signup_Strpassword.length()==0){
            signup_passwordtxt.requestFocus();
            signup_passwordtxt.setError("Enter Password!");
        }
        else {
            signup_mobiletxt.requestFocus();
            signup_mobiletxt.setError("Enter Mobile Number!");
        }

    }

    // Query values are URL-encoded so characters like '&' or '#' cannot alter the request
    static String encode(String value) {
        // String.valueOf turns a null argument into the text null; every Java platform must
        // support UTF-8, so the catch exists only for the checked exception.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    private void ontoserver() {
        // signup_strinst is null when the spinner never reported a selection, and encode then
        // sends the four letters null as the Institute value.
        signup_url = "http://app-host.example/KidsAppo/KidsAppoRegistration.php?Name=" + encode(signup_Strname) + "&Email=" + encode(signup_Stremail) + "&Username=" + encode(signup_Strusername) + "&Password=" + encode(signup_Strpassword) + "&Mobile=" + encode(signup_Strmobile) + "&Institute=" + encode(signup_strinst) + "&Category=" + encode(signup_strselect) + "&Points=" + points;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(signup_url).build();
        // OkHttp runs these callbacks on a background thread, which is why the toast and the
        // navigation go through runOnUiThread.
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SignupActivity.this, "Internet Connection not Established", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                // Closing the body releases the connection; the reply content is never read, so
                // any response, whatever its status, leads to MainActivity.
                response.body().close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent i=new Intent(SignupActivity.this,MainActivity.class);
                        startActivity(i);
                    }
                });
            }
        });
    }
}
