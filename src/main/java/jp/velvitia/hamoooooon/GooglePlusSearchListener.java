/*
 * Search dialog handler that starts a Google+ query list for the entered text under a Google+
 * account id.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.support.StringUtils;

class GooglePlusSearchListener implements DialogViewClickListener {

	final TwitterPostBaseActivity activity;

	GooglePlusSearchListener(TwitterPostBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, View v) {
		EditText edit = (EditText) v.findViewById(R.id.EditSearchText);
		Editable editable = edit.getText();
		String query = ((SpannableStringBuilder) editable).toString();

		// An empty query does nothing.
		if (query.length() > 0) {
			try {
				String accountId = activity.getGPAccountId();
				// If the activity has no account id, the Google+ account of the first saved post
				// account is used. If there are no saved accounts, or the first has no Google+
				// account, no search starts.
				if (accountId == null) {
					List<Account> accounts = StringUtils.loadPostAccounts(activity
							.getActivity());
					if (accounts.size() > 0) {
						PostAccount post = accounts.get(0).getPostAccount();
						if (post.gpAccount != null) {
							accountId = post.gpAccount.getAccountId();
						}
					}
				}
				if (accountId != null) {
					activity.startGPlusQueryList(query, accountId);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
