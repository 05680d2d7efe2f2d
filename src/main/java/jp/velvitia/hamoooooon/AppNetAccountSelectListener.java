/*
 * Opens the app-net account settings screen for the account picked in a list dialog, passing that
 * account's id as the "AccountId" extra and then dismissing the dialog.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;

class AppNetAccountSelectListener implements OnClickListener {

	final SettingActivity	activity;
	final List				accounts;

	AppNetAccountSelectListener(final SettingActivity appNetSetting, final List argv) {
		activity = appNetSetting;
		accounts = argv;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		try {
			// `which` is the tapped item's index, so the list must hold AppNetAccount objects in
			// the same order as the dialog items; a bad index or element type throws, is only
			// printed, and leaves the dialog open.
			final AppNetAccount selectedAccount = (AppNetAccount) accounts.get(which);
			final String AccountId = selectedAccount.getAccountId();
			final Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SettingAppNetActivity");
			intent.putExtra("AccountId", AccountId);
			activity.startActivity(intent);
			dialog.dismiss();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}
}
