/*
 * Declares a parameterless GET call for college names, parsed as a StudentResponse.
 */
package quavera.kidsappo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CollegeList {
    @GET("KidsAppogetColName.php")
    Call<StudentResponse> getCollege();
}
