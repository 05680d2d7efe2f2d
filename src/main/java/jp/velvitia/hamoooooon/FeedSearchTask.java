/*
 * Searches Feedly feeds for the query on a background thread and opens the feed list activity with
 * the results. When the query finds nothing, it looks for a URL in the query and searches again by
 * that URL's host. Dialog 701 is removed at the end in every case, and any error during removal is
 * ignored.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.net.Uri;

import java.util.regex.Matcher;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeedsSearchResult;

class FeedSearchTask implements Runnable {
	private final FeedSearchDialogListener parent;
	private final String query;

	FeedSearchTask(FeedSearchDialogListener parent, String query) {
		this.parent = parent;
		this.query = query;
	}

	@Override
	public void run() {
		try {
			// A null account skips the search but still reaches the finally block.
			if (parent.account != null) {
				FeedlyClient client = FeedlyClient.forAccount(parent.account);
				FeedlyFeedsSearchResult result = client.searchFeeds(query);
				if (result.results != null && result.results.size() > 0) {
					Intent intent = MessageWrapperListActivity
							.createFeedlyFeedListIntent(parent.account,
									result.results, true);
					parent.activity.startActivity(intent);
				} else {
					// No direct hit: retry with the host of a URL in the query
					Matcher m = AppHelper.URL_PATTERN.matcher(query);
					if (m.find()) {
						String url = m.group();
						try {
							Uri uri = Uri.parse(url);
							String host = uri.getHost();
							if (host != null) {
								// Only the host part is searched, not the path; if this search
								// also finds nothing, no activity starts.
								result = client.searchFeeds(host);
								if (result.results != null
										&& result.results.size() > 0) {
									Intent intent = MessageWrapperListActivity
											.createFeedlyFeedListIntent(
													parent.account,
													result.results, true);
									parent.activity.startActivity(intent);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				parent.activity.removeDialog(701);
			} catch (Exception e) {

			}
		}
	}
}
