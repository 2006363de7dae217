/*
 * Shows a finished quiz's profile, subject and marks, and sends the same values to a score
 * endpoint. onCreate runs its steps in a fixed order: bind the views, copy the intent extras into
 * fields, write those fields to the text views, then build a GET URL from them. The key extra
 * chooses the school endpoint (1) or the degree endpoint (2). The request is queued on OkHttp's
 * worker thread, and the shared callback either closes the reply or shows a toast on failure. Back
 * runs the default handling and then opens HomeActivity.
 */
package quavera.kidsappo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ResultActivity extends AppCompatActivity {
    /**
     * Bound in gotofindViewById, which must run before setdetails writes to them.
     */
    TextView result_name, result_username, result_email, result_mobile, result_subject, result_std, result_marks;
    Button btn;

    /**
     * Filled by getdetails. url keeps the last request URL built by intoserver.
     */
    String result_strname, result_strusername, result_stremail, result_strmobile, result_strsubject, result_strstd, result_strmarks, result_strinst, result_strcat, url;
    /**
     * Read from the extras. Values other than 1 and 2 send nothing.
     */
    int key = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // Above Gingerbread, the main-thread policy is replaced with one that permits every
        // operation.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }

        // Order matters. Views must exist before setdetails writes to them, and getdetails must
        // fill the fields before setdetails and intoserver read them.
        gotofindViewById();

        getdetails();

        setdetails();

        //in to server
        intoserver();


    }

    private void intoserver() {


        //url for Kids appo with school education.
        if (key == 1) {
            // Every value goes through encode, so spaces or an & in a field cannot split the
            // query. For example, the name Ann Lee goes out as Name=Ann+Lee.
            url = "http://kidsappo-scores.example/KidsAppo/KidsAppoSendScore.php" + "?" +
                    "Name=" + encode(result_strname) + "&" +
                    "Username=" + encode(result_strusername) + "&" +
                    "Email=" + encode(result_stremail) + "&" +
                    "Mobile=" + encode(result_strmobile) + "&" +
                    "Standard=" + encode(result_strstd) + "&" +
                    "Subject=" + encode(result_strsubject) + "&" +
                    "Institute=" + encode(result_strinst) + "&" +
                    "Marks=" + encode(result_strmarks);

            // A new client per request. enqueue returns at once and the reply arrives on OkHttp's
            // thread, so onCreate is not blocked.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)

                    .build();

            client.newCall(request).enqueue(sent);

            //url for Kids appo with Degree
        } else if (key == 2) {
            // Same parameters and encoding as the school branch; only the script path differs.
            url = "http://kidsappo-scores.example/KidsAppo/KidsAppoDegreeSendScore.php" + "?" +
                    "Name=" + encode(result_strname) + "&" +
                    "Username=" + encode(result_strusername) + "&" +
                    "Email=" + encode(result_stremail) + "&" +
                    "Mobile=" + encode(result_strmobile) + "&" +
                    "Standard=" + encode(result_strstd) + "&" +
                    "Subject=" + encode(result_strsubject) + "&" +
                    "Institute=" + encode(result_strinst) + "&" +
                    "Marks=" + encode(result_strmarks);

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            client.newCall(request).enqueue(sent);


        }


    }

    // closes each reply; a score that can't be sent is told to the user
    private final Callback sent = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            // onFailure runs off the main thread, so the toast has to be posted back to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ResultActivity.this, "Internet Connection not Established", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // The status code is not checked, so any HTTP reply counts as delivered. Closing the
            // body releases the connection.
            response.body().close();
        }
    };

    // encodes a query parameter value; null becomes "null"
    private String encode(String value) {
        try {
            // Form encoding in UTF-8: a space becomes +, and characters such as & or = become
            // percent escapes.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this fallback to the raw text
            // is not expected to run.
            return String.valueOf(value);
        }
    }

    private void setdetails() {
        // A missing extra shows as, for example, Name : null, because concatenation turns null
        // into that text.
        result_name.setText("Name : " + result_strname);
        result_username.setText("Username : " + result_strusername);
        result_email.setText("Email : " + result_stremail);
        result_mobile.setText("Mobile : " + result_strmobile);
        result_std.setText("Standard : " + result_strstd);
        result_subject.setText("Subject : " + result_strsubject);
        result_marks.setText("Marks : " + result_strmarks);


    }

    private void getdetails() {
        // getExtras returns null when the intent carries no extras, and every read below would
        // then throw, so the caller must always attach a bundle.
        Bundle b = getIntent().getExtras();
        result_strusername = b.getString("Username");
        result_strname = b.getString("Name");
        result_stremail = b.getString("Email");
        result_strmobile = b.getString("Mobile");
        result_strsubject = b.getString("Subject");
        result_strstd = b.getString("Standard");
        result_strmarks = b.getString("Marks");
        result_strinst = b.getString("Institute");
        result_strcat = b.getString("Category");
        // getInt returns 0 when key is absent or was stored as another type, and 0 matches neither
        // branch in intoserver.
        key = b.getInt("key");
    }

    private void gotofindViewById() {
        result_name = findViewById(R.id.result_name);
        result_username = findViewById(R.id.result_username);
        result_email = findViewById(R.id.result_email);
        result_mobile = findViewById(R.id.result_mobile);
        result_std = findViewById(R.id.result_std);
        result_subject = findViewById(R.id.result_subject);
        result_marks = findViewById(R.id.result_marks);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Opened after the default back handling, which finishes this screen, so HomeActivity
        // becomes the visible screen.
        Intent i = new Intent(ResultActivity.this, HomeActivity.class);
        startActivity(i);
    }
}
