/*
 * Sets a decoded bitmap as the background of the owning activity's banner view, packaged as a
 * Runnable for posting; failures are only logged.
 */
package jp.velvitia.hamoooooon;

import android.graphics.drawable.BitmapDrawable;

class BackgroundDrawableSetter implements Runnable {
  final ImageLoadTask owner;
  final BitmapDrawable drawable;

  BackgroundDrawableSetter(final ImageLoadTask owner,
      final BitmapDrawable drawable) {
    this.owner = owner;
    this.drawable = drawable;
  }

  @Override
  public void run() {
    try {
      owner.activity.bannerView.setBackgroundDrawable(drawable);
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }
}
