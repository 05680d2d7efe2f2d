/*
 * Toggles one account's id in the adapter's checkedIds and sets the box to match, so the stored
 * selection decides the shown state.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.CheckBox;

class UserCheckBoxClickListener implements View.OnClickListener {
	
	final SnsUserListAdapter adapter;
	
	final long userId;
	
	UserCheckBoxClickListener(SnsUserListAdapter adapter, long userId) {
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		
		//チェックボックスへの参照
		CheckBox cb = (CheckBox) v;
		
		if (adapter.checkedIds.contains(userId)) {
			cb.setChecked(false);
			// userId is boxed to Long, so this removes by value, not by index.
			adapter.checkedIds.remove(userId);
		} else {
			cb.setChecked(true);
			adapter.checkedIds.add(userId);
		}
	}
}
