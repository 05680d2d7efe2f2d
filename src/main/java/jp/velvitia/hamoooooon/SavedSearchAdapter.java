/*
 * Adapter for the user's saved searches, one row per search, showing only its query text.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import twitter4j.SavedSearch;

public class SavedSearchAdapter extends ArrayAdapter<SavedSearch> {
	private LayoutInflater inflater;

	public SavedSearchAdapter(Context context, List<SavedSearch> savedSearches) {
		// Resource id 0 is never inflated, because the overridden getView inflates its own row
		// layout.
		super(context, 0, savedSearches);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Reuses a recycled row or inflates the saved-search layout. Setting the body text each time
	 * replaces whatever query the recycled row showed before.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// ビューを受け取る
		View v = view;

		// 受け取ったビューがnullなら新しくビューを生成
		if (v == null) {
			v = inflater.inflate(R.layout.savedserach_item, null);
		}

		// positionの値をもとに、表示すべきデータを設定する
		SavedSearch item = getItem(position);
		
		TextView titleText = (TextView)v.findViewById(R.id.body);
		titleText.setText(item.getQuery());

		
		return v;
	}
}
