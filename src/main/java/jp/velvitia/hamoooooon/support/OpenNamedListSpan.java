/*
 * Span that, on tap, fetches the list held under its key in listsByKey, publishes it under List in
 * the application's message-list store, and opens MessageWrapperListActivity.
 */
package jp.velvitia.hamoooooon.support;

import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.HamoooooonApplication;

class OpenNamedListSpan extends StyledClickableSpan {
	final TweetAnalyzer host;
	final Map listsByKey;
	final String key;

	OpenNamedListSpan(final TweetAnalyzer host, final boolean underLined,
			final boolean colored, final Map lists, final String listKey) {
		super(underLined, colored);
		this.host = host;
		listsByKey = lists;
		key = listKey;
	}

	@Override
	public void onClick(final View widget) {

		try {
			// The map is read when the click happens, not at construction, so changes made to it
			// after the span was created are seen.
			HamoooooonApplication.getInstance().putMessageList("List",
					(List) listsByKey.get(key));
			final Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "ListID");
			intent.putExtra("ListID", "List");
			host.activity.startActivity(intent);

		} catch (final Exception e) {

			e.printStackTrace();
		}
	}
}
