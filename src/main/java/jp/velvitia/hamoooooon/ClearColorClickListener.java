/*
 * Resets the stored text color preference to the literal string "DEFAULT", reloads the config
 * through the data manager, and then tells the adapter's listener, if one is set, that the color
 * changed.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ClearColorClickListener implements View.OnClickListener{
	final ColorListAdapter preference;
	
	ClearColorClickListener(ColorListAdapter p){
		preference=p;
	}

	@Override
	public void onClick(View v) {
		PreferenceKey.VIA_TEXT_COLOR.setString(preference.getContext(), "DEFAULT");
		HamoooooonApplication app=HamoooooonApplication.getInstance();
		app.getDataManager().readConfig();
		if(preference.listener!=null){
			preference.listener.onColorChanged();
		}
		
	}

}
