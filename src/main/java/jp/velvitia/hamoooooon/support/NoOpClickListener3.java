/*
 * Dialog click listener with an empty body; a click runs none of its own code.
 */
package jp.velvitia.hamoooooon.support;

import android.content.DialogInterface;

final class NoOpClickListener3 implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
