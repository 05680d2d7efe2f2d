/*
 * Click handler that shows the activity's Instagram user menu for the post's author, passing the
 * author id as a string and the display name; exceptions are printed and ignored.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final TweetItemBinder owner;
    final PostItem tweet;

    SearchClickListener(TweetItemBinder owner, PostItem tweet) {
        this.owner = owner;
        this.tweet = tweet;
    }

@Override
public void onClick(View v) {
	try {
		owner.activity.showInstagramUserMenu(tweet.getAuthorId() + "", tweet.getDisplayName2());
	} catch (Exception e) {
		e.printStackTrace();
	}
}
}
