/*
 * On tap, copies its posts and sorts the copy by repost count, largest first. It stores the result
 * under RetweetedList in the application's message-list store and opens
 * MessageWrapperListActivity.
 */
package jp.velvitia.hamoooooon.support;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.velvitia.hamoooooon.HamoooooonApplication;

class OpenRetweetedListByIdSpan extends StyledClickableSpan {
	final TweetAnalyzer owner;
	final List tweets;

	OpenRetweetedListByIdSpan(final TweetAnalyzer owner,
			final boolean underLined, final boolean colored, final List tweets) {
		super(underLined, colored);
		this.owner = owner;
		this.tweets = tweets;
	}

	@Override
	public void onClick(final View widget) {

		try {
			final List list = new ArrayList();
			list.addAll(tweets);
			// The comparator ranks by getRepostCount, not by id: counts 4 and 9 put the post with
			// 9 first. Sorting the copy keeps the span's own list order intact.
			Collections.sort(list, new TweetIdComparator(this));
			HamoooooonApplication.getInstance().putMessageList("RetweetedList",
					list);
			final Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "ListID");
			intent.putExtra("ListID", "RetweetedList");
			owner.activity.startActivity(intent);

		} catch (final Exception e) {

			e.printStackTrace();
		}
	}
}
