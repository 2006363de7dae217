/*
 * Lets the user pick a school standard from a spinner and fills a grid with that standard's
 * subjects through MySubjectAdapter. The profile strings are copied from the host activity's
 * intent when the view is created, before the spinner listener can fire, so every adapter built
 * later receives them. Each selection clears the shared Student list, refills it from the matching
 * subject array and installs a new adapter with key 1. With key 1, the adapter's buttons open the
 * quiz with a numeral-prefixed subject.
 */
package quavera.kidsappo;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Toolbar;

import java.util.ArrayList;

public class SchoolFragment extends Fragment {
	//standard arrays
	String [] standard = new String[]{"Select Standard","Standard 7","Standard 8","Standard 9","Standard 10","Standard 11","Standard 12","Quantitative Apptitude"};
	/**
	 * Each entry becomes one grid cell, shown in array order.
	 */
	String [] std7 = new String[]{"Mathematics","Science","Social Studies",};
	String [] std8 = new String[]{"Mathematics","Science","Social Studies"};
	String [] std9 = new String[]{"English","Mathematics","Science","Social Studies"};
	String [] std10 = new String[]{"English","Mathematics","Science","Social Studies"};
	String [] std11 = new String[]{"Biology", "Chemistry", "Computers and Communication Technology","English","Mathematics","Physics"};
	String [] std12= new String[]{"Biology", "Chemistry", "Computers and Communication Technology","English","Mathematics","Physics"};
	
	Spinner home2_stdspinner;
	GridView home2_subgridview;
	ArrayAdapter<String> stdadapter;
	/**
	 * home2_strstd holds the current spinner label and is copied into each adapter when that
	 * adapter is built.
	 */
	String home2_strstd,home2_strname,home2_stremail,home2_strmobile,home2_strage,home2_strusername,home2_strinst,home2_Strcat;
	/**
	 * Fixed at 1, which tells MySubjectAdapter to build school-standard cells.
	 */
	int key = 1;
	ActionBar actionBar;
	Toolbar toolbar;

	/**
	 * One list is reused across selections. It is cleared and refilled, then handed to a new
	 * adapter each time.
	 */
	ArrayList<Student> arrlist_student=new ArrayList<Student>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_school, container, false);
		home2_subgridview=view.findViewById(R.id.home2_school_gridview);

		// Extras are read before the spinner is set up, so the listener's first call already sees
		// the profile fields.
		intostring();
		
		intoSpinner(view);
		return view;
		
	}

	private void intoSpinner(View view) {
		home2_stdspinner=view.findViewById(R.id.home2_stdspinner);
		
		// The adapter wraps the standard array directly, so spinner position i maps to
		// standard[i].
		stdadapter=new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,standard);
	
		home2_stdspinner.setAdapter(stdadapter);
		// A spinner normally reports its first item once laid out. That item is the prompt, so no
		// grid appears until a real standard is chosen.
		home2_stdspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// For example, position 3 gives Standard 9, which runs gotostd9 and shows four
				// cells.
				home2_strstd=standard[position];

				if(home2_strstd.equals("Standard 7")){
					gotostd7();
				}else 
					if(home2_strstd.equals("Standard 8")){
					gotostd8();	
					}else
						if(home2_strstd.equals("Standard 9")){
							gotostd9();
						}else 
							if(home2_strstd.equals("Standard 10")){
							gotostd10();
							} 	else
								if(home2_strstd.equals("Standard 11")){
									gotostd11();
								}else
									if(home2_strstd.equals("Standard 12")){
									gotostd12();
								}
			}

	

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		
	}

	private void intostring() {
		// getExtras is null when the host was started without extras, and the reads below would
		// then throw.
		Bundle b=getActivity().getIntent().getExtras();
		
		home2_strname=b.getString("Name");
		home2_stremail=b.getString("Email");
		home2_strmobile=b.getString("Mobile");
		home2_strusername=b.getString("Username");
		home2_Strcat=b.getString("Category");
		home2_strinst=b.getString("Institute");
		
		
	}

	/**
	 * Builds three cells. The adapter gets the same list instance and the profile strings as they
	 * stand now.
	 */
	private void gotostd7() {
		
		arrlist_student.clear();
		for (int i = 0; i < std7.length; i++) {
			Student student=new Student();
			student.setSubject(std7[i]);
		         
		        arrlist_student.add(student);
		}
		// The cast requires the fragment to be hosted by Home2Activity; any other host throws
		// ClassCastException here.
		MySubjectAdapter adapter=new MySubjectAdapter(arrlist_student,(Home2Activity) getActivity(), home2_strstd, home2_strname, home2_strusername, home2_stremail, home2_strmobile,home2_Strcat,home2_strinst,key);
		// Replacing the adapter redraws the whole grid with the new subjects.
		home2_subgridview.setAdapter(adapter);
		
	}
	/**
	 * Same steps as gotostd7, with the three subjects for Standard 8.
	 */
	private void gotostd8() {
		arrlist_student.clear();
		for (int i = 0; i < std8.length; i++) {
			Student student=new Student();
			student.setSubject(std8[i]);
		         
		        arrlist_student.add(student);
		}
		MySubjectAdapter adapter=new MySubjectAdapter(arrlist_student,(Home2Activity) getActivity(), home2_strstd, home2_strname, home2_strusername, home2_stremail, home2_strmobile,home2_Strcat,home2_strinst,key);
		home2_subgridview.setAdapter(adapter);	
		
	}

	/**
	 * Four subjects, beginning with English.
	 */
	private void gotostd9() {
		arrlist_student.clear();
		for (int i = 0; i < std9.length; i++) {
			Student student=new Student();
			student.setSubject(std9[i]);
		         
		        arrlist_student.add(student);
		}
		MySubjectAdapter adapter=new MySubjectAdapter(arrlist_student,(Home2Activity) getActivity(), home2_strstd, home2_strname, home2_strusername, home2_stremail, home2_strmobile,home2_Strcat,home2_strinst,key);
		home2_subgridview.setAdapter(adapter);
		
		
	}
	/**
	 * Same subject list as Standard 9, but the adapter is given Standard 10, so the quiz subject
	 * gets an X prefix.
	 */
	private void gotostd10() {
		arrlist_student.clear();
		for (int i = 0; i < std10.length; i++) {
			Student student=new Student();
			student.setSubject(std10[i]);
		         
		        arrlist_student.add(student);
		}
		MySubjectAdapter adapter=new MySubjectAdapter(arrlist_student,(Home2Activity) getActivity(), home2_strstd, home2_strname, home2_strusername, home2_stremail, home2_strmobile,home2_Strcat,home2_strinst,key);
		home2_subgridview.setAdapter(adapter);	
		
	}
	/**
	 * Six subjects. The adapter prefixes each with XI when the quiz opens.
	 */
	private void gotostd11() {
		arrlist_student.clear();
		for (int i = 0; i < std11.length; i++) {
			Student student=new Student();
			student.setSubject(std11[i]);
		         
		        arrlist_student.add(student);
		}
		MySubjectAdapter adapter=new MySubjectAdapter(arrlist_student,(Home2Activity) getActivity(), home2_strstd, home2_strname, home2_strusername, home2_stremail, home2_strmobile,home2_Strcat,home2_strinst,key);
		home2_subgridview.setAdapter(adapter);	
		
	}
	/**
	 * Same subjects as Standard 11, prefixed with XII by the adapter.
	 */
	private void gotostd12() {
		arrlist_student.clear();
		for (int i = 0; i < std12.length; i++) {
			Student student=new Student();
			student.setSubject(std12[i]);
		         
		        arrlist_student.add(student);
		}
		MySubjectAdapter adapter=new MySubjectAdapter(arrlist_student,(Home2Activity) getActivity(), home2_strstd, home2_strname, home2_strusername, home2_stremail, home2_strmobile,home2_Strcat,home2_strinst,key);
		// The previous adapter is dropped, but the list it held is this same, now refilled,
		// instance.
		home2_subgridview.setAdapter(adapter);	
		
	} 
}
