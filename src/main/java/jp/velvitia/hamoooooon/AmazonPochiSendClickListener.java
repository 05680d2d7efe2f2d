/*
 * Dialog button handler that passes the stored item to sendToAmazonPochi. An exception from that
 * call is only logged, so the dialog closes with no message.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class AmazonPochiSendClickListener implements
		DialogInterface.OnClickListener {
	final PostItem note;

    @Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			activity.sendToAmazonPochi(note);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    final TwitterPostBaseActivity activity;

    AmazonPochiSendClickListener(TwitterPostBaseActivity activity, PostItem note) {
        this.activity = activity;
        this.note = note;
    }
}
