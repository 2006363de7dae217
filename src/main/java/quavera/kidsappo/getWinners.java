/*
 * Retrofit endpoint that fetches the winners list as a UserResponse via GET.
 */
package quavera.kidsappo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface getWinners {

    @GET("KidsAppogetWinners.php")
    Call<UserResponse> getWinners();
}
