package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * Click handler that does nothing when a dialog button is pressed.
 */
class EmptyClickListener2 implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	
	EmptyClickListener2(final TwitterPostBaseActivity activity){
		super();
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(final DialogInterface arg0, final int arg1) {
	}

}
