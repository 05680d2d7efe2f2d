/*
 * Opens the message list screen to search Evernote notes with the bookmark query, using the first
 * Evernote account's preference name and setting "LoadBookmark" so the list knows the results are
 * bookmarks.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;

import java.util.List;

class LoadBookmarkListener implements Preference.OnPreferenceClickListener {
	final SettingActivity activity;
	LoadBookmarkListener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		List<Account> lst = HamoooooonApplication.getInstance().getEvernoteAccounts();
		// With no Evernote account nothing opens, yet the click is still reported handled.
		if (lst.size() > 0) {
			// Only the first account is used, and the cast requires the list to hold
			// EvernoteAccount objects.
			EvernoteAccount ea = (EvernoteAccount) lst.get(0);
			final Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "Evernote.findNotes");
			intent.putExtra("PreferenceName", ea.getPreferenceName());
			intent.putExtra("Query", "#HamoooooonBookmark");
			intent.putExtra("Title", "Load Bookmark");
			intent.putExtra("LoadBookmark", true);
			activity.startActivity(intent);
		}
		return true;
	}
}
