/*
 * Favorites one status through twitter4j with up to three attempts, then shows the result in the
 * activity's timeline. On success it updates the item and its row, may show a toast and play a
 * sound, and stores the rate-limit status. A 403 answer wraps the item in a CachedStatus forced to
 * favorited and swaps it into whichever adapter the activity exposes. Any other failure notifies
 * the user and records the status id through IconCache as a pending favorite. Network calls and
 * sleeps block the caller, while list changes are posted with runOnUiThread.
 */
package jp.velvitia.hamoooooon;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import twitter4j.TwitterException;

/**
 * Runnable implementation for creating a favorite (like)
 */
class CreateFavoriteRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    /**
     * Despite its name, this holds the twitter4j client that createFavorite is called on, not a
     * tweet.
     */
    final twitter4j.Twitter status;
    final long statusId;
    final PostItem item;
    final boolean showToast;
    final boolean playSound;
    /**
     * Used only when the failed favorite is recorded with IconCache.
     */
    final String accountName;

    CreateFavoriteRunnable(TwitterPostBaseActivity activity, twitter4j.Twitter status, long statusId,
                          PostItem item, boolean showToast, boolean playSound, String accountName) {
        this.activity = activity;
        this.status = status;
        this.statusId = statusId;
        this.item = item;
        this.showToast = showToast;
        this.playSound = playSound;
        this.accountName = accountName;
    }

    @Override
    public void run() {
        twitter4j.Status created = null;
        // retryCount-- > 0 allows three attempts: the checks see 3, 2 and 1, and after the third
        // decrement retryCount is 0, so a third failure is rethrown.
        int retryCount = 3;

        try {
            // Retry loop - attempt to create favorite up to 3 times
            while (retryCount-- > 0) {
                try {
                    // createFavorite returns the updated Status, which replaces the item's tweet
                    // so the row can show it as favorited.
                    created = status.createFavorite(statusId);

                    if (this.item != null) {
                        this.item.setTweet(created);
                        ListView listView = this.activity.getTimelineListView();
                        if (listView != null && this.item != null) {
                            TweetViewHolder holder = new TweetViewHolder();
                            holder.setTweet(this.item);
                            // findViewWithTag compares tags with equals, so a match depends on how
                            // TweetViewHolder defines equality; a null view is still posted, and
                            // the refresh then skips onAccountChanged.
                            View favView = listView.findViewWithTag(holder);
                            this.activity.runOnUiThread(new FavoriteViewRefreshRunnable(this, favView));
                        } else {
                            // Without a list view, the item is marked and reported directly on
                            // this thread instead of being posted.
                            this.activity.setItemFavorited(this.item, true);
                            this.activity.onTweetUpdated(this.item);
                        }
                    }
                    break; // Success - exit retry loop

                } catch (TwitterException e) {
                    e.printStackTrace();

                    // A 403 is rethrown at once so it is not retried; the outer handler treats it
                    // as already favorited.
                    if (e.getStatusCode() == 403) {
                        // Already favorited - handled below
                        throw e;
                    }

                    if (retryCount == 0) {
                        throw e; // No more retries
                    }

                    // Pauses one second between attempts; an InterruptedException here falls to
                    // the last catch and counts as a failed favorite.
                    Thread.sleep(1000);
                }
            }

            // Success path
            if (this.showToast) {
                AppHelper.showNotification(this.activity, "Favorited", 0);
            }
            if (this.playSound) {
                this.activity.playSound(PreferenceKey.FAVORITE_SE_URL, 10000);
            }
            // created is set here because the loop is left only by break after createFavorite
            // returns, or by a throw.
            HamoooooonApplication.getInstance().setRateLimitStatus(AppHelper.getCurrentNumber(this.activity), created.getRateLimitStatus());
        } catch (TwitterException e) {
            e.printStackTrace();

            if (e.getStatusCode() == 403) {
                // Already favorited - mark the shown item as favorited
                AppHelper.showNotification(this.activity, "Already favorited", 1);
                try {
                    // item is read without a null check here, so a null item throws and is only
                    // printed by the e2 catch.
                    CachedStatus favoritedState = CachedStatus.wrap(this.item.getTweet());
                    favoritedState.setFavoritedOverride(true);
                    ArrayAdapter<twitter4j.Status> statusAdapter = this.activity.getArrayAdapter();
                    MessageListAdapter listAdapter = this.activity.getMessageListAdapter();
                    if (listAdapter != null) {
                        int position;
                        // A retweet row is found by scanning for a retweet with the same id; a
                        // plain item is found by getPosition, which uses equals.
                        if (this.item.isRetweet()) {
                            int count = listAdapter.getCount();
                            position = -1;
                            for (int i = 0; i < count; i++) {
                                twitter4j.Status tweet = listAdapter.getItem(i).getTweet();
                                if (tweet != null && tweet.isRetweet() && tweet.getId() == this.item.getTweet().getId()) {
                                    position = i;
                                    break;
                                }
                            }
                        } else {
                            this.item.getTweet();
                            position = listAdapter.getPosition(this.item);
                        }
                        // The row is replaced in place only when getListId() is negative and a
                        // position was found; otherwise every matching row is rescanned.
                        if (this.activity.getListId() < 0L && position >= 0) {
                            this.activity.runOnUiThread(new ReplaceAdapterItemRunnable(this, listAdapter, favoritedState, position));
                        } else {
                            this.activity.runOnUiThread(new UpdateRetweetItemsRunnable(this, listAdapter));
                        }
                    } else if (statusAdapter != null) {
                        Log.v("TPB", "fav 1 " + this.item.isRetweet());
                        int position = -1;
                        twitter4j.Status oldStatus;
                        if (this.item.isRetweet()) {
                            Log.v("TPB", "fav 2 " + this.item.getTweet().getId());
                            Log.v("TPB", "fav 3 " + this.item.getTweet().getRetweetedStatus().getId());
                            int count = statusAdapter.getCount();
                            for (int i = 0; i < count; i++) {
                                twitter4j.Status tweet = statusAdapter.getItem(i);
                                if (tweet.isRetweet() && tweet.getId() == this.item.getTweet().getId()) {
                                    position = i;
                                    break;
                                }
                            }
                            // For a retweet, no old status is passed to the replace step.
                            oldStatus = null;
                        } else {
                            oldStatus = this.item.getTweet();
                            position = statusAdapter.getPosition(oldStatus);
                        }
                        if (this.activity.getListId() < 0L && position >= 0) {
                            this.activity.runOnUiThread(new ReplaceArrayAdapterItemRunnable(this, statusAdapter, oldStatus, favoritedState, position));
                        } else {
                            this.activity.runOnUiThread(new UpdateArrayAdapterItemsRunnable(this, statusAdapter));
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                // A non-403 Twitter failure gets the same notice and pending record as other
                // exceptions below.
                AppHelper.showNotification(this.activity, "Fail favorite", 1);
                try {
                    IconCache.addPendingFavorite(AppHelper.getCurrentNumber(this.activity), this.accountName, this.statusId);
                    IconCache.savePending(this.activity);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Also covers errors outside the retry loop, such as an interrupted sleep or a failure
            // while updating the list.
            e.printStackTrace();
            AppHelper.showNotification(this.activity, "Fail favorite", 1);
            try {
                IconCache.addPendingFavorite(AppHelper.getCurrentNumber(this.activity), this.accountName, this.statusId);
                IconCache.savePending(this.activity);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

}
