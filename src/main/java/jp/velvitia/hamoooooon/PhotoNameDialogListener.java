/*
 * Downloads the selected photos into a folder named by the dialog text, under hamoooooon/photo on
 * external storage.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class PhotoNameDialogListener implements DialogViewClickListener {
	private final TwitterPostBaseActivity activity;

	PhotoNameDialogListener(TwitterPostBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, View view) {
		EditText editText = (EditText) view.findViewById(R.id.EditSearchText);
		SpannableStringBuilder ssb = (SpannableStringBuilder) editText
				.getText();
		String text = ssb.toString();
		// For input "trip" the path is the external storage root followed by
		// "/hamoooooon/photo/trip"; empty input gives the photo folder itself with a trailing
		// slash.
		String saveDir = Environment.getExternalStorageDirectory()
				+ "/hamoooooon/photo/" + text;
		activity.downloadSelectedPhotos(saveDir);
	}
}
