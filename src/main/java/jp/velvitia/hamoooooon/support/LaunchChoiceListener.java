/*
 * Dialog choice handler for a launch preference. Two special choices open the package picker, one
 * in shortcut mode and one in application mode, and the preference key goes along so the result
 * can be stored later. Any other choice is stored directly, shown as the summary of the preference
 * screen, and the notification is refreshed.
 */
package jp.velvitia.hamoooooon.support;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceScreen;

import java.util.List;

import jp.velvitia.hamoooooon.PreferenceKey;

final class LaunchChoiceListener implements DialogInterface.OnClickListener {
	/**
	 * Option values; summaries holds their labels at the same indexes.
	 */
	final List choices;
	final PreferenceKey prefs;
	final Activity activity;
	final PreferenceScreen screen;
	final String[] summaries;

	LaunchChoiceListener(List choices, PreferenceKey prefs, Activity activity, PreferenceScreen screen, String[] summaries) {
		this.choices = choices;
		this.prefs = prefs;
		this.activity = activity;
		this.screen = screen;
		this.summaries = summaries;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		try {
			String choice = (String) choices.get(whichButton);
			if (choice.equals("SHORTCUT")) {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.PackageListActivity");
				intent.putExtra("ShortCut", true);
				intent.putExtra("AllValueKey", prefs.getKey());
				// Request code 2234 is what the host activity receives in its result callback for
				// either picker mode.
				activity.startActivityForResult(intent, 2234);
			} else if (choice.equals("APPLICATION")) {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.PackageListActivity");
				intent.putExtra("MenuLauncher", true);
				intent.putExtra("AllValueKey", prefs.getKey());
				activity.startActivityForResult(intent, 2234);
			} else {
				// The summary is taken from the same index as the choice, so both arrays must line
				// up.
				screen.setSummary(summaries[whichButton]);
				prefs.setStringValue(choice);
				StringUtils.updateNotification((Context) activity);
			}
			// The dialog closes on every path that does not throw; an exception skips this step
			// and is only logged.
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
