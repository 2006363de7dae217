/*
 * Gson model of one user's account details, read-only through getters. It holds the points total
 * as an int and a separate "response" string.
 */
package quavera.kidsappo;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("Name")
    String name;
    @SerializedName("Username")
    String username;
    @SerializedName("Email")
    String email;
    @SerializedName("Mobile")
    String mobile;
    @SerializedName("Institute")
    String institute;
    @SerializedName("Category")
    String category;
    /**
     * An int here, unlike LeaderBoard's text points, so a JSON number like 10 maps directly.
     */
    @SerializedName("Points")
    int points;
    @SerializedName("response")
    String response;

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getInstitute() {
        return institute;
    }

    public String getCategory() {
        return category;
    }

    public int getPoints() {
        return points;
    }

    public String getResponse() {
        return response;
    }
}
