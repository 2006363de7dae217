/*
 * Gson wrapper whose "res" array becomes the list of questions for one test.
 */
package quavera.kidsappo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionResponse {
    @SerializedName("res")
    List<Question> queslist;

    public List<Question> getQueslist() {
        return queslist;
    }
}
