package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.List;

/**
 * Fetches the Instagram media the user liked, from the page cursor in the loader's idToStringMap,
 * marks each one as a favorite and merges them into the shared items list.
 */
class InstagramFeedLoader implements Runnable {
    final FeedLoader timeline;
    final List<PostItem> items;

    InstagramFeedLoader(FeedLoader timeline, List<PostItem> items) {
        this.timeline = timeline;
        this.items = items;
    }

    @Override
    public void run() {
        try {
            List<PostItem> statuses = HamoooooonApplication.getInstance().getInstagramAccount()
                    .getLikedMedia(null, this.timeline.idToStringMap.get(805306880));
            for (PostItem status : statuses) {
                status.setFavorite(true);
            }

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
