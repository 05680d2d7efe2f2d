/*
 * Turns non-empty dialog text into a Feedly entry search. It builds an entry list intent from the
 * account, the activity's current stream id and the text, and starts that activity directly, with
 * no background thread.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;

class FeedlySearchListener implements DialogViewClickListener {
	private final TwitterPostBaseActivity activity;
	private final FeedlyAccount account;

	FeedlySearchListener(TwitterPostBaseActivity activity,
			FeedlyAccount account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, View view) {
		EditText editText = (EditText) view.findViewById(R.id.EditSearchText);
		SpannableStringBuilder ssb = (SpannableStringBuilder) editText
				.getText();
		String text = ssb.toString();
		// Empty text starts nothing.
		if (text.length() > 0) {
			Intent intent = MessageWrapperListActivity.createFeedlyEntryListIntent(

					account, activity.getStreamId(), text);
			activity.startActivity(intent);
		}
	}
}
