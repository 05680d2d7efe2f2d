/*
 * Click handler that opens the Facebook feed of a post's author through the binder's activity,
 * passing the author's Facebook user id and display name; exceptions are printed and otherwise
 * ignored.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class FacebookUserFeedClickListener implements View.OnClickListener {

    final TweetItemBinder owner;
    final PostItem tweet;

    FacebookUserFeedClickListener(TweetItemBinder owner, PostItem tweet) {
        this.owner = owner;
        this.tweet = tweet;
    }
    
@Override
public void onClick(View v) {
	try {
		String fbUserName = tweet.getFacebookUserId();
		owner.activity.openUserFeed(fbUserName, tweet.getDisplayName2());
	} catch (Exception e) {
		e.printStackTrace();
	}
}
}
