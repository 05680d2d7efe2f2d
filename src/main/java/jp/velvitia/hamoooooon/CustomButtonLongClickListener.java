/*
 * Long-press handler set next to the click handler by refreshButtons. It opens the action choice
 * dialog for this button so the user can reassign it. As with the click handler, this happens only
 * when the view's context is a TwitterPostBaseActivity.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.View;

class CustomButtonLongClickListener implements View.OnLongClickListener {
	final CustomButtonManager manager;
	final String section;
	final ArgumentHolder config;

	CustomButtonLongClickListener(CustomButtonManager customButtonManager, String sec, ArgumentHolder cfg) {
		manager = customButtonManager;
		section = sec;
		config = cfg;
	}
	
	@Override
	public boolean onLongClick(View v) {
		Context ctx = v.getContext();
		if(ctx instanceof TwitterPostBaseActivity) {
			TwitterPostBaseActivity act = (TwitterPostBaseActivity) ctx;
			manager.showChoiceDialog(act, section, config.getCode());
		}
		
		// trueを返して長押しイベントを消費する
		return true;
	}
}
