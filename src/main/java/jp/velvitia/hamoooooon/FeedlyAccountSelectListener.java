/*
 * Turns the tapped Feedly account into a launcher item: its display name becomes the label and its
 * id goes in a one-element list, passed with the request code, tag, extra and fixed code 63 from
 * construction.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;

class FeedlyAccountSelectListener implements
		DialogInterface.OnClickListener {
	final List accounts;
	final int requestCode;
	final String tag;
	final Integer extra;
	final TwitterPostBaseActivity activity;

	FeedlyAccountSelectListener(TwitterPostBaseActivity activity, List accounts,
			int requestCode2, String tag2, Integer extra) {
		this.activity=activity;
		this.accounts=accounts;
		this.requestCode=requestCode2;
		this.tag=tag2;
		this.extra=extra;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// which indexes accounts, so the list must follow the dialog's item order; a bad index
			// or a non-FeedlyAccount entry is caught and shows "fail".
			FeedlyAccount acc = (FeedlyAccount) accounts.get(which);
			String accid = acc.getId();
			List<String> aids = new ArrayList<String>();
			aids.add(accid);
			String name = acc.getDisplayName();
			activity.addLauncherItem(
					requestCode,
					tag,
					extra,
					name,
					63, aids);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppHelper.showNotification(activity
					.getActivity(), "fail",
					Toast.LENGTH_LONG);
		}
	}
}
