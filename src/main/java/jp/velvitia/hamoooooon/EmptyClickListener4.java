package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * Dialog click handler with an empty body for every button.
 */
class EmptyClickListener4 implements DialogInterface.OnClickListener {

	final TwitterPostBaseActivity activity;

	EmptyClickListener4(TwitterPostBaseActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		;
	}
}
