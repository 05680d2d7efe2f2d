/*
 * Removes each tag in list through a Flickr client, then refetches the stored photo and passes the
 * rebuilt PostItem to the activity. Progress is hidden in finally in every case.
 */
package jp.velvitia.hamoooooon;

import com.googlecode.flickrjandroid.photos.Photo;
import com.googlecode.flickrjandroid.photos.PhotosInterface;

import java.util.List;

class TweetLookupTask implements Runnable {
    final PostItem status;
    final List list;
    final TwitterPostBaseActivity activity;

    TweetLookupTask(TwitterPostBaseActivity activity, List list, PostItem status) {
        super();
        this.activity = activity;
        this.list = list;
        this.status = status;

    }

    public void run() {

        try {
            com.googlecode.flickrjandroid.Flickr client = HamoooooonApplication.getInstance().createExternalClient();
            if (client != null) {
                PhotosInterface client2 = client.getPhotosInterface();
                // The list is cast to tag strings. These calls share one try, so a single failing
                // removal stops the rest and skips the refresh.
                for (String tag : (List<String>) list) {
                    client2.removeTag(tag);
                }
                Photo oldPost = client2.getInfo(status.getUniqueId(), (String) null);
                PostItem newStatus = new PostItem(oldPost);
                if (newStatus != null) {
                    activity.onTweetUpdated(newStatus);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.hideProgress();
        }
    }

}
