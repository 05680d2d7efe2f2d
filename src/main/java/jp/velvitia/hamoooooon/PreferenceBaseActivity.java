/*
 * Base for preference screens that close on the app's local finish broadcast and follow the stored
 * orientation setting. onCreate registers a PreferenceFinishReceiver for the APP_FINISH action
 * with LocalBroadcastManager, and onDestroy unregisters it. onStart reapplies the orientation each
 * time the screen becomes visible, so a changed setting takes effect on return.
 */
package jp.velvitia.hamoooooon;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v4.content.LocalBroadcastManager;

public class PreferenceBaseActivity extends PreferenceActivity {
	BroadcastReceiver finishReceiver;
	boolean orientationLocked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("jp.velvitia.hamoooooon.APP_FINISH");

		finishReceiver = new PreferenceFinishReceiver(this);
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(finishReceiver, filter);
	}

	protected void applyOrientation() {
		try {
			String stateVal = HamoooooonApplication.getInstance().getPrefString(PreferenceKey.SetRequestedOrientation);
			// PORTRAIT and LANDSCAPE lock the screen; any other value, including null, unlocks it.
			if ("PORTRAIT".equals(stateVal)) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				orientationLocked = true;
			} else if ("LANDSCAPE".equals(stateVal)) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				orientationLocked = true;
			} else {
				// The flag limits the reset to SCREEN_ORIENTATION_UNSPECIFIED to screens this
				// instance locked earlier; a screen it never locked keeps its requested
				// orientation.
				if (orientationLocked) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
				orientationLocked = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		applyOrientation();
	}

	@Override
	protected void onDestroy() {
		try {
			LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}
}
