/*
 * Gson model of one leaderboard entry: username, test name and points, read through getters only.
 */
package quavera.kidsappo;

import com.google.gson.annotations.SerializedName;

public class LeaderBoard {
    @SerializedName("Username")
    String username;
    /**
     * Points arrive as text such as "9.0", so any sorting by points must parse them first.
     */
    @SerializedName("Points")
    String points;
    @SerializedName("Testname")
    String testname;

    public String getUsername() {
        return username;
    }

    public String getPoints() {
        return points;
    }

    public String getTestname() {
        return testname;
    }
}
