/*
 * Supplies one score row per Student to a list view, filling name, email, mobile, standard,
 * subject and marks from the list it was given. The list is kept by reference, so the count and
 * the rows follow its current contents. Each row carries its own more/less toggle that shows or
 * hides the email, mobile and standard lines.
 */
package quavera.kidsappo;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class SoreAdapter extends BaseAdapter {
    Context context;
    ArrayList<Student> arrayList;

    public SoreAdapter(ArrayList<Student> studentArrayList, FragmentActivity activity) {
        // Stored as a Context but cast back to Activity in getView to get an inflater; the
        // FragmentActivity parameter makes that cast hold.
        context = activity;
        arrayList = studentArrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final View v;
        final LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        // A new row is inflated on every call and the recycled view argument is ignored, so no
        // state from an earlier row carries over.
        v = layoutInflater.inflate(R.layout.score_list, null);
        TextView txtname = v.findViewById(R.id.scorelist_name);
        TextView txtemail = v.findViewById(R.id.scorelist_email);
        TextView txtmobile = v.findViewById(R.id.scorelist_mobile);
        TextView txtstd = v.findViewById(R.id.scorelist_std);
        TextView txtsub = v.findViewById(R.id.scorelist_subject);
        TextView txtmarks = v.findViewById(R.id.scorelist_marks);
        TextView txtmore = v.findViewById(R.id.scorelist_more);
        txtname.setText("Name : " + arrayList.get(i).getName());
        txtemail.setText("Email : " + arrayList.get(i).getEmail());
        txtmobile.setText("Mobile : " + arrayList.get(i).getMobile());
        txtstd.setText("Standard : " + arrayList.get(i).getStandard());
        txtsub.setText("Subject : " + arrayList.get(i).getSubject());
        // The int cast drops any fractional part of the marks before display.
        txtmarks.setText("Marks Obtained : " + String.valueOf((int) arrayList.get(i).getMarks()));
        txtmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text itself is the toggle state; any text other than these two leaves
                // the row unchanged.
                if (txtmore.getText().toString().equals("more...")) {
                    txtmore.setText("less...");
                    txtemail.setVisibility(View.VISIBLE);
                    txtmobile.setVisibility(View.VISIBLE);
                    txtstd.setVisibility(View.VISIBLE);
                }
                else if(txtmore.getText().toString().equals("less...")){
                    txtmore.setText("more...");
                    txtemail.setVisibility(View.GONE);
                    txtmobile.setVisibility(View.GONE);
                    txtstd.setVisibility(View.GONE);
                }
            }
        });
        return v;
    }
}
