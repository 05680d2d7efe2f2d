/*
 * List adapter over twitter4j trend locations: each row uses the trends_item layout, and its body
 * text is the name that StringUtils.getTrendLocationName gives for the location.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.Location;

class TrendAdapter extends ArrayAdapter<Location> {
	private LayoutInflater				inflater;
	private Context						context;
	final AvailableTrendsLocationListActivity	activity;

	public TrendAdapter(AvailableTrendsLocationListActivity activity, Context context, List<Location> objects) {
		// Resource id 0 is passed because getView inflates its own layout and never calls the base
		// version that would use it.
		super(context, 0, objects);
		this.activity = activity;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row view is reused; a new one is inflated only when the list supplies none.
		if (null == convertView) {
			convertView = this.inflater.inflate(R.layout.trends_item, null);
		}
		Location item = getItem(position);
		TextView txt1 = (TextView) convertView.findViewById(R.id.body);
		txt1.setText(StringUtils.getTrendLocationName(item));

		return convertView;
	}
}
