/*
 * Confirm handler that runs routeTweetAction on every listed item with the flags false, false,
 * true, then shows a notification, plays the favorite sound and leaves selection mode.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

import twitter4j.Twitter;

class FavoriteAllListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	final List tweets;
	final Twitter twitter;
	FavoriteAllListener(
		final TwitterPostBaseActivity activity,
		final List tweets,
		final Twitter twitter) {
			this.activity = activity;
			this.tweets = tweets;
			this.twitter = twitter;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		try {
			// An exception from any item stops the loop, so later items are skipped and no
			// notification, sound or selection reset happens.
			for (final PostItem status : (List<PostItem>) tweets) {
				activity.routeTweetAction(
						twitter,
						status,
						false,
						false,
						true);
			}
			AppHelper.showNotification(
					activity,
					"Favorited",
                    1
			);
			activity.playSound(
					PreferenceKey.FAVORITE_SE_URL,
					10000
			);
			activity.setSelectionMode(
					false,
					0,
					null
			);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
