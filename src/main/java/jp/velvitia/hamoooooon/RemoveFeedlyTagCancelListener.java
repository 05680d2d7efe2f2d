package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * Dialog click listener with an empty onClick, so a click runs no code here; it only holds the
 * activity passed in.
 */
class RemoveFeedlyTagCancelListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	
	RemoveFeedlyTagCancelListener(final TwitterPostBaseActivity activity){
		super();
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(final DialogInterface arg0, final int arg1) {
	}

}
