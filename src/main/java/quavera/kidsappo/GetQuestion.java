/*
 * Declares two GET calls parsed as QuestionResponse: one queries by subject, and the other starts
 * a test with a question parameter.
 */
package quavera.kidsappo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetQuestion {
    @GET("KidsAppoGetQuestion.php")
    Call <QuestionResponse> getPro(@Query("Subject")String subject);

    @GET("KidsAppostartTodaysTest.php")
    Call<QuestionResponse> startTest(@Query("Question")String question);
}
