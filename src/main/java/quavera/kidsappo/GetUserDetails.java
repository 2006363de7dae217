/*
 * Declares two GET calls: one takes no parameters and returns a StudentResponse, and the other
 * sends a username and password and returns a UserResponse.
 */
package quavera.kidsappo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetUserDetails {
    @GET("KidsAppoUsers.php")
    Call<StudentResponse> getUsers();

    @GET("KidsAppogetDetails.php")
    Call<UserResponse> getProduct(@Query("Username")String username, @Query("Password")String password);


}
