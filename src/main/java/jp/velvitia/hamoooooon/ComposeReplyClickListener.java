/*
 * Click listener for a quoted status body that wraps the loaded Status in a new PostItem and asks
 * the activity's poll task to show the tweet menu for it.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ComposeReplyClickListener implements View.OnClickListener {
    final StatusViewUpdater parent;

    ComposeReplyClickListener(StatusViewUpdater parent) {
        this.parent = parent;
    }

    @Override
	public void onClick(View arg0) {
        try {
            // The activity is reached through StatusViewUpdater, then its StatusLoadCallback, then
            // its TweetItemBinder; the content view is passed along with the post.
            this.parent.parent.owner.activity.getPollTask().showTweetMenu(new PostItem(this.parent.status),
                this.parent.parent.owner.activity.getContentView());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
