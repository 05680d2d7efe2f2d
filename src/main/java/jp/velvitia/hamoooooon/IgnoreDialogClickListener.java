/*
 * Dialog click listener owned by a WebViewCacheClearClickListener; its onClick body is empty, so
 * choosing this button runs no code here.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class IgnoreDialogClickListener implements OnClickListener {

	final WebViewCacheClearClickListener	owner;

	IgnoreDialogClickListener(final WebViewCacheClearClickListener argv) {
		owner = argv;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {}
}
