/*
 * Applies a prepared BitmapDrawable as the background of the banner view reached through the
 * holder's activity; it touches a view, and any exception is only printed.
 */
package jp.velvitia.hamoooooon;

import android.graphics.drawable.BitmapDrawable;

/**
 * Sets a loaded background bitmap on the UI thread.
 */
class BackgroundDrawableTask implements Runnable {

    final LoadBitmapRunnable holder;
    final BitmapDrawable drawable;

    BackgroundDrawableTask(LoadBitmapRunnable holder, BitmapDrawable drawable) {
        this.holder = holder;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        try {
            holder.activity.bannerView.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
