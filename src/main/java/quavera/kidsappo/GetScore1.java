/*
 * Declares a GET score call on the degree endpoint that takes only a username, parsed as
 * StudentResponse.
 */
package quavera.kidsappo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetScore1 {

    @GET("KidsAppogetScoreDegree.php")
    Call<StudentResponse> getScore(@Query("Username")String username);
}
