/*
 * Drives the home screen: it loads a banner and an interstitial ad, sets up the toolbar and a
 * vertical list, then fetches data in two chained network calls. The leaderboard request runs
 * first and, whether it succeeds, fails or yields nothing, hands its list or null to the
 * user-details request. That request uses the username and password read from the "MyPreferences"
 * store in onCreate. A good user response saves the first user's profile into the same store and
 * fills the RecyclerView, while a missing or empty one prompts a fresh login.
 */
package quavera.kidsappo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

public class HomeActivity extends AppCompatActivity {
    Toolbar toolbar_home;
    ActionBar actionBar_home;
    RecyclerView recyclerView;
    Ad ad;
    private InterstitialAd home_interstitialAd;
    private AdView home_AdView;
    String struname, strpassword;
    /**
     * Starts empty, then getleaders replaces it with the server's list, or with null when the call
     * fails or its body can't be read.
     */
    ArrayList<LeaderBoard> leaderBoards =new ArrayList<>();
    /**
     * Stays null until the user-details call succeeds; index 0 is taken as the signed-in user.
     */
    ArrayList<User> userArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        // The SDK is initialised before either ad is built, so both requests below run against an
        // initialised SDK.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        home_AdView = findViewById(R.id.home_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        home_AdView.loadAd(adRequest);
        // A failed banner only shows a toast with the error code; the screen still works without
        // it.
        home_AdView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Toast.makeText(HomeActivity.this, "Unable to load Add Failed error="+i, Toast.LENGTH_SHORT).show();
            }
        });


       home_interstitialAd= new InterstitialAd(this);
       home_interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
       home_interstitialAd.loadAd(new AdRequest.Builder().build());
       home_interstitialAd.setAdListener(new AdListener(){
           @Override
           public void onAdClosed() {
               // Loads a new ad as soon as one is closed, so the next score tap can show an ad
               // again without reopening the screen.
               super.onAdClosed();    home_interstitialAd.loadAd(new AdRequest.Builder().build());
           }

           @Override
           public void onAdFailedToLoad(int i) {
               super.onAdFailedToLoad(i);
               Toast.makeText(HomeActivity.this, "Unable to load add "+i, Toast.LENGTH_SHORT).show();
           }
       });

        toolbar_home=findViewById(R.id.home_toolbar);
        setSupportActionBar(toolbar_home);
        actionBar_home=getSupportActionBar();

        recyclerView=findViewById(R.id.listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The credentials must be read here, before getleaders, because gotouser sends these
        // fields with its request; a missing key gives null.
        SharedPreferences sp=getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);
        struname=sp.getString("Username",null);
        strpassword=sp.getString("Password",null);
        getleaders();


    }

    /**
     * Fetches the leaderboard asynchronously and always chains into gotouser, so the user list and
     * the home list load even when the leaderboard is missing.
     */
    private void getleaders() {
        GetLeader leader = APIClient.getClient().create(GetLeader.class);
        Call<LeaderBoardResponse> callleader = leader.getLeaders();
        callleader.enqueue(new Callback<LeaderBoardResponse>() {
            @Override
            public void onResponse(Call<LeaderBoardResponse> call, retrofit2.Response<LeaderBoardResponse> response) {
                try {
                    // Any exception here, such as a null body on an error status or a failed cast,
                    // turns the list into null instead of stopping the chain.
                    leaderBoards=(ArrayList<LeaderBoard>) response.body().getLeadlist();


                }catch (Exception e)
                {
                    leaderBoards=null;
                }finally {
                    // Runs in finally so gotouser is called once per response, whether the parse
                    // worked or not.
                    gotouser(leaderBoards);
                }

            }

            @Override
            public void onFailure(Call<LeaderBoardResponse> call, Throwable t) {
                // On a network failure the user request is still made, with no leaderboard.
                gotouser(null);
            }
        });
    }

    /**
     * Requests the user's details with the stored credentials and, on success, binds the user list
     * and the leaderboard passed in from getleaders to the list view.
     */
    private void gotouser( final ArrayList<LeaderBoard> leaderBoards) {
        GetUserDetails api= APIClient.getClient().create(GetUserDetails.class);
        Call<UserResponse> call=api.getProduct(struname,strpassword);
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, retrofit2.Response<UserResponse> response) {
                try {
                    // A null body throws NullPointerException and an empty list makes get(0) throw
                    // IndexOutOfBoundsException; both land in the login-failed dialog below.
                    userArrayList=(ArrayList<User>) response.body().getUserlist();
                    SharedPreferences sp = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("Category", userArrayList.get(0).getCategory());
                    ed.putString("Institute", userArrayList.get(0).getInstitute());
                    ed.putString("Name", userArrayList.get(0).getName());
                    ed.putString("Mobile", userArrayList.get(0).getMobile());
                    ed.putString("Email", userArrayList.get(0).getEmail());
                    // Concatenating with "" stores the points as text whatever their type,
                    // matching the other string entries.
                    ed.putString("Points", "" + userArrayList.get(0).getPoints());
                    ed.commit();

                    // Built only after the profile is saved; leaderBoards may be null here when
                    // the first call failed.
                    ad=new Ad(HomeActivity.this,userArrayList,leaderBoards);
                    recyclerView.setAdapter(ad);
                }
                catch (NullPointerException | IndexOutOfBoundsException e)
                {
                    AlertDialog.Builder alert=new AlertDialog.Builder(HomeActivity.this);
                    alert.setTitle("Login failed");
                    alert.setMessage("Please Login again");
                    alert.setPositiveButton("Login", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Writing null removes the stored keep flag and credentials, so a
                            // later launch of this screen reads null for both before MainActivity
                            // is opened.
                            SharedPreferences sp=getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);
                            SharedPreferences.Editor ed=sp.edit();
                            ed.putString("Keep",null);
                            ed.putString("Username",null);
                            ed.putString("Password",null);
                            ed.apply();
                            ed.commit();
                            Intent i=new Intent(HomeActivity.this,MainActivity.class);
                            startActivity(i);
                        }
                    });
                    alert.show();
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // A failed user request leaves the list empty; no adapter is set and no retry is
                // made.
                Toast.makeText(HomeActivity.this, "Internet Connection not Established", Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.home_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // Each branch matches one item inflated from home_menu; ids not listed here fall through
        // to the superclass.
        if(id==R.id.home_logout)
        {
             gotologout();

        }
        else if(id==R.id.score)
        {
            // Both branches open the score chooser; when an ad is ready it is shown first, with
            // the chooser underneath.
            if(home_interstitialAd.isLoaded()) {
                home_interstitialAd.show();
                gotoScore();
            }
            else { gotoScore();}

        }
       else if(id==R.id.home_exit)
        {
            gotoexit();
        }
        else if(id==R.id.home_new)
        {
            gotonew();
            
        }
        else if(id==R.id.developer)
        {
            gotodeveloper();
            
        }
        else if(id==R.id.winners)
        {
            gotowinners();
        }



        return super.onOptionsItemSelected(item);
    }

    private void gotowinners() {
        Intent intent=new Intent(HomeActivity.this,WinnersActivity.class);
        startActivity(intent);
    }

    private void gotodeveloper() {
        Intent i=new Intent(HomeActivity.this,Developer.class);
        startActivity(i);
    }

    private void gotonew() {
        Intent i=new Intent(this,NewActivity.class);
        startActivity(i);
    }



    /**
     * Asks for confirmation first; only "Yes" clears the stored session and opens MainActivity,
     * while "No" just closes the dialog.
     */
    private void gotologout() {
        AlertDialog.Builder alert=new AlertDialog.Builder(this);
        alert.setTitle("Log out");
        alert.setMessage("Are you sure ?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences sp=getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);
                SharedPreferences.Editor ed=sp.edit();
                ed.putString("Keep",null);
                ed.putString("Username",null);
                ed.putString("Password",null);
                ed.apply();
                ed.commit();

                Intent i=new Intent(HomeActivity.this,MainActivity.class);
                startActivity(i);
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.show();

    }

    private void gotoexit() {
        AlertDialog.Builder alert=new AlertDialog.Builder(this);
        alert.setTitle("Exit from the KidsAppo");
        alert.setMessage("Are you Sure?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishes this screen, then sends the user to the device home screen; NEW_TASK is
                // set because the launcher runs in its own task.
                finish();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.show();

    }

    /**
     * Offers two choices: the practice option opens ViewScoreActivity, while "Today's Test" only
     * shows a toast and opens no screen.
     */
    private void gotoScore() {
        AlertDialog.Builder alert=new AlertDialog.Builder(this);
        alert.setTitle("Choose the Option");
        alert.setMessage("");
        alert.setPositiveButton("Practice test", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i=new Intent(HomeActivity.this,ViewScoreActivity.class);
                startActivity(i);
            }
        });
        alert.setNeutralButton("Today's Test", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(HomeActivity.this, "Doing", Toast.LENGTH_SHORT).show();
            }
        });
        alert.show();

    }

    /**
     * Back presses are ignored, so this screen is left only through the menu's logout, exit or
     * navigation items.
     */
    @Override
    public void onBackPressed() {
        //do nothing

    }
}
