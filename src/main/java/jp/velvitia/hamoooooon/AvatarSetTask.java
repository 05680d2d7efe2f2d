package jp.velvitia.hamoooooon;

import android.graphics.Bitmap;

/**
 * Sets the loaded avatar bitmap on the UI thread, or a loading image
 * when no bitmap was loaded.
 */
class AvatarSetTask implements Runnable {

    final AvatarLoadTask loader;
    final Bitmap bitmap;

    AvatarSetTask(AvatarLoadTask loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            // A null bitmap means loading produced nothing, so the loading placeholder is shown
            // instead.
            if (bitmap == null) {
                ImageLoader.showResourceImage(
                        loader.sample.profileImage, R.drawable.loading);
            } else {
                loader.sample.profileImage
                        .setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
