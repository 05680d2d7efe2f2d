/*
 * Click handler for a plain view, not a preference, that opens the twitter4j project site through
 * StringUtils.openUrl.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.View;

import jp.velvitia.hamoooooon.support.StringUtils;

class OpenTwitter4jSiteListener implements View.OnClickListener {
	final SettingActivity activity;
	OpenTwitter4jSiteListener(SettingActivity SettingActivity) {
		this.activity = SettingActivity;
	}

	@Override
	public void onClick(View v) {
		StringUtils.openUrl((Context) activity, "http://twitter4j.org/");
	}

}
