/*
 * Downloads the images of one entry into a folder named by the dialog text, under hamoooooon/photo
 * on external storage.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class SavePhotoDialogListener implements DialogViewClickListener {
	private final TwitterPostBaseActivity activity;
	private final PostItem entry;

	SavePhotoDialogListener(TwitterPostBaseActivity activity, PostItem entry) {
		this.activity = activity;
		this.entry = entry;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, View view) {
		EditText editText = (EditText) view.findViewById(R.id.EditSearchText);
		SpannableStringBuilder ssb = (SpannableStringBuilder) editText
				.getText();
		String text = ssb.toString();
		// The text is appended as it is, so input such as "a/b" names a nested folder and empty
		// input targets the photo folder itself.
		String saveDir = Environment.getExternalStorageDirectory()
				+ "/hamoooooon/photo/" + text;
		activity.downloadImages(entry, saveDir);
	}

}
