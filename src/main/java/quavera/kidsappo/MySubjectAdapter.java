/*
 * Fills a grid with one cell per Student, each showing that student's subject and a button that
 * opens MCQActivity. The caller passes in the student list, the profile strings, the chosen
 * standard or course, and a key. Key 1 builds cells whose button sends the subject with a
 * Roman-numeral prefix for the standard. Key 2 builds cells whose button sends the subject
 * unchanged. Any other key makes getView return null. Each click writes the pressed cell's subject
 * into the shared substring field just before a launch helper reads it.
 */
package quavera.kidsappo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

class MySubjectAdapter extends BaseAdapter {
	Context context;
	/**
	 * Stored by reference, not copied, so getCount and getItem read whatever the caller's list
	 * holds at that moment.
	 */
	ArrayList arrayList;
	String home2_strage,home2_strname,home2_strusername,home2_stremail,home2_strmobile,home2_strcat,home2_strinst;
	/**
	 * stdstring is fixed for the adapter's lifetime. substring is rewritten by every button press.
	 */
	String stdstring,substring;
	/**
	 * Set once in the constructor. 1 selects school-standard cells and 2 selects course cells.
	 */
	int key;

	public MySubjectAdapter(ArrayList<Student> arrlist_student,
			Home2Activity home2Activity, String home2_strstd,
			String home2_strname, String home2_strusername,
			String home2_stremail, String home2_strmobile,String home2_strcat,String home2_strinst,
			int key) {

		this.key=key;

		context=home2Activity;
		arrayList=arrlist_student;
		stdstring=home2_strstd;
		this.home2_strname=home2_strname;
		this.home2_strusername=home2_strusername;
		this.home2_stremail=home2_stremail;
		this.home2_strmobile=home2_strmobile;
		this.home2_strinst=home2_strinst;
		this.home2_strcat=home2_strcat;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}
	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, and nothing in this adapter reads ids.
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Stays null when key is neither 1 nor 2, and that null is what getView returns.
		View view = null;

		Student student=(Student) getItem(position);

		// The cast holds because the constructor stores a Home2Activity as the context.
		final Activity activity=(Activity) context;

		//code start for new grid view...................................................................................
		if(key==2){
			// A fresh cell is inflated on every call, and convertView is never reused.
			view=activity.getLayoutInflater().inflate(R.layout.subject_gridview, null);
			final TextView textView_grid=view.findViewById(R.id.gridview_textview);
			final Button btn=view.findViewById(R.id.gridview_button);
			textView_grid.setText(student.getSubject());
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Read back from the cell at click time, so substring holds the subject of the
					// button just pressed.
					substring=textView_grid.getText().toString();

					// ECE and EEE subjects do not open the quiz
					if(stdstring.equals("B_Tech(CSE)")){

						// Calls the class-level gotonext, which sends the subject without a
						// numeral and adds an int extra x of 0.
						gotonext();
					}else
					if(!stdstring.equals("B_Tech(ECE") && !stdstring.equals("B_Tech(EEE)")
							&& stdstring.equals("Quantitative Apptitude")){
						gotonext();
					}
					
				}
			});
		
		}
		else 
			if(key==1){

			view=activity.getLayoutInflater().inflate(R.layout.subject_gridview, null);
			final TextView textView_grid=view.findViewById(R.id.gridview_textview);
			final Button btn=view.findViewById(R.id.gridview_button);
			textView_grid.setText(student.getSubject());
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// Captured before the standard checks, so the listener's own gotonext sees
					// this cell's subject.
					substring=textView_grid.getText().toString();
					// Each listed standard launches the quiz. For any other stdstring the tap does
					// nothing.
					if(stdstring.equals("Standard 7")){
						gotonext();
					}else
						if(stdstring.equals("Standard 8")){
							gotonext();
						}else
							if(stdstring.equals("Standard 9")){
								gotonext();
							}else
								if(stdstring.equals("Standard 10")){
									gotonext();
								}else
									if(stdstring.equals("Standard 11")){
										gotonext();
									}else
										if(stdstring.equals("Standard 12")){
											gotonext();
										}else
											if(stdstring.equals("Quantitative Apptitude")){
												gotonext();
											}
				}

				// Shadows the class-level gotonext inside this listener, so every key 1 tap goes
				// through this version.
				private void gotonext() {
					Intent i=new Intent(activity.getApplicationContext(),MCQActivity.class);
					Bundle b=new Bundle();
					b.putString("Name", home2_strname);
					b.putString("Age", home2_strage);
					b.putString("Username", home2_strusername);
					b.putString("Email", home2_stremail);
					b.putString("Mobile", home2_strmobile);
					b.putString("Standard", stdstring);

					// The numeral is joined with no separator: Standard 12 with Physics gives
					// XIIPhysics, and Standard 9 with Science gives IXScience. The aptitude label
					// passes the subject unchanged.
					if(stdstring.equals("Standard 12")){
						b.putString("Subject", "XII"+substring);}else
						if(stdstring.equals("Standard 7")){
							b.putString("Subject", "VII"+substring);
						}else
							if(stdstring.equals("Standard 8")){
								b.putString("Subject", "VIII"+substring);
							}else
								if(stdstring.equals("Standard 9")){
									b.putString("Subject", "IX"+substring);
								}else
									if(stdstring.equals("Standard 10")){
										b.putString("Subject", "X"+substring);
									}else
										if(stdstring.equals("Standard 11")){
											b.putString("Subject", "XI"+substring);
										}else
											if(stdstring.equals("Quantitative Apptitude")){
												b.putString("Subject", substring);
											}

					b.putString("Category", home2_strcat);
					b.putString("Institute", home2_strinst);
					// key travels as a string, for example "1", not as an int.
					b.putString("key",""+key);

					i.putExtras(b);
					activity.startActivity(i);
				}
			});
				
		}
		//code end for new grid view......................................................................................
		
		
		return view;
	}

	/**
	 * Reached from key 2 cells. Unlike the listener's helper, it writes no Age entry, sends the
	 * subject unprefixed and adds int x = 0.
	 */
	private void gotonext() {
		Intent i=new Intent(context.getApplicationContext(),MCQActivity.class);
		Bundle b=new Bundle();
		b.putString("Name", home2_strname);
		b.putString("Username", home2_strusername);
		b.putString("Email", home2_stremail);
		b.putString("Mobile", home2_strmobile);
		b.putString("Standard", stdstring);
		b.putString("Subject", substring);
		b.putString("Category", home2_strcat);
		b.putString("Institute", home2_strinst);
		b.putString("key",""+key);
		b.putInt("x", 0);
		
		i.putExtras(b);
		// context is the Activity from the constructor, so the launch needs no new-task flag.
		context.startActivity(i);	
	}

}
