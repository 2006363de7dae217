/*
 * Holds the leaderboard list that Gson reads from the JSON field "res"; HomeActivity casts it to
 * ArrayList.
 */
package quavera.kidsappo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaderBoardResponse {
    @SerializedName("res")
    List<LeaderBoard> leadlist ;

    public List<LeaderBoard> getLeadlist() {
        return leadlist;
    }

    public void setLeadlist(List<LeaderBoard> leadlist) {
        this.leadlist = leadlist;
    }
}
