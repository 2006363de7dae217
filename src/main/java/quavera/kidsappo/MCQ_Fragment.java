/*
 * Shows one question with four radio options and records the option the user picks. The activity
 * passes in the question, its zero-based index and any saved answer text. The matching option is
 * checked before the listener is attached, so restoring the saved answer writes nothing. Each new
 * pick is stored as option text under Answers/Answer, where the activity's Save reads it.
 */
package quavera.kidsappo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class MCQ_Fragment extends Fragment {
    /**
     * Question number shown to the user, one more than the index passed in.
     */
    int sr=0;
    TextView txtQuestion;
    Question question=new Question();
    RadioButton option1,option2,option3,option4;
    String answer;
    RadioGroup radioGroup;


    /**
     * The system uses this constructor when it recreates the fragment; the question then stays a
     * blank Question and answer stays null.
     */
    public MCQ_Fragment(){

    }

    @SuppressLint("ValidFragment")
    public MCQ_Fragment(Question question,int sr,String answer) {
        this.question=question;
        this.answer=answer;
        this.sr=sr+1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_mcq_, container, false);

        txtQuestion=view.findViewById(R.id.mcq_question);
        option1=view.findViewById(R.id.mcqlist_option1rb);
        option2=view.findViewById(R.id.mcqlist_option2rb);
        option3=view.findViewById(R.id.mcqlist_option3rb);
        option4=view.findViewById(R.id.mcqlist_option4rb);
        radioGroup= view.findViewById(R.id.mcqlist_radiogroup);


        txtQuestion.setText("Question "+ sr +" :" +"\n\n"+ question.getQuest());
        option1.setText(question.getOption1());
        option2.setText(question.getOption2());
        option3.setText(question.getOption3());
        option4.setText(question.getOption4());

        // Options are matched to the saved answer by text, so a null answer checks none, and when
        // two options have equal text the first one wins.
        if(option1.getText().toString().equals(answer)){
            option1.setChecked(true);
        }
        else if(option2.getText().toString().equals(answer)){
            option2.setChecked(true);

        }
        else if(option3.getText().toString().equals(answer)){
            option3.setChecked(true);

        }
        else if(option4.getText().toString().equals(answer)){
           option4.setChecked(true);

        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Reacts only to this fragment's own group.
                if (radioGroup==MCQ_Fragment.this.radioGroup){
                    SharedPreferences sp=getActivity().getSharedPreferences("Answers",Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed=sp.edit();

                    // The checked id picks which option's text is saved; any other id leaves the
                    // editor empty.
                    if(i==R.id.mcqlist_option1rb) {
                        ed.putString("Answer", (option1.getText().toString()));
                    }
                    else if(i==R.id.mcqlist_option2rb){
                        ed.putString("Answer",option2.getText().toString());
                    }
                    else if(i==R.id.mcqlist_option3rb){
                        ed.putString("Answer",option3.getText().toString());
                    }
                    else if(i==R.id.mcqlist_option4rb){
                        ed.putString("Answer",option4.getText().toString());
                    }
                    // apply queues the write and commit writes it at once; in both cases the value
                    // is visible to the next read of the preferences.
                    ed.apply();
                    ed.commit();

                }
            }
        });

        return view;
    }

}
