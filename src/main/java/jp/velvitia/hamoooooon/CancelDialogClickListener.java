/*
 * Dialog click listener that returns at once without acting on the click.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

final class CancelDialogClickListener implements
		DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		return;
	}
}
