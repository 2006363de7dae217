/*
 * Shows the splash layout for three seconds, then opens HomeActivity or MainActivity depending on
 * the Keep value saved in the MyPreferences store.
 */
package quavera.kidsappo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class SplashScreen extends AppCompatActivity {
    ImageView Splash_imageview;
    String str_username,str_check;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        Splash_imageview= findViewById(R.id.splash_logo_imageview);
        str_check="no";
        SharedPreferences sp=getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);
        str_username=sp.getString("Username",null);
        // Replaces the default set just above; with no stored Keep entry it becomes null.
        str_check=sp.getString("Keep",null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null str_check makes equals throw, and the catch below then opens
                    // MainActivity, so only a stored value other than no leads to HomeActivity.
                    if(str_check.equals("no")) {
                        Intent i = new Intent(SplashScreen.this, MainActivity.class);
                        startActivity(i);
                    }
                    else{
                        Intent i = new Intent(SplashScreen.this, HomeActivity.class);
                        startActivity(i);
                    }
                }
                catch(Exception e)
                {
                    Intent i = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(i);
                }
            }
        },3000);
    }
}
