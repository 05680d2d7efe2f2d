/*
 * Callback that receives a loaded quoted Status, checks it against the activity's filters, and
 * posts a StatusViewUpdater to the UI thread with the result.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.StringUtils;

import twitter4j.Status;

class StatusLoadCallback implements StatusCallback {
    final TweetItemBinder owner;
    final TweetViewHolder holder;
    final Long            id;
    final PostItem           post;
    final PostItem           reblogPost;

    StatusLoadCallback(TweetItemBinder tweetItemBinder, TweetViewHolder holder, Long id, PostItem post, PostItem reblogPost) {
        this.owner = tweetItemBinder;
        this.holder = holder;
        this.id = id;
        this.post = post;
        this.reblogPost = reblogPost;
    }

    @Override
	public void onStatusLoaded(Status status, boolean hasMedia) {
        // Filtering happens here, before the hop, so the UI runnable only gets the boolean; the
        // status is wrapped in a fresh PostItem for the check.
        boolean ok = StringUtils.passesFilters(owner.activity, new PostItem(status), owner.activity.getLastMarkedId(), owner.activity.settings, owner.activity.getLastMarkedPosition(), false, false, false, true);
        // runOnUiThread lets this callback be called from any thread while the holder's views are
        // touched only on the UI thread.
        owner.activity.runOnUiThread(new StatusViewUpdater(this, ok, status, hasMedia));
    }
}
