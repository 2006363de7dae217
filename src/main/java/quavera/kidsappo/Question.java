/*
 * Gson model of one multiple-choice question: the question text, four option texts and the answer,
 * each with a getter and a setter. The JSON keys are the lower-case names in the annotations, and
 * the question text sits in the field quest.
 */
package quavera.kidsappo;

import com.google.gson.annotations.SerializedName;

public class Question {
    @SerializedName("question")
    String quest;
    @SerializedName("option1")
    String option1;
    @SerializedName("option2")
    String option2;
    @SerializedName("option3")
    String option3;
    @SerializedName("option4")
    String option4;
    /**
     * PracticeTest finds the right option by comparing each option's text with this value, so it
     * is meant to match one option's text exactly.
     */
    @SerializedName("answer")
    String answer;

    public String getQuest() {
        return quest;
    }

    public void setQuest(String quest) {
        this.quest = quest;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
