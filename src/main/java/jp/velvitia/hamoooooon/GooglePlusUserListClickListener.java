/*
 * Click handler that asks the binder's activity to show the user list for the clicked post,
 * printing any exception and otherwise ignoring it.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class GooglePlusUserListClickListener implements View.OnClickListener {

    final TweetItemBinder owner;
    final PostItem tweet;

    GooglePlusUserListClickListener(TweetItemBinder owner, PostItem tweet) {
        this.owner = owner;
        this.tweet = tweet;
    }

@Override
public void onClick(View v) {
    try {
		owner.activity.openSnsUserList(tweet);
	} catch (Exception e) {
		e.printStackTrace();
	}
}
}
