/*
 * List adapter that renders each rate-limit entry as one text line in the savedserach_item layout.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class RateLimitAdapter extends ArrayAdapter<RateLimitItem> {

	private LayoutInflater inflater;

	public RateLimitAdapter(Context context, List<RateLimitItem> objects) {
		// Resource id 0 is passed because getView inflates its own layout instead of relying on
		// ArrayAdapter's.
		super(context, 0, objects);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.savedserach_item, null);
		}
		RateLimitItem item = getItem(position);
		int t = item.getStatus().getSecondsUntilReset();

		TextView nameView = (TextView) convertView.findViewById(R.id.body);
		// Shows the limit before the remaining count. Example: name "a", limit 15, remaining 12
		// and 300 seconds to reset give "a(15/12) until limit 300sec".
		nameView.setText(item.getName() + "(" + item.getStatus().getLimit()
				+ "/" + item.getStatus().getRemaining() + ") until limit " + t
				+ "sec");
		return convertView;
	}
}
