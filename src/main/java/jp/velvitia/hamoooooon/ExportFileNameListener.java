/*
 * Reads a file name from the dialog's text field; if it is not empty, shows progress dialog 701
 * and starts SaveJsonFileTask on a new thread to write the export.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class ExportFileNameListener implements DialogViewClickListener {
	final TwitterPostBaseActivity activity;

	ExportFileNameListener(TwitterPostBaseActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, View layout) {
		EditText editSearch = (EditText) layout
				.findViewById(R.id.EditSearchText);
		// The field's Editable is cast to SpannableStringBuilder; an empty name starts nothing and
		// shows no progress dialog.
		String fileName = ((SpannableStringBuilder) editSearch.getText()).toString();
		if (!fileName.equals("")) {
			// progress dialog, removed by the save task
			activity.showDialog(701);
			new Thread(new SaveJsonFileTask(this, fileName)).start();
		}
	}
}
