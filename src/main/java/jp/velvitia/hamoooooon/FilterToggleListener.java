/*
 * Toggles the filter box: when the filter EditText is GONE it asks the activity to show the
 * filter, otherwise to hide it. Any error, such as a missing view, is printed.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.EditText;

class FilterToggleListener implements View.OnClickListener {


	final UserListBaseActivity activity;


	FilterToggleListener(final UserListBaseActivity activity) {
		this.activity = activity;
	}


	public void onClick(View v) {
		try {
			EditText filterEdit = (EditText) activity.findViewById(R.id.filter_edittext);
			// INVISIBLE counts as shown here, so a click from that state hides the filter.
			if (filterEdit.getVisibility() == View.GONE) {
				activity.setFilterVisible(true);
			} else {
				activity.setFilterVisible(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
