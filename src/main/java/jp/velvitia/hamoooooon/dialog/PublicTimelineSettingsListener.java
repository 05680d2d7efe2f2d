/*
 * Handles the public timeline dialog's settings button. It copies the three checkbox states into a
 * FlagSet and passes it to the host's showPublicTimeline, then finishes the activity if
 * finishAfter is set.
 */
package jp.velvitia.hamoooooon.dialog;

import android.content.DialogInterface;

import jp.velvitia.hamoooooon.TwitterPostBaseActivity;
import jp.velvitia.hamoooooon.FlagSet;

class PublicTimelineSettingsListener implements DialogInterface.OnClickListener {

	final PublicTimelineDialogFragment fragment;

	PublicTimelineSettingsListener(PublicTimelineDialogFragment fragment_) {
		fragment = fragment_;
	}

	/*
	 * 無言ＴＬダイアログで設定クリックした時
	 * (non-Javadoc)
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			FlagSet flg = new FlagSet();
			flg.optionA = fragment.picOnlyBox.isChecked();
			flg.optionB = fragment.omitRetweetBox.isChecked();
			flg.optionC = fragment.omitLinkBox.isChecked();
			// Other host activity types get no timeline, but they can still be finished by the
			// step below.
			if (fragment.getActivity() instanceof TwitterPostBaseActivity) {
				TwitterPostBaseActivity act = (TwitterPostBaseActivity) fragment
						.getActivity();
				act.showPublicTimeline(flg);
			}
			if (fragment.finishAfter) {
				fragment.getActivity().finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
