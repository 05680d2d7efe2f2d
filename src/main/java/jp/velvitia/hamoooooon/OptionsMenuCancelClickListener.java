/*
 * Dialog button handler that closes the options-menu editor, with finish as its only action.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class OptionsMenuCancelClickListener implements DialogInterface.OnClickListener {
    final OptionsMenuItemListActivity activity;
    
    OptionsMenuCancelClickListener(OptionsMenuItemListActivity activity){
    	this.activity=activity;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		
	}
}
