/*
 * Popup-menu handler keyed by item id: 1000 stores the item's "UserNumber" extra as the default
 * user number and refreshes its summary, 1001 asks to copy a chosen user's settings into the
 * current account.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

import jp.velvitia.hamoooooon.popupmenu.CheckableItem;
import jp.velvitia.hamoooooon.popupmenu.MenuItemListener;

class SettingMenuItemHandler implements MenuItemListener {

	final SettingActivity	activity;

	SettingMenuItemHandler(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	public void onItemSelected(final CheckableItem item) {
		try {
			switch (item.getItemId()) {
			case 1000: {
				final Intent intent = item.getIntent();
				// A missing extra yields -1, which is stored unchanged.
				final int number = intent.getIntExtra("UserNumber", -1);
				PreferenceKey.DefaultUserNumber.setIntValue(number);
				activity.updateDefaultAccountSummary();
				break;
			}

			case 1001: {
				final Intent intent = item.getIntent();
				// The current account is the destination and the picked one the source; with
				// current number 2 and picked 0, account 0's settings are offered for copying into
				// 2.
				final int dstNumber = AppHelper.getCurrentNumber(activity);
				final int srcNumber = intent.getIntExtra("UserNumber", -1);
				final Account srcAccount = AppHelper.getAccount(activity, srcNumber);
				activity.confirmCopySetting(srcAccount, dstNumber);
				break;
			}
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

}
