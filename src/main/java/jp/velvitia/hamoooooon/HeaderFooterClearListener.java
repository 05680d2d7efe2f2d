/*
 * Dialog click handler that stores empty strings for both the post header and post footer
 * preferences in the application's data manager, then blanks the hint of the given text field when
 * one was supplied.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.EditText;

class HeaderFooterClearListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	final EditText hintView;
	HeaderFooterClearListener(
		final TwitterPostBaseActivity activity,
		final EditText hintView) {
			this.activity = activity;
			this.hintView = hintView;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		HamoooooonApplication.getInstance().getDataManager().setPrefString(
				PreferenceKey.POST_HEADER,
				""
		);
		HamoooooonApplication.getInstance().getDataManager().setPrefString(
				PreferenceKey.POST_FOOTER,
				""
		);
		if (hintView != null) {
			hintView.setHint("");
		}
	}
}
