/*
 * Search dialog handler that opens MessageWrapperListActivity listing recent Instagram posts for
 * the entered tag, and can close the calling activity afterwards.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class InstagramTagSearchListener implements DialogViewClickListener {

	final TwitterPostBaseActivity activity;
	final boolean finishAfter;

	InstagramTagSearchListener(TwitterPostBaseActivity activity,
			boolean finishAfter) {
		this.activity = activity;
		this.finishAfter = finishAfter;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, View v) {
		EditText edit = (EditText) v.findViewById(R.id.EditSearchText);
		Editable editable = edit.getText();
		// The text is passed as the tag with no trimming, no encoding and no check for emptiness.
		String query = ((SpannableStringBuilder) editable).toString();

		try {
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "InstagramTagRecent");
			intent.putExtra("Tag", query);
			activity.startActivity(intent);
			// finishAfter closes the activity only after startActivity has returned; if the launch
			// throws, the activity stays open.
			if (finishAfter) {
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
