/*
 * Declares a GET score call that takes a username and a Check value, parsed as StudentResponse.
 */
package quavera.kidsappo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetScore {
    @GET("KidsAppogetScore.php")
    Call<StudentResponse> getScore(@Query("Username")String username,@Query("Check")String subject);
}
