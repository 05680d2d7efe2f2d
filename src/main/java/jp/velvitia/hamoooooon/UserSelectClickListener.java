/*
 * Dialog list handler that casts the chosen entry to a Twitter UserList and stores it at the given
 * index through updateUserListAt.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

class UserSelectClickListener implements DialogInterface.OnClickListener {
	final int index;

    @Override
	public void onClick(DialogInterface dialog, int which) {
		try{
			// The list must hold UserList objects; a wrong type or an out-of-range choice throws
			// and is only logged, leaving nothing changed.
			twitter4j.UserList userList=(twitter4j.UserList)list.get(which);
			activity.updateUserListAt(userList, index);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    final TwitterPostBaseActivity activity;
    @SuppressWarnings("rawtypes")
    final List list;
    UserSelectClickListener(TwitterPostBaseActivity activity, List list, int index) {
        this.activity = activity;
        this.list = list;
        this.index = index;
    }
}
