/*
 * Gson wrapper whose "res" array becomes GetAllUser's list of students.
 */
package quavera.kidsappo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentResponse {
    @SerializedName("res")
    List<Student> students;

    public List<Student> getStudents() {
        return students;
    }
}
