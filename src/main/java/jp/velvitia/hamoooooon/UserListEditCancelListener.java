/*
 * Dialog click handler whose onClick is empty, so a click runs nothing.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

final class UserListEditCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
