/*
 * Dialog click handler that saves the header and footer fields' text as the post header and footer
 * preferences, then refreshes the activity's post hint.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

class HeaderFooterSaveListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	final EditText headerView;
	final EditText footerView;
	final EditText extraView;
	HeaderFooterSaveListener(
		final TwitterPostBaseActivity activity,
		final EditText headerView,
		final EditText footerView,
		final EditText extraView) {
			this.activity = activity;
			this.headerView = headerView;
			this.footerView = footerView;
			this.extraView = extraView;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		
		// The casts assume each field's text is a SpannableStringBuilder, and both header and
		// footer views must be non-null; only the extra view may be null, which skips just the
		// hint refresh.
		final SpannableStringBuilder sh = (SpannableStringBuilder) headerView.getText();
		HamoooooonApplication.getInstance().getDataManager().setPrefString(
				PreferenceKey.POST_HEADER,
				sh.toString()
		);
		final SpannableStringBuilder sf = (SpannableStringBuilder) footerView.getText();
		HamoooooonApplication.getInstance().getDataManager().setPrefString(
				PreferenceKey.POST_FOOTER,
				sf.toString()
		);
		if (extraView != null) {
			activity.updatePostHint();
		}
	}
}
