/*
 * Tapping this span stores its posts, in their existing order, under RetweetedList in the
 * application's message-list store. It then opens MessageWrapperListActivity with that key in the
 * ListID extra.
 */
package jp.velvitia.hamoooooon.support;

import android.content.Intent;
import android.view.View;

import java.util.List;

import jp.velvitia.hamoooooon.HamoooooonApplication;

class OpenRetweetedListSpan extends StyledClickableSpan {

	OpenRetweetedListSpan(final TweetAnalyzer owner, final boolean underLined,
			final boolean colored, final List tweets2) {
		super(underLined, colored);
		this.owner = owner;
		this.tweets = tweets2;
	}

	/**
	 * These fields are declared after the constructor but assigned in it. Declaration order has no
	 * effect, because Java requires every final field to be set before the constructor finishes.
	 */
	final TweetAnalyzer owner;
	final List tweets;

	@Override
	public void onClick(final View widget) {

		try {
			HamoooooonApplication.getInstance().putMessageList("RetweetedList",
					tweets);
			final Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "ListID");
			intent.putExtra("ListID", "RetweetedList");
			this.owner.activity.startActivity(intent);

		} catch (final Exception e) {

			e.printStackTrace();
		}
	}
}
