/*
 * Gson wrapper whose "res" array becomes the list of users.
 */
package quavera.kidsappo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserResponse {
    @SerializedName("res")
    List<User> userlist;

    public List<User> getUserlist() {
        return userlist;
    }
}
