/*
 * Gson target for the today's-test reply: the JSON array under the res key becomes the list of
 * Todays that TodaysFragment reads.
 */
package quavera.kidsappo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TodaysResponse {
    @SerializedName("res")
    List<Todays> todaystest;

    public List<Todays> getTodaystest() {
        return todaystest;
    }

    public void setTodaystest(List<Todays> todaystest) {
        this.todaystest = todaystest;
    }
}
