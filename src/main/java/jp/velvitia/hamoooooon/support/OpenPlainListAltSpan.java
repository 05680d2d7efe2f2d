/*
 * When tapped, this span stores its posts under the List key of the application's message-list
 * store and opens MessageWrapperListActivity with ListID set to List.
 */
package jp.velvitia.hamoooooon.support;

import android.content.Intent;
import android.view.View;

import java.util.List;

import jp.velvitia.hamoooooon.HamoooooonApplication;

class OpenPlainListAltSpan extends StyledClickableSpan {
	final TweetAnalyzer owner;
	final List tweets;

	OpenPlainListAltSpan(final TweetAnalyzer owner, final boolean underLined,
			final boolean colored, final List tweets2) {
		super(underLined, colored);
		this.owner = owner;
		this.tweets = tweets2;
	}

	@Override
	public void onClick(final View widget) {

		try {
			// The list reference goes over untouched, with no copy or sort, so the screen receives
			// the posts in the list's current order.
			HamoooooonApplication.getInstance().putMessageList("List", tweets);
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
