/*
 * Downloads every image URL of every post in a list into one directory through the activity, then
 * shows a toast with the number of URLs handled. A failed single download shows its own toast and
 * the loop goes on; a failure outside that inner try ends the run with a general failure toast.
 * The notice identified by mode is cancelled in every case.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DownloadPhotosRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    final ArrayList tweets;
    final String directory;
    final int mode;

    DownloadPhotosRunnable(TwitterPostBaseActivity activity, ArrayList tweets, String directory, int mode) {
        this.activity = activity;
        this.tweets = tweets;
        this.directory = directory;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            int count = 0;
            new ArrayList();
            Iterator iter = tweets.iterator();
            PostItem tweet;
            List temp;
            Iterator iter2;
            String url;
            while (iter.hasNext()) {
                tweet = (PostItem) iter.next();
                // getImageUrls must return a list; a null would throw into the outer catch and
                // skip all remaining posts.
                temp = tweet.getImageUrls();
                if(temp.size() > 0) {
                    iter2 = temp.iterator();
                    while (iter2.hasNext()) {
                        url = (String) iter2.next();
                        try {
                            activity.downloadImage(tweet, url, directory);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppHelper.showNotification(activity.getActivity(), "Fail download photo " + url, Toast.LENGTH_SHORT);
                        }
                        // count grows after each attempt whether or not it succeeded, so the toast
                        // reports URLs tried: two posts with 2 and 1 URLs, one of which fails,
                        // still show "Complete download photo(3)".
                        ++count;
                    }
                }
            }
            AppHelper.showNotification(activity.getActivity(), "Complete download photo(" + count + ")", Toast.LENGTH_SHORT);
        }
        catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(activity.getActivity(), "Fail download photo", Toast.LENGTH_SHORT);
        } finally {
            NoticeUtils.cancelNotice(activity.getActivity(), mode);
        }
    }
}
