/*
 * Declares the Retrofit GET that fetches the test set for a given Date query value.
 */
package quavera.kidsappo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TodaysInterface {
    @GET("KidsAppogetTodayTest.php")
    Call<TodaysResponse> getTest(@Query("Date") String date);
}
