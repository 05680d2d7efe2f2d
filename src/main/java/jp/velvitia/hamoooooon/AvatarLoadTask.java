/*
 * Fetches the current account's avatar from IconCache on a worker thread, then hands the bitmap,
 * which may be null, to AvatarSetTask on the UI thread.
 */
package jp.velvitia.hamoooooon;

import android.graphics.Bitmap;

/**
 * Loads the avatar bitmap in a background thread.
 */
class AvatarLoadTask implements Runnable {

    final HelloSample sample;

    AvatarLoadTask(HelloSample sample) {
        this.sample = sample;
    }

    @Override
    public void run() {
        try {
            final Bitmap bitmap = IconCache
                    .getIcon(AppHelper.getCurrentNumber(sample));
            sample.runOnUiThread(new AvatarSetTask(this, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
