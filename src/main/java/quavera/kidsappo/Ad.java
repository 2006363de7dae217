/*
 * Turns a list of User records into home-screen cards and runs a rewarded-video flow from them.
 * Each bind requests a rewarded ad, derives the rank of the first list user from the leaderboard,
 * swaps a TodaysFragment into the host activity, and wires three controls: one offers the ad, one
 * shows the leaderboard in a dialog, and one opens Home2Activity with the user's details. The ad
 * listener callbacks report progress with toasts, and when a video completes a request credits 10
 * points to the username stored by the most recent bind. Binding and the completion callback share
 * that username through the strusername field.
 */
package quavera.kidsappo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

class Ad extends RecyclerView.Adapter<Ad.MyViewHolder> implements RewardedVideoAdListener {

    @Override
    public int getItemCount() {
        // One card per User in the list.
        return arrayList.size();
    }

    ArrayList<User> arrayList =new ArrayList<>();
    ArrayList<LeaderBoard> leaderBoards=new ArrayList<>();
    Context mcontext;
    /**
     * 1-based position in leaderBoards of the user matching the first list entry; if no entry
     * matches, it keeps whatever value an earlier bind left.
     */
    int rank;
    /**
     * Test name copied from the matching leaderboard entry and handed to TodaysFragment; it stays
     * null if no bind has found a match.
     */
    String strtestname;
    HomeActivity activity;
    /**
     * Overwritten on every bind; sendtoserver reads it, so a reward is credited to whichever user
     * was bound last.
     */
    String strusername;
    String points;
    /**
     * The activity serves as the inflation and dialog context, the fragment host, and the thread
     * used to show toasts from network callbacks.
     */
    public Ad(HomeActivity activity, ArrayList<User> list, ArrayList<LeaderBoard> leaderBoards1) {
        this.mcontext=activity;
        this.arrayList=list;
        this.leaderBoards=leaderBoards1;
        this.activity=activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(mcontext).inflate(R.layout.item1,parent,false);
        MyViewHolder vh=new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Every bind initializes ads and starts a new rewarded-ad load, with this adapter
        // receiving the callbacks.
        MobileAds.initialize(mcontext,"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mcontext);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        // On API levels above Gingerbread, replaces the current thread's StrictMode policy with
        // one that permits every operation.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        try {
            // Matches against the first list entry, not the bound position; if the name appears
            // more than once, the last match wins. Example: leaderboard [ann, bob, cid] with user
            // bob gives rank 2.
            for (int i=0;i<leaderBoards.size();i++)
        {
            if (leaderBoards.get(i).getUsername().equals(arrayList.get(0).getUsername()))
            {

                rank=i+1;
                holder.txtleader.setText(""+rank);
                strtestname=leaderBoards.get(i).getTestname();
            }
        }
        }
        catch (Exception ex)
        {
            // Reached on any exception, such as an empty arrayList making get(0) throw or a
            // leaderboard entry with a null username; if there is no match and no exception, the
            // text keeps its layout value.
            holder.txtleader.setText("0");
        }
        // Replaces the frame and pushes onto the back stack on every bind, so each bind adds one
        // back-stack entry.
        TodaysFragment todaysFragment=new TodaysFragment(strtestname);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.todays_frame,todaysFragment).addToBackStack(null).commit();

        strusername=arrayList.get(position).getUsername();
        holder.txtcoin.setText(""+arrayList.get(position).getPoints());
        holder.txtusername.setText("Username : "+arrayList.get(position).getUsername());
        holder.txtname.setText("Name : "+arrayList.get(position).getName());
        // Category and institute are kept on the holder so the submit listener can read them when
        // it is clicked.
        holder.strcategory=arrayList.get(position).getCategory();
        holder.strinstitute=arrayList.get(position).getInstitute();

        final LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The dialog's Watch button shows the ad only if it has loaded, and Cancel just dismisses.
        holder.image_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert=new AlertDialog.Builder(mcontext);
                alert.setTitle("!!!! Need Extra Points !!!!");
                alert.setMessage("Watch ads and earn 10 points on Every watch");
                alert.setPositiveButton("Watch", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // Returns false while the load started at bind time is still in progress
                        // or after it has failed.
                        if (mRewardedVideoAd.isLoaded())
                        {
                            mRewardedVideoAd.show();

                        }
                        else {
                            Toast.makeText(mcontext,"Come back Later\nServer is not able to serve ads right now.",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                alert.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alert.show();
            }
        });
        holder.image_leader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh view is inflated on each click, so the appended columns start from the
                // layout's own text every time.
                View dailog=inflater.inflate(R.layout.leader,null);
                TextView txtpoints=dailog.findViewById(R.id.leader_points);
                TextView txtusername=dailog.findViewById(R.id.leader_username);
                TextView txtrank=dailog.findViewById(R.id.leader_sr);

                try {
                    for (int i=0;i<leaderBoards.size();i++)
                    {
                        // Each of the three columns gets a newline and one value per entry, so the
                        // rows line up line by line. Example: entries ann/50 and bob/40 give a
                        // rank column of "\n1\n2".
                        txtrank.setText(txtrank.getText().toString()+"\n"+(i+1));
                        txtusername.setText(txtusername.getText().toString()+"\n"+leaderBoards.get(i).getUsername());
                        txtpoints.setText(txtpoints.getText().toString()+"\n"+leaderBoards.get(i).getPoints());
                    }
                    AlertDialog.Builder builder=new AlertDialog.Builder(mcontext);
                    builder.setTitle("List of Leaders");
                    builder.setView(dailog);
                    builder.show();
                }
                catch (Exception ex)
                {
                    // Shown only when building the list throws, for example when leaderBoards is
                    // null; an empty list still opens the leaders dialog, with no rows.
                    AlertDialog.Builder alert=new AlertDialog.Builder(mcontext);
                    alert.setTitle("No Data Found");
                    alert.setMessage("No Leaderboard present Right now!!");
                    alert.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alert.show();
                }
            }
        });
        holder.home_btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Home2Activity reads Category, and DegreeFragment reads all six keys from this
                // bundle.
                Intent i=new Intent(mcontext,Home2Activity.class);
                Bundle bundle=new Bundle();
                // Reads the list at click time through the captured position, so the values come
                // from the list as it stands then.
                bundle.putString("Username",arrayList.get(position).getUsername());
                bundle.putString("Email",arrayList.get(position).getEmail());
                bundle.putString("Mobile",arrayList.get(position).getMobile());
                bundle.putString("Name",arrayList.get(position).getName());
                bundle.putString("Institute",holder.strinstitute);
                bundle.putString("Category",holder.strcategory);
                i.putExtras(bundle);
                mcontext.startActivity(i);
            }
        });

    }

    private void loadRewardedVideoAd() {

        // The result arrives through onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad.
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());

    }

    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Caches the card's views, along with the two strings the submit listener needs.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView image_points,image_leader;
        TextView txtcoin,txttoday,txtleader,txtname,txtusername;
        Button home_btnsubmit;
        String strinstitute,strcategory;
        public MyViewHolder(View itemView) {
            super(itemView);

            image_points=itemView.findViewById(R.id.home_points);
            txtcoin=itemView.findViewById(R.id.home_cointxt);
            txttoday=itemView.findViewById(R.id.home_todaystxt);
            image_leader=itemView.findViewById(R.id.home_leaderboard);
            txtleader=itemView.findViewById(R.id.home_leadertxt);
            home_btnsubmit=itemView.findViewById(R.id.home_submitbtn);
            txtname=itemView.findViewById(R.id.home_nametxt);
            txtusername=itemView.findViewById(R.id.home_usernametxt);

        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(mcontext,"Loaded",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Toast.makeText(mcontext,"Opened",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoStarted() {
        Toast.makeText(mcontext,"Started",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Toast.makeText(mcontext,"Closed",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        // Stores the reward amount as a string.
        points=""+rewardItem.getAmount();
        Toast.makeText(mcontext,"Amount got",Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Toast.makeText(mcontext,"Left app",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Toast.makeText(mcontext,"Failed to load",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoCompleted() {

        // The credit is sent when the video completes, not when onRewarded fires.
        sendtoserver();
    }

    private void sendtoserver()
    {
        // Always requests 10 points, whatever the reward amount. The username is URL-encoded, so
        // "a b" becomes "a+b".
        final String url="http://quizhost.example/KidsAppo/KidsApposetReward.php?&Username="+encodeQuery(strusername)+"&Points="+10;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        // The call runs asynchronously and its callbacks run off the UI thread, so the toast is
        // posted back through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mcontext,"Internet Connection not Established",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Closes the body without reading it, which releases the connection.
                response.body().close();
            }
        });
    }

    // escapes a value for use inside a query string
    private static String encodeQuery(String value)
    {
        try {
            // String.valueOf turns a null username into the text "null" before encoding.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Unlikely to run, because every Java platform must support UTF-8.
            return String.valueOf(value);
        }
    }
}
