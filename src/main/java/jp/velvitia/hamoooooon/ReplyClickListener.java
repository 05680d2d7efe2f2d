/*
 * Click handler that opens the clicked post through the activity's openTweet, printing any
 * exception rather than letting it reach the click dispatch.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {

    final TweetItemBinder owner;
    final PostItem tweet;

    ReplyClickListener(TweetItemBinder owner, PostItem tweet) {
        this.owner = owner;
        this.tweet = tweet;
    }

@Override
public void onClick(View v) {
	try {
                   owner.activity.openTweet(tweet);
	} catch (Exception e) {
		e.printStackTrace();
	}
}
}
