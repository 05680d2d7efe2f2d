/*
 * Starts the activity's video view as soon as the media player reports it is prepared, printing
 * any failure.
 */
package jp.velvitia.hamoooooon;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoViewActivity activity;

    VideoPreparedListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer arg0) {
        try {
            activity.videoView.start();
        } catch (Exception er) {
            er.printStackTrace();
        }
    }
}
