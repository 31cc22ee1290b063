/*
 * Feeds the navigation menu: each string label becomes a row showing that text and an icon picked
 * by matching the label. getView reuses recycled rows through a ViewHolder stored in the view's
 * tag, so findViewById runs only when a row is first inflated. Count, item and row text all come
 * from the list given to the constructor.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altarex.R;

import java.util.ArrayList;
import java.util.List;

public class MyAdaptorNavigation extends ArrayAdapter<String> {
    Context context;
    LayoutInflater inflater;
    List<String> labels;
    private ArrayList<String> arraylist;
    private final List<String> values;

    /**
     * values and labels are the same list the caller passed in, while arraylist is a
     * separate copy taken at construction time.
     */
    public MyAdaptorNavigation(Context context, ArrayList<String> values) {
        super(context, 0, values);
        this.context = context;
        this.values = values;
        this.labels = values;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(this.labels);
    }

    /**
     * Count and item come from labels, while getView reads values; both are the same
     * list, so they stay in step.
     */
    public int getCount() {
        return labels.size();
    }

    public String getItem(int position) {
        return labels.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null view means there is no recycled row to reuse, so a new one is inflated and its
        // holder is attached as the tag. Otherwise the holder saved earlier is read back.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_fragment_menu, null);

            viewHolder = new ViewHolder();
            viewHolder.labelTextView = view.findViewById(R.id.idTvfragment_name);
            viewHolder.iconImageView = view.findViewById(R.id.idImage_icon_fragment);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String item = values.get(position);

        viewHolder.labelTextView.setText(item);

        // Matching ignores case, so a label of "prayer times" still gets the prayer_timing icon. A
        // label that matches none of the six titles sets no background, so a reused row keeps the
        // icon of whatever label it showed before.
        if (item.equalsIgnoreCase("Home")) {
            viewHolder.iconImageView.setBackgroundResource(R.drawable.home);
        } else if (item.equalsIgnoreCase("Prayer Times")) {
            viewHolder.iconImageView.setBackgroundResource(R.drawable.prayer_timing);
        } else if (item.equalsIgnoreCase("Ramadan")) {
            viewHolder.iconImageView.setBackgroundResource(R.drawable.ramadan);
        } else if (item.equalsIgnoreCase("Qibla Compass")) {
            viewHolder.iconImageView.setBackgroundResource(R.drawable.qibla);
        } else if (item.equalsIgnoreCase("Ramadan Duas")) {
            viewHolder.iconImageView.setBackgroundResource(R.drawable.ramadan_duas);
        } else if (item.equalsIgnoreCase("99 Names of Allah")) {
            viewHolder.iconImageView.setBackgroundResource(R.drawable.allah_name);
        }

        return view;
    }


    private static class ViewHolder {
        public ImageView iconImageView;
        public TextView labelTextView;
    }
}
