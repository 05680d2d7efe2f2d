/*
 * Restarts playback from the start each time the video ends, so it loops while the activity stays
 * open.
 */
package jp.velvitia.hamoooooon;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoViewActivity activity;

    VideoCompletionListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            // Seeking to 0 first makes playback resume at the beginning, not the end.
            activity.videoView.seekTo(0);
            activity.videoView.start();
        } catch (Exception er) {
            er.printStackTrace();
        }
    }
}
