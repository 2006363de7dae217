/*
 * Builds a Retrofit instance whose relative endpoint paths resolve against one base URL and whose
 * JSON replies are parsed with Gson.
 */
package quavera.kidsappo;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    static final String url="http://quizhost.example/KidsAppo/";
    /**
     * Creates a new Retrofit instance on every call, so callers that need one shared client must
     * keep the result themselves.
     */
    public static Retrofit getClient(){
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }
}
