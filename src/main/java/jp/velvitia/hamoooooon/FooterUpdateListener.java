/*
 * Callback run when search results load: sets the list footer to the next-page label, adds the
 * creation time of the search task's last tweet when there is one, then hides the progress
 * indicator.
 */
package jp.velvitia.hamoooooon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import twitter4j.Status;

class FooterUpdateListener implements TweetResultListener {
	final SearchResultListActivity activity;

	FooterUpdateListener(SearchResultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTweetsLoaded(List<Status> tweets) {
		try {
			MessageListView lv = (MessageListView) activity.timelineList;
			if (activity.searchTask != null && activity.searchTask.getLastTweet() != null) {
				Status lastTweet = activity.searchTask.getLastTweet();
				if (lastTweet != null) {
					Date d = lastTweet.getCreatedAt();
					// The pattern gives month/day and 24-hour time with no year, so the suffix
					// reads like "(Last:MM/dd HH:mm:ss)".
					SimpleDateFormat sd = new SimpleDateFormat("MM/dd HH:mm:ss");
					String dateStr = sd.format(d);
					lv.setFooterText(activity.getString(R.string.next_page) + "(Last:" + dateStr + ")");
				}
			} else {
				lv.setFooterText(activity.getString(R.string.next_page));
			}
			// If an earlier line throws, hiding the progress is skipped because the catch only
			// prints.
			activity.hideProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
