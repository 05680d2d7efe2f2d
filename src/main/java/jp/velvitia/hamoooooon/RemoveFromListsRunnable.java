/*
 * For each post held by the parent callback, finds the tag entries whose value is one of the
 * chosen list ids, removes each by its id through the photos API, then reloads the post and passes
 * the new copy to onTweetUpdated. Nothing runs when createExternalClient returns null. Posts with
 * no matching entry make no network call. Any exception ends the whole run and is only logged.
 */
package jp.velvitia.hamoooooon;

import com.googlecode.flickrjandroid.photos.Photo;
import com.googlecode.flickrjandroid.photos.PhotosInterface;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class RemoveFromListsRunnable implements Runnable {
    final ListUnsubscribeCallback parent;
    final List listIds;

    RemoveFromListsRunnable(ListUnsubscribeCallback parent, List listIds) {
        this.parent = parent;
        this.listIds = listIds;
    }

    @Override
    public void run() {
        try {
            com.googlecode.flickrjandroid.Flickr tumblrClient = HamoooooonApplication.getInstance().createExternalClient();
            if (tumblrClient == null) {
                return;
            }
            PhotosInterface api = tumblrClient.getPhotosInterface();
            PostItem tweet;

            for (Iterator i = parent.tweets.iterator(); i.hasNext(); ) {
                tweet = (PostItem) i.next();
                // A set, so a tag id matched by several entries is removed only once.
                Set set = new HashSet();
                // Each element is cast to a tags.Tag; any other type throws ClassCastException
                // into the outer catch.
                Collection resources = tweet.getEvernoteResources();

                if (resources != null) {
                    Iterator i0 = resources.iterator();
                    com.googlecode.flickrjandroid.tags.Tag resource;
                    while (i0.hasNext()) {
                        resource = (com.googlecode.flickrjandroid.tags.Tag)i0.next();
                        // Entries whose value is null or not among listIds are left alone.
                        if (resource.getValue() != null && listIds.contains(resource.getValue())) {
                            // Example: entries (id 1, value "a"), (id 2, value "b") and (id 3,
                            // value null) with listIds ["a"] give one removeTag call, for id 1.
                            set.add(resource.getId());
                        }
                    }
                }
                if (set.size() > 0) {
                    Iterator i1 = set.iterator();
                    while(i1.hasNext()){
                        api.removeTag((String)i1.next());
                    }
                    // The post is fetched once after all its removals, so the activity gets one
                    // refresh per post, not one per removed tag.
                    Photo finalPost = api.getInfo(tweet.getUniqueId(), (String) null);
                    PostItem finalTweet = new PostItem(finalPost);
                    if (finalTweet != null) {
                        parent.activity.onTweetUpdated(finalTweet);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
