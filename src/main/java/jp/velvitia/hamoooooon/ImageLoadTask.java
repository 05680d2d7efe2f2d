/*
 * A Runnable that loads a bitmap from imageUrl and wraps it as a drawable with the activity's
 * resources. It hands the drawable to BackgroundDrawableSetter through runOnUiThread, because
 * views may only be changed on the UI thread.
 */
package jp.velvitia.hamoooooon;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class ImageLoadTask implements Runnable {

    final AppNetUserActivity activity;
    final String imageUrl;

    ImageLoadTask(AppNetUserActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = BitmapLoader.loadBitmap(imageUrl);

            final BitmapDrawable mBMPDrawable = new BitmapDrawable(
                    activity.getResources(),
                    bitmap);

            activity.runOnUiThread(new BackgroundDrawableSetter(this, mBMPDrawable));
        } catch (OutOfMemoryError me) {
            // On out-of-memory it requests a garbage collection, ignores any error from that
            // request, and gives up on the image.
            try {
                System.gc();
            } catch (Throwable gte) {
            }
            me.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
