/*
 * Handles a settings click by comparing the number of accounts from AppHelper.getAccounts with
 * StringUtils.getMaxAccountCount: at or over the limit a limit message is shown, otherwise the PIN
 * input screen is started.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;

import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;

class CheckAccountLimitListener implements Preference.OnPreferenceClickListener {
	final SettingActivity activity;
	CheckAccountLimitListener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		try {
			List<Account> lst = AppHelper.getAccounts(activity, false);
			// The test is >=, so with a limit of 3 and 3 accounts the message appears and no
			// screen opens.
			if (lst.size() >= StringUtils.getMaxAccountCount()) {
				StringUtils.showAccountLimitMessage(activity, lst.size());
			} else {
				// open PIN activity
				final Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.InputPinActivity");
				activity.startActivity(intent);
			}
		} catch (final Exception e) {
			// Failures are only printed; the click is still reported as handled.
			e.printStackTrace();
		}
		return true;
	}
}
