/*
 * Background load of every registered student for sign-up checks. doInBackground makes one
 * blocking server request off the main thread. onPostExecute then copies the result on the main
 * thread into the list that getStudentArrayList returns. The list stays empty until that copy has
 * run and whenever the request fails, so callers must wait for it to fill, as AccountTest does.
 */
package quavera.kidsappo;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the registered users in the background, for SignupActivity's duplicate checks.
 */
class GetAllUser extends AsyncTask<Void, Void, List<Student>> {
    /**
     * Starts empty and is replaced rather than appended to, so a second run swaps in a fresh copy.
     */
    ArrayList<Student> studentArrayList = new ArrayList<>();

    public GetAllUser(Context context) {
    }

    @Override
    protected List<Student> doInBackground(Void... voids) {
        try {
            // Any exception on the way, including a missing body, ends in the catch and gives null
            // rather than a crash.
            return APIClient.getClient().create(GetUserDetails.class).getUsers().execute().body().getStudents();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Student> students) {
        // A null result leaves the earlier list in place, which after a failed first load is still
        // the empty one.
        if (students != null) {
            studentArrayList = new ArrayList<>(students);
        }
    }

    public ArrayList<Student> getStudentArrayList() {
        return studentArrayList;
    }
}
