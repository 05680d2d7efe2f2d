package jp.velvitia.hamoooooon;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Loads the App.net banner off the UI thread and hands the drawable to the UI thread.
 */
class LoadBitmapRunnable implements Runnable {

    final AppNetProfileEditActivity activity;
    final String imageUrl;

    LoadBitmapRunnable(AppNetProfileEditActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = BitmapLoader.loadBitmap(imageUrl);
            activity.runOnUiThread(new BackgroundDrawableTask(this, new BitmapDrawable(activity.getResources(), bitmap)));
        } catch (OutOfMemoryError me) {
            me.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
