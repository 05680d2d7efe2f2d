/*
 * Dialog click listener whose onClick body is empty, so a click runs no code of its own; it only
 * keeps the activity it was given.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class RemoveFeedlyCategoryCancelListener implements DialogInterface.OnClickListener{
	@SuppressWarnings("unused")
	final TwitterPostBaseActivity activity;
	
	RemoveFeedlyCategoryCancelListener(final TwitterPostBaseActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}

}
