/*
 * Tapping this span stores its posts, unsorted, under LikedList in the application's message-list
 * store. It then opens MessageWrapperListActivity and names that key in the ListID extra.
 */
package jp.velvitia.hamoooooon.support;

import android.content.Intent;
import android.view.View;

import java.util.List;

import jp.velvitia.hamoooooon.HamoooooonApplication;

class OpenLikedListSpan extends StyledClickableSpan {
	final TweetAnalyzer owner;
	final List tweets;

	OpenLikedListSpan(final TweetAnalyzer owner, final boolean underLined,
			final boolean colored, final List tweets) {
		super(underLined, colored);
		this.owner = owner;
		this.tweets = tweets;
	}

	@Override
	public void onClick(final View widget) {

		try {
			HamoooooonApplication.getInstance().putMessageList("LikedList",
					tweets);
			final Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "ListID");
			intent.putExtra("ListID", "LikedList");
			this.owner.activity.startActivity(intent);

		} catch (final Exception e) {

			// Any exception from storing the list or starting the activity is printed, so the tap
			// never throws out of onClick.
			e.printStackTrace();
		}
	}
}
