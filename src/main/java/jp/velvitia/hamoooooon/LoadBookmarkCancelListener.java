/*
 * Dialog click listener for BaseActivity with an empty onClick, so a click does no extra work
 * here.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class LoadBookmarkCancelListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;
	
	LoadBookmarkCancelListener(final BaseActivity activity) {
		this.activity=activity;
	}
	
	public void onClick(final DialogInterface dialog, final int which) {
	}

}
