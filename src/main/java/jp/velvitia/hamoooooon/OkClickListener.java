/*
 * Dialog click listener for BaseActivity whose onClick body is empty, so a click runs no code
 * here.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;
	
	OkClickListener(final BaseActivity activity) {
		this.activity=activity;
	}
	
	public void onClick(final DialogInterface dialog,final int which) {
	}

}
