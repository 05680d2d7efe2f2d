/*
 * Dialog list handler that reads the account number from an entry starting with "Twitter:". It
 * then loads that account's user list tweets, passing the account's name.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.ArrayList;

class TwitterAccountClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			String name = (String) list.get(which);
			if (name.indexOf("Twitter:") == 0) {
				// For example, "Twitter:2" gives account 2. Entries without the prefix are
				// ignored, and a bad number throws and is only logged.
				int accountNumber = Integer.parseInt(name.substring("Twitter:".length()));
				Account account = AppHelper.getAccount(activity.getActivity(), accountNumber);
				activity.loadUserListTweets(accountNumber, account.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final TwitterPostBaseActivity activity;
	@SuppressWarnings("rawtypes")
	final ArrayList list;

	TwitterAccountClickListener(TwitterPostBaseActivity activity, ArrayList list){
		this.activity=activity;
		this.list=list;
	}
}
