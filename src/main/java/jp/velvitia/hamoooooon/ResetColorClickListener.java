/*
 * Resets the name text color preference to DEFAULT, reloads the app config so it takes the new
 * value, then notifies the color panel's listener if one is set.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.support.AppConfig;

class ResetColorClickListener implements View.OnClickListener{
	
	final ColorListAdapter panel;
	
	ResetColorClickListener(ColorListAdapter panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {

		PreferenceKey.NAME_TEXT_COLOR.setString(panel.getContext(), "DEFAULT");
		
		//ユーザの色指定をアプリの設定値に反映する
		AppConfig dataManager = HamoooooonApplication.getInstance()
				.getDataManager();
		// Runs after the preference write so the reloaded config sees DEFAULT.
		dataManager.readConfig();
		
		//リスナーに変更を通知する
		if (panel.listener != null) {
			panel.listener.onColorChanged();
		}

	}
}
