/*
 * Gson model that carries just a test name under the key "Testname".
 */
package quavera.kidsappo;

import com.google.gson.annotations.SerializedName;

public class Todays {
    @SerializedName("Testname")
    String testname;

    public String getTestname() {
        return testname;
    }
}
