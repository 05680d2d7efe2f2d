/*
 * Dialog click listener that takes no action when its button is pressed.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

final class BlockUserCancelListener implements DialogInterface.OnClickListener {	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
