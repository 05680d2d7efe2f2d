package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * Click handler whose empty body makes the button do nothing.
 */
class EmptyClickListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	EmptyClickListener(
	final TwitterPostBaseActivity activity) {
			this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
