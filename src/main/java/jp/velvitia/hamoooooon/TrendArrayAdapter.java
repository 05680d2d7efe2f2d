/*
 * Lists the trends of one twitter4j Trends result, showing each trend name in a trend_item row at
 * the app's configured timeline text size.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import twitter4j.Trend;
import twitter4j.Trends;

public class TrendArrayAdapter extends ArrayAdapter<Trend> {


	private LayoutInflater inflater;

	private Context context;


	public TrendArrayAdapter(Context context, Trends trends) {
		// Resource id 0 is passed because getView inflates its rows itself.
		super(context, 0, trends.getTrends());
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; only new rows are inflated.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.trend_item, null);

		Trend trend = getItem(position);
		
		TextView bodyTextView = (TextView) convertView.findViewById(R.id.body);
		
		bodyTextView.setText(trend.getName());
		HamoooooonApplication app = HamoooooonApplication.getInstance();
		// The text size is read from the data manager for every row, so a changed size shows the
		// next time a row is drawn.
		float dataSize = app.getDataManager().getTlTextSize();
		bodyTextView.setTextSize(dataSize);
		return convertView;
	}

}
