/*
 * Shows a banner ad, a degree spinner and a grid of subjects for the chosen degree. When the view
 * is created, it reads the user's details from the host activity's intent extras and then sets up
 * the spinner. Choosing B_Tech(CSE) or Quantitative Apptitude refills a shared Student list from
 * one of the fixed subject arrays. That list goes to a new MySubjectAdapter on the grid, together
 * with the user details and key. The details must be loaded before any selection is handled, and
 * onCreateView makes sure of this by calling intostring before intoSpinner.
 */
package quavera.kidsappo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class DegreeFragment extends Fragment{
    Spinner home2_stdspinner;
    GridView gridView;
    ArrayAdapter<String> stdadapter;
    /**
     * Index 0 is a prompt that the listener ignores. B_Tech(ECE) and B_Tech(EEE) match no branch,
     * so choosing them leaves the grid's previous adapter in place.
     */
    String[] standard = {"Select Degree", "B_Tech(CSE)", "B_Tech(ECE)", "B_Tech(EEE)", "Quantitative Apptitude"};

    /**
     * Subjects listed for B_Tech(CSE).
     */
    String[] subject = { "Logic Based Question","Syntax Based Question"};
    /**
     * Topics listed for the Quantitative Apptitude entry.
     */
    String[] Quantitative_Apptitude = {
            "Partnership","Interest","Percentage","Ratio","Speed Distance and Time",
            "Permutation and Combination","Problem on Trains","Compound Interest","Calender",
            "Area","Problems on Numbers","Decimal Fraction","Square root and Cube root","Chain rule",
            "Boats and Streams","Races and Games","Probability","Bankers Discount","Averages","Number System",
            "Progression","Profit and Loss","Time and Work","Alligation","Height and Distance","Problems on ages","Clock",
            "Volume and Surface Area","Problem on HCF and LCM","Simplification","Pipes and Cisterm","Odd Man out and Series"
    };
    /**
     * Reused for every selection and cleared before it is refilled, so choosing the same degree
     * twice does not duplicate subjects.
     */
    ArrayList<Student> arrlist_student=new ArrayList<>();

    String home2_strname,home2_stremail,home2_strmobile,home2_strusername,home2_strstd,home2_strcat,home2_strinst;
    private AdView mAdView;
    /**
     * Fixed at 2 and passed to every MySubjectAdapter this fragment creates.
     */
    int key=2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_degree,container,false);

        MobileAds.initialize(getActivity(),"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mAdView=view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        gridView=view.findViewById(R.id.home2_degree_gridview);
        // Must run before intoSpinner, because the selection listener passes these fields on.
        intostring();
        intoSpinner(view);

        return view;
    }

    private void intoSpinner(View view) {

        home2_stdspinner=view.findViewById(R.id.home2_stdspinner);

        // Built from the standard array itself, so the selected index i maps directly back into
        // standard.
        stdadapter=new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1,standard);
        home2_stdspinner.setAdapter(stdadapter);

        home2_stdspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                home2_strstd=standard[i];

                // Spinners also report their initial selection, so this check keeps the prompt
                // from building a grid when the screen opens.
                if (!home2_strstd.equals("Select Degree"))
                {
                    if (home2_strstd.equals("B_Tech(CSE)")) {
                        arrlist_student.clear();

                        for (int j = 0; j < subject.length; j++) {
                            Student student = new Student();
                            student.setSubject(subject[j]);
                            arrlist_student.add(student);
                        }
                        // The cast requires the host to be a Home2Activity; any other host throws
                        // ClassCastException.
                        MySubjectAdapter mySubjectAdapter = new MySubjectAdapter(arrlist_student,(Home2Activity) getActivity(),home2_strstd,home2_strname,home2_strusername,home2_stremail,home2_strmobile,home2_strcat,home2_strinst,key);
                        gridView.setAdapter(mySubjectAdapter);
                    }

                    if (home2_strstd.equals("Quantitative Apptitude"))
                    {
                        arrlist_student.clear();
                        for (int j=0;j<Quantitative_Apptitude.length;j++)
                        {
                            Student student=new Student();
                            student.setSubject(Quantitative_Apptitude[j]);
                            arrlist_student.add(student);
                        }
                        MySubjectAdapter mySubjectAdapter=new MySubjectAdapter(arrlist_student,(Home2Activity) getActivity(),home2_strstd,home2_strname,home2_strusername,home2_stremail,home2_strmobile,home2_strcat,home2_strinst,key);
                        gridView.setAdapter(mySubjectAdapter);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void intostring() {

        // Expects the activity to have been started with the bundle built in Ad; with no extras at
        // all, getExtras returns null and the next line throws, while a missing key just yields
        // null.
        Bundle bundle=getActivity().getIntent().getExtras();
        home2_strname=bundle.getString("Name");
        home2_stremail=bundle.getString("Email");
        home2_strmobile=bundle.getString("Mobile");
        home2_strusername=bundle.getString("Username");
        home2_strinst=bundle.getString("Institute");
        home2_strcat=bundle.getString("Category");
    }
}
