/*
 * OK-button listener for the notice dialog that YoShoutClickListener shows; its onClick body is
 * empty.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class YoDialogOkListener implements OnClickListener {

	final YoShoutClickListener	owner;

	YoDialogOkListener(final YoShoutClickListener argv) {
		owner = argv;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {}
}
