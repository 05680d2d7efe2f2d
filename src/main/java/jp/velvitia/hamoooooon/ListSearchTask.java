/*
 * Adds the query as a single tag to each photo in the listener's list through a Flickr client. It
 * then refetches each photo and hands the rebuilt PostItem to the activity. The progress shown by
 * the listener is hidden in finally, even when no client is available.
 */
package jp.velvitia.hamoooooon;

import com.googlecode.flickrjandroid.photos.Photo;
import com.googlecode.flickrjandroid.photos.PhotosInterface;

import java.util.List;

class ListSearchTask implements Runnable {
    final String query;
    final ListSearchDialogListener listener;

    ListSearchTask(ListSearchDialogListener listener, String query) {
        super();
        this.listener = listener;
        this.query = query;
    }

    @Override
    public void run() {
        try {
            com.googlecode.flickrjandroid.Flickr client = HamoooooonApplication.getInstance().createExternalClient();
            if (client != null) {
                PhotosInterface client2 = client.getPhotosInterface();
                String[] array = new String[]{query};
                // The list is cast to PostItems. Each item has its own try, so one failing photo
                // is printed and the remaining ones are still tagged.
                for (PostItem item : (List<PostItem>) listener.list) {
                    try {
                        client2.addTags(item.getUniqueId(), array);
                        Photo oldPost = client2.getInfo(item.getUniqueId(), (String) null);
                        PostItem newStatus = new PostItem(oldPost);
                        if (newStatus != null) {
                            listener.activity.onTweetUpdated(newStatus);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            listener.activity.hideProgress();
        }
    }
}
