/*
 * Takes the name typed into a dialog, turns it into a file name under the external storage folder
 * hamoooooon/photo, and starts a PhotoSaveTask on a new thread to write that file while dialog 701
 * is shown.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import java.io.File;

import jp.velvitia.hamoooooon.support.StringUtils;

final class PhotoSaveHandler implements DialogViewClickListener {
    final BaseActivity activity;
    final String searchText, label;
    PhotoSaveHandler(BaseActivity baseActivity, String text, String labelText) { activity = baseActivity; searchText = text; label = labelText; }
    public void onDialogClick(DialogInterface dialog, int which, View contentView) {
        EditText textEdit = (EditText) contentView.findViewById(R.id.EditSearchText);
        SpannableStringBuilder builder = (SpannableStringBuilder) textEdit.getText();
        String textToSearch = builder.toString();
        // Empty input does nothing: no folder, no dialog and no thread.
        if (!textToSearch.equals("")) {
            textToSearch = StringUtils.toFileName(textToSearch);
            String filename = Environment.getExternalStorageDirectory() +
                    "/hamoooooon/photo/" + textToSearch;
            File file = new File(filename);
            // The parent folders are created before the task starts so the task can create the
            // file inside them.
            file.getParentFile().mkdirs();
            activity.showDialog(701);
            new Thread(new PhotoSaveTask(this, file)).start();
        }
    }
}
