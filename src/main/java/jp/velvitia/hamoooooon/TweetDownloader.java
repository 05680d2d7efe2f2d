/*
 * Asks the activity to download the image for a post with the given text and title, then shows a
 * short success toast or a long failure toast.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

class TweetDownloader implements Runnable {
    final PostItem status;
    final String text;
    final String title;
    final TwitterPostBaseActivity activity;

    TweetDownloader(TwitterPostBaseActivity activity, PostItem status, String text, String
            title) {
        super();
        this.activity = activity;
        this.status = status;
        this.text = text;
        this.title = title;
    }

    @Override
    public void run() {
        // mess stays empty, so the toasts read "Success:Download " and "Fail:Download " with a
        // trailing space.
        String mess = "";
        try {
            activity.downloadImage(status, text, title);

            AppHelper.showNotification(activity, "Success:Download " + mess, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(activity, "Fail:Download " + mess, Toast.LENGTH_LONG);
        }

    }
}
