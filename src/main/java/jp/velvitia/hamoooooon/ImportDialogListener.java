/*
 * Reads an account name from the dialog's text field; if it is not empty, shows progress dialog
 * 701 and starts ImportStreamTask on a new thread to load the uri's content for that account.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class ImportDialogListener implements
		DialogViewClickListener {
	final Uri uri;
	final TwitterPostBaseActivity activity;

	ImportDialogListener(TwitterPostBaseActivity activity2,Uri uri2) {
		this.activity=activity2;
		this.uri=uri2;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which,
			View inflateLayout) {
		EditText editSearch = (EditText) inflateLayout.findViewById(R.id.EditSearchText);
		// The Editable is cast to SpannableStringBuilder; an empty name starts nothing and shows
		// no dialog.
		String account = ((SpannableStringBuilder) editSearch.getText()).toString();
		if (!account.equals("")) {
			// progress dialog, removed by the import task
			activity.showDialog(701);
			new Thread(new ImportStreamTask(this,account)).start();
		}

	}
}
