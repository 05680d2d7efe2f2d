/*
 * Background job that resolves a media id through oEmbed and opens InstagramUserActivity for the
 * media's author.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.widget.Toast;

import jp.velvitia.hamoooooon.instagram.InstagramClient;
import jp.velvitia.hamoooooon.instagram.MediaRef;

class OpenInstagramUserTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final String mediaId;

	OpenInstagramUserTask(TwitterPostBaseActivity activity, String mediaId) {
		this.activity = activity;
		this.mediaId = mediaId;
	}

	@Override
	public void run() {
		try {
			MediaRef mediaRef = InstagramClient.getOembed(mediaId);

			Intent intent = new Intent();
			// Targets the activity by explicit package and class name; the author id travels as
			// the "UserId" extra.
			intent.setClassName(
					"jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.InstagramUserActivity");
			intent.putExtra("UserId", mediaRef.getAuthorId());
			activity.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
			// A failed lookup or launch shows a long "Fail" message and opens nothing.
			AppHelper.showNotification(activity, "Fail", Toast.LENGTH_LONG);
		}
	}
}
