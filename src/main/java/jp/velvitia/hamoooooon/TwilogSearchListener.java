/*
 * Search dialog handler that opens a Twilog search page for the given user with the entered words,
 * and can finish the activity afterwards.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import java.net.URLEncoder;

import jp.velvitia.hamoooooon.support.StringUtils;

class TwilogSearchListener implements DialogViewClickListener {

	final TwitterPostBaseActivity activity;
	final String username;
	final boolean finishAfter;

	TwilogSearchListener(TwitterPostBaseActivity activity, String username,
			boolean finishAfter) {
		this.activity = activity;
		this.username = username;
		this.finishAfter = finishAfter;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, View v) {
		EditText edit = (EditText) v.findViewById(R.id.EditSearchText);
		Editable editable = edit.getText();
		String query = ((SpannableStringBuilder) editable).toString();
		try {
			// Encoding turns spaces into '+' and non-ASCII characters into UTF-8 percent escapes;
			// if it throws, the raw text is used.
			query = URLEncoder.encode(query, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// username is inserted as it is, without encoding.
		String url = "http://twilog.org/" + username + "/search?word=" + query;
		StringUtils.openUrl(activity, url);
		// Finishing happens once openUrl returns, whatever that call did.
		if (finishAfter) {
			activity.finish();
		}
	}

}
