/*
 * Submits the dialog's text for spell checking. When the text is empty, it finishes the activity
 * at once with an empty replace_key result.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import jp.velvitia.hamoooooon.support.StringListListener;
import jp.velvitia.hamoooooon.support.StringUtils;

class SearchTextSubmitListener implements DialogViewClickListener {
	final TwitterPostBaseActivity activity;
	final StringListListener callback;

	SearchTextSubmitListener(
			TwitterPostBaseActivity parent, StringListListener callback) {
		this.activity = parent;
		this.callback = callback;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int id, View view) {

		EditText et = (EditText) view.findViewById(R.id.EditSearchText);
		String text1 = ((SpannableStringBuilder) et.getText()).toString();
		if (text1.length() == 0) {
			Intent it = new Intent();
			it.putExtra("replace_key", "");
			activity.setResult(Activity.RESULT_OK, it);
			activity.finish();
			return;
		}
		// Dialog 701 stays shown while the check runs; SpellCheckResultCallback removes it in its
		// finally block.
		activity.showDialog(701);
		StringUtils.checkSpelling(activity, text1, callback);
	}
}
