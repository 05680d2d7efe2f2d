/*
 * Opens a Feedly entry's permalink when it is clicked, first syncing its read state if it was
 * unread. The link, the resolved Feedly account and the entry all go to StringUtils.openLink
 * together.
 */
package jp.velvitia.hamoooooon;

import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.support.StringUtils;

class FeedlyEntryOpenClickListener implements View.OnClickListener {

    final TweetItemBinder owner;
    final PostItem tweet;

    FeedlyEntryOpenClickListener(TweetItemBinder owner, PostItem tweet) {
        this.owner = owner;
        this.tweet = tweet;
    }
    
@Override
public void onClick(View v) {

	try {
		String link = tweet.getPermalink();
		FeedlyAccount feedlyAccount = owner.activity.resolveFeedlyAccount();
		Uri uri = Uri.parse(link);
		// Only an unread entry is sent to syncEntryStates, wrapped in a one-item list because that
		// method takes a batch.
		if (tweet.isUnread()) {
			List<PostItem> unreadList = new ArrayList<PostItem>();
			unreadList.add(tweet);
			owner.activity.syncEntryStates(unreadList);
		}
		// The local flag is cleared whether or not a sync was sent, so a second click on the same
		// entry sends nothing.
		tweet.setUnread(false);
		StringUtils.openLink(owner.activity, uri, null, feedlyAccount, tweet.getFeedlyEntry());
	} catch (Exception e) {
		e.printStackTrace();
	}

}
}
