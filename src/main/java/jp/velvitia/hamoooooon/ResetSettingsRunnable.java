/*
 * Copies one account's data into a target slot: with options selecting database, preferences and
 * icons, it runs three backup or transfer calls from the source id to the target number, applies
 * the source's setting JSON, then clears and reloads the data manager.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.database.HamoooooonDbHelper;
import jp.velvitia.hamoooooon.gsonmodel.SettingJson;
import jp.velvitia.hamoooooon.support.StringUtils;

class ResetSettingsRunnable implements Runnable {

	final ResetConfirmClickListener	owner;

	ResetSettingsRunnable(final ResetConfirmClickListener argv) {
		owner = argv;
	}

	@Override
	public void run() {
		try {
			final BackupOptions options = new BackupOptions();
			options.includeDatabase = true;
			options.includePreferences = true;
			options.includeIcons = true;
			// User lists and the cache are left out of the copy.
			options.includeUserLists = false;
			options.includeCache = false;

			// Preferences get null options, while icons and database receive the options object
			// built above.
			AppPreferences.backupPreferences(owner.account.getId(), owner.number, null);
			IconCache.backupIcons(owner.account.getId(), owner.number, options);
			HamoooooonDbHelper.transferBackup(owner.account.getId(), owner.number, options);

			// Reading or applying the JSON has its own try, so a failure there is printed and the
			// cache clear and config reload still run.
			try {
				final SettingJson json = StringUtils.readSettingJson(owner.activity, owner.account.getId());
				StringUtils.applySettingJson(owner.activity, owner.number, json, options);
			} catch (final Exception ex) {
				ex.printStackTrace();
			}

			HamoooooonApplication.getInstance().getDataManager().clearCaches();
			HamoooooonApplication.getInstance().getDataManager().readConfig();
		} catch (final Exception ex) {
			ex.printStackTrace();
		} finally {
			// ダイアログを閉じる
			try {
				// Removes the dialog 7777 that ResetConfirmClickListener showed, even when an
				// earlier step threw.
				owner.activity.removeDialog(7777);
			} catch (final Exception ex) {

			}
		}
		// Finishing runs after the dialog is removed, whether or not the copy succeeded.
		try {
			owner.activity.finish();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}
}
