package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import twitter4j.User;

class UserMenuLongClickListener implements AdapterView.OnItemLongClickListener{

final UserListActivity activity;
	
	UserMenuLongClickListener(UserListActivity activity) {
		this.activity = activity;
	}

	/**
	 * In reply, mention or multi-select mode this shows the user menu. Otherwise it starts
	 * multi-select with the pressed user selected. Returns false only when that throws.
	 */
	public boolean onItemLongClick(AdapterView<?> parent, View v, int index ,
			long id) {
		boolean result = false;
		try {
			User u = (User) activity.listView
					.getItemAtPosition(index);
			if (activity.replyMode) {
				activity.showUserMenu(v, u);
				result = true;
			} else if (activity.mentionMode) {
				activity.showUserMenu(v, u);
				result = true;
			} else if (activity.isMultiSelectMode()) {
				activity.showUserMenu(v, u);
				result = true;
			} else {
				List<User> newItem = new ArrayList<User>();
				newItem.add(u);
				activity.setSelectionMode(true, newItem);

				result = true;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

}
