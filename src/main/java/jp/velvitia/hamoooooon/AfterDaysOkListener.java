/*
 * Handles the OK button of the day-count dialog: it marks the dialog confirmed and computes the
 * text again, then delivers it as an activity result or appends it to the post body.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

class AfterDaysOkListener implements DialogInterface.OnClickListener {

	final AfterDaysDialog dialog;
	final boolean forReplace;

	AfterDaysOkListener(AfterDaysDialog dialog, boolean forReplace) {
		this.dialog = dialog;
		this.forReplace = forReplace;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// This is set before anything else so that the dismiss listener, which runs as the
			// dialog closes, does not also finish the activity.
			this.dialog.confirmed = true;
			if (forReplace) {
				StringBuilder sb = new StringBuilder();
				String daystr = this.dialog.computeDaysText();
				sb.append(daystr);
				Intent intent = new Intent();
				// In replace mode the text goes back to the caller under replace_key and the
				// activity ends, so no post body is touched.
				intent.putExtra("replace_key", "" + sb.toString());
				this.dialog.activity.setResult(Activity.RESULT_OK, intent);
				this.dialog.activity.finish();
				return;
			}
			EditText body = this.dialog.activity.getPostEditText();
			if (body == null) {
				return;
			}

			body.getText().append(this.dialog.computeDaysText());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
