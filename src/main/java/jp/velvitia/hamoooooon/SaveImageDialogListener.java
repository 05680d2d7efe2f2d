/*
 * Handles the save-image dialog: it takes the file name typed in the dialog and turns it into a
 * path under hamoooooon/photo/ on external storage. It creates the folders, shows progress and
 * starts SaveImageTask on a low-priority thread to download the image at url to that path.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import java.io.File;

import jp.velvitia.hamoooooon.support.StringUtils;

class SaveImageDialogListener implements DialogViewClickListener {
    final String url;

    final WebViewActivity activity;

    SaveImageDialogListener(WebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onDialogClick(DialogInterface dialogInterface, int which, View root) {
        SpannableStringBuilder sb = (SpannableStringBuilder) ((EditText) root
                .findViewById(R.id.EditSearchText)).getText();
        String fileName = sb.toString();
        // An empty name cancels silently, before any folder is created or progress is shown.
        if (fileName.equals(""))
            return;
        String r = StringUtils.toFileName(fileName);
        String folder = Environment.getExternalStorageDirectory() + "/hamoooooon/photo/";
        String filePath = folder + r;
        final File file = new File(filePath);
        File f = file.getParentFile();
        f.mkdirs();
        activity.showProgress();
        Thread t = new Thread(new SaveImageTask(this, file));
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }
}
