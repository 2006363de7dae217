/*
 * Fragment that draws a bar chart of marks passed in through its arguments, with a spinner to
 * choose which standard to chart. onCreateView reads parallel arrays of marks, subjects and
 * standards plus a count, fills the spinner with the standards and a final "All" entry, and
 * registers a listener. Each selection clears the graph, builds a new bar series from the records
 * whose standard matches, labels the x axis with their subjects and sets a fixed viewport.
 * Choosing "All" replots every record in argument order instead.
 */
package quavera.kidsappo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;

public class ViewProgressReport extends Fragment{

/**
 * Number of records, read from the "size" argument; the loops below read values, sub and std at
 * indexes 0 to size-1.
 */
int size;
/**
 * Coordinates of the point being appended, kept as fields and overwritten on each loop step.
 */
float x=0,y=0;
/**
 * std holds one standard per record, so repeats are possible, followed by "All"; sub holds the
 * matching subject names.
 */
String[] std,sub;
Spinner report_spinner;
String str_std;
GraphView graph;
ArrayAdapter<String> stringArrayAdapter;
float values[];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
View view = inflater.inflate(R.layout.fragment_view_progress_report, container,false);
report_spinner = view.findViewById(R.id.report_spinner);
graph = view.findViewById(R.id.graph);
       final Bundle  bundle = getArguments();
        size = bundle.getInt("size");
        // For example, size 3 with standards {"1","1","2"} gives {"1","1","2","All"}, so a
        // repeated standard appears as a repeated spinner entry.
        std = new String[size+1];
        values = bundle.getFloatArray("Value");
        sub = bundle.getStringArray("Subject");
        // keep one extra slot at the end for the "All" entry
        String[] standards = bundle.getStringArray("Standard");
        System.arraycopy(standards, 0, std, 0, standards.length);
        std[std.length-1]= "All";
        // The spinner shows std in order, so a selected position indexes std directly.
        stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,std);
        report_spinner.setAdapter(stringArrayAdapter);

        report_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection rebuilds the chart from scratch: the previous series is removed
                // and a fresh one filled. The spinner also reports its initial selection, so the
                // first standard is charted when the view opens.
                str_std = std[position];
                int i=0;
                int j;
                // Labels for the matching records; only the first i slots are filled and the rest
                // stay null.
                String subin[] = new String[size];
                    graph.removeAllSeries();
                BarGraphSeries<DataPoint> series = new BarGraphSeries<>();

                // plot only the marks of the selected standard
                for (j=0;j<size;j++)
                {
                    if(std[j].equals(str_std))
                    {
                        // i counts the matches, so the k-th matching record is drawn at x = k and
                        // labelled by subin[k-1]; with std {"1","2","1"} and "1" selected, records
                        // 0 and 2 land at x 1 and 2.
                        i++;
                        subin[i-1]=sub[j];
                        x=i;
                        y=values[j];
                        // false skips scrolling to the new point, and i as the maximum point count
                        // keeps every point appended so far.
                        series.appendData(new DataPoint(x,y),false,i);
                    }
                }

                        try {
                            StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graph);
                            staticLabelsFormatter.setHorizontalLabels(subin);
                            graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);
                            // Only the region x 0 to 5 and y 0 to 25 is shown at first; the scroll
                            // and zoom settings below let the user reach bars outside it.
                            graph.getViewport().setXAxisBoundsManual(true);
                            graph.getViewport().setMinX(0);
                            graph.getViewport().setMaxX(5);
                            graph.getViewport().setYAxisBoundsManual(true);
                            graph.getViewport().setMinY(0);
                            graph.getViewport().setMaxY(25);
                            graph.getViewport().setScalable(true);
                            graph.getViewport().setScalableY(true);
                            graph.getViewport().setScrollable(true);
                            graph.getViewport().setScrollableY(true);
                            graph.addSeries(series);
                            // Gap between neighbouring bars; the "All" branch reuses this same
                            // series object, so it keeps this spacing.
                            series.setSpacing(10);
                        }
                        catch (Exception e)
                        {

                        }
                // "All" plots every mark, labelled by subject
                if (str_std.equals("All"))
                {
                        // The series added above is removed, and the same series object is then
                        // extended with one bar per record at x = j+1, labelled by the full sub
                        // array.
                        graph.removeAllSeries();

                    for(j=0;j<size;j++)
                    {
                        x=j+1;
                        y=values[j];
                        // size as the maximum point count keeps up to size points.
                        series.appendData(new DataPoint(x,y),false,size);
                    }
                        try {
                            StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graph);
                            staticLabelsFormatter.setHorizontalLabels(sub);
                            graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);
                            graph.getViewport().setXAxisBoundsManual(true);
                            graph.getViewport().setMinX(0);
                            graph.getViewport().setMaxX(5);
                            graph.getViewport().setYAxisBoundsManual(true);
                            graph.getViewport().setMinY(0);
                            graph.getViewport().setMaxY(25);
                            graph.getViewport().setScalable(true);
                            graph.getViewport().setScalableY(true);
                            graph.getViewport().setScrollable(true);
                            graph.getViewport().setScrollableY(true);
                            graph.addSeries(series);
                        }
                        catch (Exception e)
                        {

                        }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }
}
