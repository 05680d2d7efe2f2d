/*
 * Dialog list handler that turns an entry starting with "Twitter:" into an account number. It then
 * opens the create-list dialog for that account with the activity's accountCallback.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.ArrayList;

class TwitterAccountSwitchClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			String name = (String) list.get(which);
			// Only entries starting with the prefix act; for example, "Twitter:0" gives account 0,
			// and any other entry does nothing.
			if (name.indexOf("Twitter:") == 0) {
				int accountNumber = Integer.parseInt(name.substring("Twitter:"
						.length()));
				// Any exception here, including from the account lookup, is only logged, and no
				// dialog opens.
				Account account = AppHelper.getAccount(
						activity.getActivity(), accountNumber);
				TwitterPostBaseActivity.showCreateListDialog(activity.getActivity(),
						activity.accountCallback, accountNumber, account.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	final TwitterPostBaseActivity activity;

	@SuppressWarnings("rawtypes")
	final ArrayList list;
    @SuppressWarnings("rawtypes")
    TwitterAccountSwitchClickListener(TwitterPostBaseActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }
}
