package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.List;

import jp.velvitia.hamoooooon.tumblr.TumblrClient;
import jp.velvitia.hamoooooon.tumblr.TumblrResponse;

/**
 * Fetches liked posts through TumblrClient with saved credentials, marks each one as a favorite
 * and sets the loader's total. It delivers them, then merges them into the shared items list.
 */
class InstagramFeedLoader implements Runnable {
    final TimelineLoader2 timeline;
    final List<PostItem> items;

    InstagramFeedLoader(TimelineLoader2 timeline, List<PostItem> items) {
        this.timeline = timeline;
        this.items = items;
    }

    @Override
    public void run() {
        try {
            TumblrClient client = TumblrClient.fromSavedCredentials();
            TumblrResponse resp = client.getLikes(null, null);
            this.timeline.total = resp.getLikedCount();
            List<PostItem> statuses = resp.getLikedPosts();
            for (PostItem status : statuses) {
                status.setFavorite(true);
            }
            // Delivery happens before the merge into items, so the delivered list may arrive
            // before items holds these posts.
            this.timeline.deliverResult(statuses);

            // Other loaders may share items, so writes happen under the loader's lock and posts
            // already present are skipped.
            synchronized (this.timeline.lock) {
                if (items.size() == 0) {
                    items.addAll(statuses);
                } else {
                    for (PostItem t : statuses) {
                        if (items.indexOf(t) < 0) {
                            items.add(t);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppHelper.showNotification(timeline.context, "Fail to get instagram feed",
                    Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }
}
