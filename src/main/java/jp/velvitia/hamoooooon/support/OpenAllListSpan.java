/*
 * Clickable text span that, when tapped, puts its list of posts into the application's
 * message-list store under the key AllList and opens MessageWrapperListActivity to show it.
 */
package jp.velvitia.hamoooooon.support;

import android.content.Intent;
import android.view.View;

import java.util.List;

import jp.velvitia.hamoooooon.HamoooooonApplication;

class OpenAllListSpan extends StyledClickableSpan {
	final TweetAnalyzer owner;
	final List tweets;

	OpenAllListSpan(final TweetAnalyzer owner, final boolean underLined,
			final boolean colored, final List tweets2) {
		super(underLined, colored);
		this.owner = owner;
		this.tweets = tweets2;
	}

	@Override
	public void onClick(final View widget) {

		try {
			// The span's own list reference is handed over, with no copy made here. The same
			// AllList key is sent below in the ListID extra.
			HamoooooonApplication.getInstance().putMessageList("AllList",
					tweets);
			final Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "ListID");
			intent.putExtra("ListID", "AllList");
			this.owner.activity.startActivity(intent);

		} catch (final Exception e) {

			e.printStackTrace();
		}
	}
}
