/*
 * Logs a user in against the server through Retrofit. Submit reads both fields, checks that
 * neither is empty and sends them. A reply whose text contains successfully stores the username,
 * password and keep-logged-in flag in MyPreferences and opens HomeActivity. Any other reply shows
 * an invalid-credentials dialog, and a failed call or an exception while reading the reply shows a
 * connection toast. The signup link opens SignupActivity.
 */
package quavera.kidsappo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    TextView main_signupbtn;
    Button main_submitbtn;
    EditText main_passwordtxt, main_usernametxt;
    /**
     * strchecked is yes or no, taken from the keep-me-logged-in box at submit time.
     */
    String main_strusername, main_strpassword, strchecked;
    CheckBox main_keepmelogin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        findViewByIds();

        main_signupbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SignupActivity.class);
                startActivity(intent);
            }
        });

        main_submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field text must be copied before varify, which checks the copied strings.
                intostring();
                varify();
            }
        });


    }

    private void findViewByIds() {
        main_signupbtn = findViewById(R.id.main_signupbtn);
        main_submitbtn = findViewById(R.id.main_submitbtn);
        main_usernametxt=findViewById(R.id.main_usernametxt);
        main_passwordtxt = findViewById(R.id.main_passwordtxt);
        main_keepmelogin = findViewById(R.id.main_keepmelogincheckbox);
    }

    private void intostring() {
        main_strusername = main_usernametxt.getText().toString();
        main_strpassword = main_passwordtxt.getText().toString();
    }

    /**
     * The request goes out only when both fields are non-empty. Otherwise the first empty field,
     * username before password, gets focus and an error.
     */
    private void varify() {
        if (main_keepmelogin.isChecked()) {
            strchecked = "yes";
        } else
            strchecked = "no";

          if (!(main_strusername.equals(""))&&(!(main_strpassword.equals("")))) {
            ontoserver();
        }
        else if (main_strusername.length() == 0) {
            main_usernametxt.requestFocus();
            main_usernametxt.setError("Enter Username!");

        } else if (main_strpassword.length() == 0) {
            main_passwordtxt.requestFocus();
            main_passwordtxt.setError("Enter Password!");
        }
    }

    /**
     * Retrofit delivers the callback later on the main thread, so the fields and checkbox read
     * inside it reflect their state when the reply arrives.
     */
    private void ontoserver() {
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        Call<User> call = api.getProduct(main_strusername,main_strpassword);
        call.enqueue(new retrofit2.Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                try {
                    // A null body or reply text throws here, and the catch reports it as a
                    // connection problem.
                    if (response.body().getResponse().contains("successfully")) {

                        SharedPreferences sp = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                        final SharedPreferences.Editor ed = sp.edit();
                        ed.putString("Username", main_strusername);
                        ed.putString("Password", main_strpassword);
                        // The box is read again at reply time. If it is ticked, the strchecked
                        // value from submit time is written; otherwise no is written.
                        if (main_keepmelogin.isChecked()) {
                            ed.putString("Keep", strchecked);
                            ed.apply();
                            ed.commit();
                        } else {
                            ed.putString("Keep", "no");
                            ed.apply();
                            ed.commit();
                        }
                        Intent i = new Intent(MainActivity.this, HomeActivity.class);
                        startActivity(i);

                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                        alert.setTitle("Invalid Credentials");
                        alert.setMessage("Please Fill correct details");
                        // Okay clears both fields, while Cancel clears only the password.
                        alert.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                main_usernametxt.setText("");
                                main_passwordtxt.setText("");
                            }
                        });
                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                main_passwordtxt.setText("");
                            }
                        });
                        alert.show();
                    }
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "Internet Connection not Established", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Toast.makeText(MainActivity.this, "Internet Connection not Established", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The back key is ignored on the login screen.
     */
    @Override
    public void onBackPressed() {
    }
}
