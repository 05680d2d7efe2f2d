/*
 * Follows the named blog using a Tumblr client built from saved credentials. It then shows a short
 * "Success Follow" toast, or a long "Fail" toast if any step throws.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.tumblr.TumblrClient;

class TumblrFollowTask implements Runnable {
    final String name;
    final TwitterPostBaseActivity activity;

    TumblrFollowTask(TwitterPostBaseActivity activity, String name) {
        super();
        this.activity = activity;
        this.name = name;
    }

    public void run() {
        try {


            TumblrClient.fromSavedCredentials().followBlog(name);


            AppHelper.showNotification(activity, "Success Follow", Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(activity, "Fail", Toast.LENGTH_LONG);
        }
    }
}
