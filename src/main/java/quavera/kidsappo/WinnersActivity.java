/*
 * Screen that shows a banner ad and a list of winners fetched from the server. onCreate
 * initialises the Mobile Ads SDK, loads the banner, then starts an asynchronous Retrofit request.
 * When the request returns, the user list is wrapped in a WinnerAdapter and bound to the list
 * view.
 */
package quavera.kidsappo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WinnersActivity extends AppCompatActivity {
ListView winners_list;
ArrayList<User> winners;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winners);

        // The SDK is initialised before the banner's loadAd call below.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        winners_list = findViewById(R.id.winnner_list);

        mAdView = findViewById(R.id.winner_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        getWinners getWinner  = APIClient.getClient().create(getWinners.class);
        final Call<UserResponse> responseCall  = getWinner.getWinners();
        responseCall.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                try {
                    // Any exception here, such as a null body from an error status, shows the same
                    // toast as a network failure and leaves the list empty.
                    winners = (ArrayList<User>) response.body().getUserlist();
                    WinnerAdapter winnerAdapter = new WinnerAdapter(winners,WinnersActivity.this);
                    winners_list.setAdapter(winnerAdapter);
                }catch(Exception e)
                {
                    Toast.makeText(WinnersActivity.this, "Unable to fetch winners", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // Called when no response arrives at all, for example when the request cannot
                // reach the server.
                Toast.makeText(WinnersActivity.this, "Unable to fetch winners", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
