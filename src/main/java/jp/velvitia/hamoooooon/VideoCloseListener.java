/*
 * Click handler that finishes the video view activity, closing the player screen.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class VideoCloseListener implements View.OnClickListener {
    final VideoViewActivity activity;

    VideoCloseListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
