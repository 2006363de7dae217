/*
 * Declares a parameterless GET call that returns the leaderboard as a LeaderBoardResponse.
 */
package quavera.kidsappo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetLeader {
    @GET("KidsAppogetLeaders.php")
    Call<LeaderBoardResponse> getLeaders();
}
