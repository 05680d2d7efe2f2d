/*
 * UI-thread pass over every PostItem in a MessageListAdapter that rebuilds each one matching the
 * task item's getId3 as a new PostItem around a CachedStatus forced to favorited. It then notifies
 * the adapter and the activity. Rows with a null tweet are skipped.
 */
package jp.velvitia.hamoooooon;

import android.util.Log;

/** Runnable to update all retweet items in adapter */
class UpdateRetweetItemsRunnable implements Runnable {
    final CreateFavoriteRunnable task;
    final MessageListAdapter adapter;
    UpdateRetweetItemsRunnable(CreateFavoriteRunnable task, MessageListAdapter adapter) {
        this.task = task;
        this.adapter = adapter;
    }
    @Override
    public void run() {
        try {
            int itemCount = this.adapter.getCount();
            // Iterate through all items
            for (int i = 0; i < itemCount; i++) {
                try {
                    PostItem postItem = this.adapter.getItem(i);
                    twitter4j.Status tweet = postItem.getTweet();
                    if (tweet != null) {
                        long tweetId = -1;
                        // The names are crossed: retweetId gets the id of the status being
                        // retweeted (or a plain tweet's own id), and tweetId gets a retweet's own
                        // id.
                        long retweetId = -1;
                        // Determine tweet ID and retweet ID
                        if (tweet.getRetweetedStatus() != null) {
                            retweetId = tweet.getRetweetedStatus().getId();
                            tweetId = tweet.getId();
                        } else {
                            retweetId = tweet.getId();
                        }
                        // Check if this is the tweet we want to update
                        if (retweetId == this.task.item.getId3()) {
                            CachedStatus newState = CachedStatus.wrap(tweet);
                            newState.setFavoritedOverride(true);
                            // The removal comes before the insert at i, so the count and index
                            // stay the same and itemCount remains a valid bound.
                            this.adapter.remove(postItem);
                            // The wrap in a new PostItem keeps the adapter's element type.
                            PostItem newPostItem = new PostItem(newState);
                            this.adapter.insert(newPostItem, i);
                        } else if (tweetId >= 0 && tweetId == this.task.item.getId3()) {
                            // Check if this is the retweet we want to update
                            Log.v("TPB", "aaaa 2");
                            CachedStatus newState = CachedStatus.wrap(tweet);
                            newState.setFavoritedOverride(true);
                            this.adapter.remove(postItem);
                            PostItem newPostItem = new PostItem(newState);
                            this.adapter.insert(newPostItem, i);
                        }
                    }
                } catch (Exception e) {
                    // One failing row is printed and does not stop the scan.
                    e.printStackTrace();
                }
            }
            // Notify adapter of changes
            this.adapter.notifyDataSetChanged();
            this.task.activity.onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
