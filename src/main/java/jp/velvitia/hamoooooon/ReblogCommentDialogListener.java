/*
 * Retweets an entry with the comment typed in the dialog, using the Twitter client from AppHelper.
 * Depending on the MENU_RETWEET_CONFIRM setting, it either asks for confirmation first or runs the
 * retweet task at once. The entry's list position is passed along in both cases.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class ReblogCommentDialogListener implements DialogViewClickListener {
	private final TwitterPostBaseActivity activity;
	private final PostItem entry;
	private final int position;

	ReblogCommentDialogListener(TwitterPostBaseActivity activity, PostItem entry,
			int position) {
		this.activity = activity;
		this.entry = entry;
		this.position = position;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, View view) {
		EditText editText = (EditText) view.findViewById(R.id.EditSearchText);
		SpannableStringBuilder ssb = (SpannableStringBuilder) editText
				.getText();
		String text = ssb.toString();
		// The client is fetched on every click, before the confirmation setting is checked.
		twitter4j.Twitter tw = AppHelper.getInstance2().getTwitter(
				activity.getActivity());
		if (activity.settings
				.getPrefBool(PreferenceKey.MENU_RETWEET_CONFIRM)) {
			activity.confirmRetweet(tw, entry.getId3(), entry,
					PreferenceKey.MENU_RETWEET_CONFIRM, text, position, null);
		} else {
			activity.runRetweetTask(tw, entry.getId3(), entry, text, position, null);
		}
	}

}
