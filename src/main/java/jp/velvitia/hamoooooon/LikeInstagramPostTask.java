/*
 * Background job that resolves a media id through oEmbed and likes the resulting media on the
 * application's Instagram account.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.instagram.InstagramClient;
import jp.velvitia.hamoooooon.instagram.MediaRef;

class LikeInstagramPostTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final String mediaId;

	LikeInstagramPostTask(TwitterPostBaseActivity activity, String mediaId) {
		this.activity = activity;
		this.mediaId = mediaId;
	}

	@Override
	public void run() {
		try {
			// The media id from the oEmbed reference, not the passed mediaId, is what gets liked.
			MediaRef mediaRef = InstagramClient.getOembed(mediaId);
			HamoooooonApplication.getInstance()
					.getInstagramAccount().likeMedia(mediaRef.getMediaId());
			AppHelper.showNotification(activity, "Post likes",
					Toast.LENGTH_LONG);
		} catch (Exception ex) {
			// A failure in either the lookup or the like ends in a long "Fail" message.
			ex.printStackTrace();
			AppHelper.showNotification(activity, "Fail", Toast.LENGTH_LONG);
		}
	}
}
