/*
 * Declares a GET login call that passes the username and password as query parameters and parses
 * the reply as a User.
 */
package quavera.kidsappo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIInterface {

    @GET("KidsAppoLogin.php")
    Call<User> getProduct(@Query("Username")String username,
                          @Query("Password")String password);

}
