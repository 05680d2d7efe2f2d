package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * Click handler whose body is empty, so pressing the button runs no code here.
 */
class DismissClickListener2 implements DialogInterface.OnClickListener{
	@SuppressWarnings("unused")
	final TwitterPostBaseActivity activity;
	
	DismissClickListener2(final TwitterPostBaseActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}

}
