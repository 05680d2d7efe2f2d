/*
 * Dialog click listener with an empty handler; a click runs no code.
 */
package jp.velvitia.hamoooooon.support;

import android.content.DialogInterface;

/**
 * 何もしないリスナ
 */
final class NoOpClickListener4 implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
