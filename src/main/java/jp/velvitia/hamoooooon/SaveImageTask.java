/*
 * Downloads the image from the dialog's url into the target file on a background thread. It then
 * notifies success with the saved path, or failure. Progress is hidden in finally on every
 * outcome.
 */
package jp.velvitia.hamoooooon;

import java.io.File;

class SaveImageTask implements Runnable {
    final File target;

    final SaveImageDialogListener saver;

    SaveImageTask(SaveImageDialogListener saver, File file) {
        this.saver = saver;
        this.target = file;
    }

    @Override
    public void run() {
        try {
            File saved = BitmapLoader.saveImage(saver.url, target, true);
            AppHelper.showNotification(saver.activity, saver.activity.getString(R.string.save_end_image) + "\n"
                    + saved.getPath(), 1);
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(saver.activity, saver.activity.getString(R.string.save_false_image), 0);
        } finally {
            saver.activity.hideProgress();
        }
    }
}
