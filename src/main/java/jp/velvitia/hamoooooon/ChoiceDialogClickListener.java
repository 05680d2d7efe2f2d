/*
 * Handles a pick in the button-action choice dialog. The picked index is mapped through the same
 * action array the dialog items were built from, then the chosen key is saved to the button's
 * preference and the button is relabelled. Choosing LAUNCHERITEM instead opens the launcher grid
 * for a result, passing the button id, and saves nothing here.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.AppConfig;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ChoiceDialogClickListener implements DialogInterface.OnClickListener {
	final CustomButtonManager manager;
	final ButtonAction[] buttonActions;
	final String section;
	final int buttonId;
	final Activity activity;
	
	ChoiceDialogClickListener(CustomButtonManager customButtonManager, ButtonAction[] acts, String section, int id, Activity act) {
		this.manager = customButtonManager;
		this.buttonActions = acts;
		this.section = section;
		this.buttonId = id;
		this.activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// which indexes the same array, in the same order, that showChoiceDialog used to build
			// the item labels.
			String key = buttonActions[which].getKey();
			
			ArgumentHolder config = CustomButtonManager.getInstance().findConfig(section, buttonId);
			PreferenceKey pk = config.getKey();
			if(key.equals(ButtonAction.LAUNCHERITEM.getKey())) {
				Intent inte= new Intent();
				inte.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.LauncherGridActivity");
				inte.putExtra("ButtonID", buttonId);
				activity.startActivityForResult(inte, 4);
			} else {
				AppConfig dataManager = HamoooooonApplication.getInstance().getDataManager();
				// Must come before refreshButton, which reads the label back from this preference.
				dataManager.setPrefString(pk, key);
				CustomButtonManager.getInstance().refreshButton(activity, section, buttonId);
			}
		} catch(Exception e) {
			// Any exception is printed and the pick is dropped without saving.
			e.printStackTrace();
		}
	}
}
