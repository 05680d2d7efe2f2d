/*
 * Fetches the full Flickr info for one photo and appends it to the shared list as a PostItem.
 */
package jp.velvitia.hamoooooon;

import com.googlecode.flickrjandroid.photos.Photo;

import java.util.List;

class SingleItemFeedTask implements Runnable {
    final Photo item;
    final FeedLoader feed;
    final List results;

    SingleItemFeedTask(FeedLoader feed, Photo item, List results) {
        this.feed = feed;
        this.item = item;
        this.results = results;
    }

    public void run() {
        try {
            Photo post = HamoooooonApplication.getInstance().createExternalClient().getPhotosInterface().getInfo(this.item.getId(), this.item.getSecret());
            // Copies the input photo's public flag onto the fetched one, so the result keeps the
            // caller's value.
            post.setPublicFlag(this.item.isPublicFlag());
            // Locks the list object itself and appends with no duplicate check.
            synchronized (this.results) {
                this.results.add(new PostItem(post));
            }
        } catch (Exception e) {
            // Failures are only logged; nothing is added.
            e.printStackTrace();
        }
    }
}
