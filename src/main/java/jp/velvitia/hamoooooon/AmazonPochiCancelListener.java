/*
 * Dialog button handler whose click does nothing beyond the dialog closing; the stored activity is
 * not read here.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class AmazonPochiCancelListener implements DialogInterface.OnClickListener {
	@Override
    public void onClick(DialogInterface dialog, int which) {
	}

	final TwitterPostBaseActivity activity;

	AmazonPochiCancelListener(TwitterPostBaseActivity activity) {
		this.activity = activity;
	}
}
