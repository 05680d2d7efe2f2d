/*
 * For each tap, starts a new thread that runs OpenMediaLinkRunnable with the tapped row index.
 * That runnable reads the media URL from urls and downloads it off the UI thread.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.support.ImageSource;

/** Open media link click listener */
class OpenMediaLinkClickListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;
    final ArrayList<ImageSource> urls;
    OpenMediaLinkClickListener(TwitterPostBaseActivity activity, ArrayList<ImageSource> urls) {
        this.activity = activity;
        this.urls = urls;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new OpenMediaLinkRunnable(this, which)).start();
    }
}
