/*
 * Dialog button listener for BlueLineActivity whose onClick is empty, so a click runs no code of
 * its own here.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class BlueLineCancelListener implements DialogInterface.OnClickListener {

	final BlueLineActivity activity;
	
	BlueLineCancelListener(final BlueLineActivity activity) {
		this.activity=activity;
	}
	
	public void onClick(final DialogInterface dialog,final int which) {
	}

}
