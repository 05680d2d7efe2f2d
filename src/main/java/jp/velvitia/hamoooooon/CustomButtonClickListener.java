/*
 * Click handler that CustomButtonManager.refreshButtons attaches to each custom button. It
 * forwards the button's section and view id to performButtonAction. It acts only when the view's
 * context is a TwitterPostBaseActivity; otherwise the click does nothing.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.View;

class CustomButtonClickListener implements View.OnClickListener {
	final CustomButtonManager manager;
	final String section;
	final ArgumentHolder config;

	CustomButtonClickListener(CustomButtonManager customButtonManager, String sec, ArgumentHolder cfg) {
		manager = customButtonManager;
		section = sec;
		config = cfg;
	}
	
	@Override
	public void onClick(View v) {
		try {
			Context ctx = v.getContext();
			if(ctx instanceof TwitterPostBaseActivity) {
				TwitterPostBaseActivity act = (TwitterPostBaseActivity) ctx;
				manager.performButtonAction(act, section, config.getCode());
			}
		} catch(Exception e) {
			// An exception thrown by the action is printed here instead of escaping the click
			// callback.
			e.printStackTrace();
		}
	}
}
