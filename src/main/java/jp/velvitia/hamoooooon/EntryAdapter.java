/*
 * Renders TimestampedEntry items as list rows from the given layout, reusing recycled views. Each
 * row's body text shows id, date, label and size.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class EntryAdapter extends ArrayAdapter<TimestampedEntry> {

    private List<TimestampedEntry> items;
    private LayoutInflater inflater;
    private Context context;
    int layoutResId = 0;
    
    public EntryAdapter(Context context, int layoutResId, List<TimestampedEntry> items) {
    	super(context, layoutResId, items);
        this.items = items;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.layoutResId = layoutResId;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so the layout is inflated;
        // otherwise the old view is reused and only its text is reset.
        if (null == convertView) {
        	convertView = inflater.inflate(this.layoutResId, null);
        }

        TimestampedEntry g = this.items.get(position);

        TextView text = (TextView) convertView.findViewById(R.id.body);

        // Example: id 3, label "a", size 10 gives "3:<date>\na:Size=10".
        text.setText(g.getId() + ":" + g.getDate() + "\n"
        		+ g.getLabel() + ":"
        		+ "Size=" + g.getSize());

        return convertView;
	}
}
