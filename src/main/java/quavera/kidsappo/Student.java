/*
 * Gson model of one student record: personal details, standard, subject and marks. All fields but
 * subject are read-only.
 */
package quavera.kidsappo;

import com.google.gson.annotations.SerializedName;

public class Student {
    @SerializedName("Name")
    String name;
    @SerializedName("Username")
    String username;
    @SerializedName("Email")
    String email;
    @SerializedName("Mobile")
    String mobile;
    @SerializedName("Standard")
    String standard;
    @SerializedName("Subject")
    String subject;
    /**
     * Marks is a float, so a score such as 10 is read as 10.0 wherever it is turned into text.
     */
    @SerializedName("Marks")
    float marks;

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

    public String getStandard() {
        return standard;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * The only setter, so subject can be changed after parsing while every other field keeps its
     * parsed value.
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public float getMarks() {
        return marks;
    }
}
