package jp.velvitia.hamoooooon;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

/**
 * Narrows a user list to the rows matching the filter box's text, through the list's Filter.
 */
class FilterTextWatcher implements TextWatcher {
	final UserListBaseActivity activity;
	final SnsUserListBaseActivity snsActivity;

	FilterTextWatcher(UserListBaseActivity activity) {
		this.activity = activity;
		this.snsActivity = null;
	}

	FilterTextWatcher(FilterToggleClickListener listener) {
		this.activity = null;
		this.snsActivity = listener.activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * A screen without a Filter (still loading, say) ignores the text.
	 */
	public void afterTextChanged(Editable s) {
		try {
			Filter filter = activity != null ? activity.getFilter() : snsActivity.getFilter();
			if (filter != null) {
				filter.filter(s.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
