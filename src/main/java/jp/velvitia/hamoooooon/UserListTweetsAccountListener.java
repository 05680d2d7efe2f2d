/*
 * Handles a pick in the account chooser for a list's tweets. It parses the account number from the
 * chosen label, looks up that account and asks the activity to load the tweets with that number
 * and the account's name.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.ArrayList;

class UserListTweetsAccountListener implements DialogInterface.OnClickListener {


	final UserListBaseActivity activity;
	final ArrayList items;


	UserListTweetsAccountListener(final UserListBaseActivity activity, final ArrayList items) {
		this.activity = activity;
		this.items = items;
	}


	public void onClick(DialogInterface dialog, int which) {
		try {
			String item = (String) items.get(which);
			// Only items that begin with "Twitter:" are acted on; "Twitter:2" parses to account
			// number 2, and a suffix that is not a number throws and is printed.
			if (item.indexOf("Twitter:") == 0) {
				int socialAccountNumber = Integer.parseInt(item.substring("Twitter:".length()));
				Account account = AppHelper.getAccount(activity, socialAccountNumber);
				activity.loadUserListTweets(socialAccountNumber, account.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
