/*
 * Span tied to one mention. On tap it looks up the mention's text in mentionLists, stores the list
 * it finds under MentionList in the application's message-list store, and opens
 * MessageWrapperListActivity for it.
 */
package jp.velvitia.hamoooooon.support;

import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.TextRange;

class OpenMentionListAltSpan extends StyledClickableSpan {
	final TweetAnalyzer host;
	final TextRange mention;
	final Map mentionLists;

	OpenMentionListAltSpan(final TweetAnalyzer host,
			final boolean underLined, final boolean colored,
			final TextRange mention, final Map mentionLists) {
		super(underLined, colored);
		this.host = host;
		this.mention = mention;
		this.mentionLists = mentionLists;
	}

	@Override
	public void onClick(final View widget) {

		try {
			// The mention text is used verbatim as the map key, so it must match the keys
			// mentionLists was built with. With a standard Map, an unmatched key returns null, and
			// that null is what gets stored.
			final String key = mention.text;
			final List list = (List) mentionLists.get(key);
			HamoooooonApplication.getInstance().putMessageList("MentionList",
					list);
			final Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "ListID");
			intent.putExtra("ListID", "MentionList");
			host.activity.startActivity(intent);

		} catch (final Exception e) {

			e.printStackTrace();
		}
	}
}
