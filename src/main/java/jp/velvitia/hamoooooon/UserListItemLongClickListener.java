/*
 * Handles a long press on a user row.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

class UserListItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final SnsUserListActivity activity;
	UserListItemLongClickListener(SnsUserListActivity activity){
		this.activity=activity;
	}
	@SuppressWarnings("unchecked")
	public boolean onItemLongClick(
			AdapterView<?> parent, View view, int position, long id) {
		boolean r = false;
		try {
			// Any exception, such as a failed cast, is printed, and false is returned, so the long
			// press is left unhandled.
			SocialAccount status = (SocialAccount) activity.listView.getItemAtPosition(position);
			// Already in multi-select mode, the pressed row is passed to selectItem.
			if (activity.isMultiSelectMode()) {
				activity.selectItem(view, status);
				r = true;
			}else{
				// Otherwise select mode starts with only this account selected.
				List<SocialAccount> userList = new ArrayList<SocialAccount>();
				userList.add(status);
				activity.setSelectMode(true, userList);
				// Returning true consumes the long press.
				r = true;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}
}
