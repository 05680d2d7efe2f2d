/*
 * Dialog handler that saves the menu items, resets the application's timeline cache, and then
 * closes the screen.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class OptionsMenuClearClickListener implements DialogInterface.OnClickListener {
    final OptionsMenuItemListActivity activity;
    
    OptionsMenuClearClickListener(OptionsMenuItemListActivity activity){
    	this.activity=activity;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// If saving or resetting throws, the later steps are skipped and the screen stays
			// open.
			activity.saveItems();
			HamoooooonApplication.getInstance().resetTimelineCache();
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
