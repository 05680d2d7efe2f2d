/*
 * Clickable span that, when tapped, sorts a copy of its posts by favorite count, highest first. It
 * stores that copy under LikedList in the application's message-list store and opens
 * MessageWrapperListActivity on it.
 */
package jp.velvitia.hamoooooon.support;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.velvitia.hamoooooon.HamoooooonApplication;

class OpenLikedListSortedSpan extends StyledClickableSpan {
	final TweetAnalyzer owner;
	final List tweets;

	OpenLikedListSortedSpan(final TweetAnalyzer owner,
			final boolean underLined, final boolean colored, final List tweets) {
		super(underLined, colored);
		this.owner = owner;
		this.tweets = tweets;
	}

	@Override
	public void onClick(final View widget) {

		try {
			{
				// Sorting a new ArrayList leaves the span's own list in its original order, so
				// repeated clicks always start from the same input.
				final List list = new ArrayList();
				list.addAll(tweets);
				Collections.sort(list, new TweetRankComparator(this));
				HamoooooonApplication.getInstance().putMessageList("LikedList",
						list);
			}
			final Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "ListID");
			intent.putExtra("ListID", "LikedList");
			owner.activity.startActivity(intent);

		} catch (final Exception e) {

			e.printStackTrace();
		}
	}
}
