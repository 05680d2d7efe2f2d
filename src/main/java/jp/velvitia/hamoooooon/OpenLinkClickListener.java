/*
 * For each tap, starts a new thread that runs OpenLinkRunnable with the tapped row index. That
 * runnable reads the URL from urls and downloads it off the UI thread.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.support.ImageSource;

/** Open link click listener */
class OpenLinkClickListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;
    final ArrayList<ImageSource> urls;
    OpenLinkClickListener(TwitterPostBaseActivity activity, ArrayList<ImageSource> urls) {
        this.activity = activity;
        this.urls = urls;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new OpenLinkRunnable(this, which)).start();
    }
}
