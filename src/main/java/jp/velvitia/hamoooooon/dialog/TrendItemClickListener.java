/*
 * Handles a tap on a trend row. It dismisses the dialog, reads the Trend at that position from the
 * adapter, and opens the search result screen with the trend name as the Query extra.
 */
package jp.velvitia.hamoooooon.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import twitter4j.Trend;

class TrendItemClickListener implements AdapterView.OnItemClickListener {

	final TrendListDialogFragment fragment;

	TrendItemClickListener(TrendListDialogFragment fragment_) {
		fragment = fragment_;
	}

	/*
	 * トレンドをクリックした時
	 * (non-Javadoc)
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		try {
			fragment.dismiss();
			Trend trend = (Trend) parent.getItemAtPosition(pos);
			// 検索画面
			Intent intent = new Intent();
			// The target is named by package and class strings, so renaming that activity breaks
			// this only at run time.
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.SearchResultListActivity");
			intent.putExtra("Query", trend.getName());
			fragment.getActivity().startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
