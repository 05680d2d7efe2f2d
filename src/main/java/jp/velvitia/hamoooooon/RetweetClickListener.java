/*
 * Click handler that sends the clicked post to the activity's handleTumblrReblog, passing null as
 * the first argument; exceptions are printed and ignored.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class RetweetClickListener implements View.OnClickListener {

    final TweetItemBinder owner;
    final PostItem tweet;

    RetweetClickListener(TweetItemBinder owner, PostItem tweet) {
        this.owner = owner;
        this.tweet = tweet;
    }

@Override
public void onClick(View v) {

	try {
		owner.activity.handleTumblrReblog(null, tweet);
	} catch (Exception e) {
		e.printStackTrace();
	}

}
}
