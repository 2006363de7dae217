package quavera.kidsappo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The list arrives through the constructor rather than setArguments, which lint's ValidFragment
 * check would flag, so the check is suppressed. When the system recreates the fragment it uses the
 * empty constructor, and the list stays empty until the activity has loaded the scores again.
 */
@SuppressLint("ValidFragment")
public class ViewScoreFragment extends Fragment {

ListView listView;
float[] grades;
ArrayList<Student> studentArrayList ;

    public ViewScoreFragment()
    {
        this(new ArrayList<Student>());
    }

    @SuppressLint("ValidFragment")
    public ViewScoreFragment(ArrayList<Student> studentArrayList)
    {
        this.studentArrayList = studentArrayList;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
View view = inflater.inflate(R.layout.fragment_view_score,container,false);
        listView = view.findViewById(R.id.viewscore_listview);
        // The adapter receives the same list instance the activity holds.
        SoreAdapter scoreAdapter = new SoreAdapter(studentArrayList,getActivity());
        listView.setAdapter(scoreAdapter);
        return view;
    }
}
