/*
 * Background job that resolves a media id to its oEmbed reference, then calls updateRelationship
 * on the application's Instagram account with the media's author id and commentText.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.instagram.InstagramClient;
import jp.velvitia.hamoooooon.instagram.MediaRef;

class LikeInstagramMediaTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final String mediaId;
	/**
	 * Passed as the relationship argument and echoed in the success message.
	 */
	final String commentText;

	LikeInstagramMediaTask(TwitterPostBaseActivity activity, String mediaId,
			String commentText) {
		this.activity = activity;
		this.mediaId = mediaId;
		this.commentText = commentText;
	}

	@Override
	public void run() {
		try {
			MediaRef mediaRef = InstagramClient.getOembed(mediaId);
			HamoooooonApplication.getInstance()
					.getInstagramAccount().updateRelationship(mediaRef.getAuthorId(),
					commentText);
			// With commentText "abc" the message reads "Success abc".
			AppHelper.showNotification(activity, "Success " + commentText,
					Toast.LENGTH_LONG);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppHelper.showNotification(activity, "Fail", Toast.LENGTH_LONG);
		}
	}
}
