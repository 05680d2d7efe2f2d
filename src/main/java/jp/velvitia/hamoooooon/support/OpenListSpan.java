/*
 * Tapping this span puts its posts under the List key of the application's message-list store. It
 * then launches MessageWrapperListActivity with Type set to ListID and ListID set to List.
 */
package jp.velvitia.hamoooooon.support;

import android.content.Intent;
import android.view.View;

import java.util.List;

import jp.velvitia.hamoooooon.HamoooooonApplication;

class OpenListSpan extends StyledClickableSpan {
	final TweetAnalyzer owner;
	final List tweets;

	OpenListSpan(final TweetAnalyzer owner, final boolean underLined,
			final boolean colored, final List tweets) {
		super(underLined, colored);
		this.owner = owner;
		this.tweets = tweets;
	}

	@Override
	public void onClick(final View widget) {

		try {
			HamoooooonApplication.getInstance().putMessageList("List", tweets);
			// The explicit package and class name target the activity directly rather than
			// resolving it through an action.
			final Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "ListID");
			intent.putExtra("ListID", "List");
			this.owner.activity.startActivity(intent);

		} catch (final Exception e) {

			e.printStackTrace();
		}
	}
}
