/*
 * List adapter that shows one row per winner, with the username and points of each User in the
 * list handed over by WinnersActivity.
 */
package quavera.kidsappo;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class WinnerAdapter extends BaseAdapter {

Context context;
ArrayList<User> winners = new ArrayList<User>();
    public WinnerAdapter(ArrayList<User> winners,WinnersActivity winnersActivity) {

        this.winners = winners;
        // Kept as a Context but cast back to Activity in getView to reach its layout inflater.
        context = winnersActivity;
    }

    @Override
    public int getCount() {
        return winners.size();
    }

    @Override
    public Object getItem(int position) {
        return winners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Activity activity = (Activity) context;

        // A fresh row is inflated on every call, and convertView is not reused.
        View view = activity.getLayoutInflater().inflate(R.layout.winnerslist,null);

        TextView txtpoints = view.findViewById(R.id.winners_pointtxt);
        TextView txtwinner = view.findViewById(R.id.winners_usernametxt);

        txtwinner.setText("Username :-" + winners.get(position).getUsername());
        txtpoints.setText("Points :-" + winners.get(position).getPoints());

        return view;
    }
}
