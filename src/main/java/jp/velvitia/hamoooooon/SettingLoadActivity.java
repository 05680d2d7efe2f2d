/*
 * Forwards its launch intent to SettingActivity, then runs SettingRegisterTask on a new thread
 * when that activity returns.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.os.Bundle;

public class SettingLoadActivity extends BaseActivity {

	boolean launched = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated instance finishes at once, so the intent is forwarded only on first
		// creation.
		if (savedInstanceState != null) {
			finish();
		} else {
			if (!launched) {
				launched = true;
				// Forward the received intent to the settings screen.
				final Intent service = getIntent();

				service.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.SettingActivity");
				startActivityForResult(service, 2);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The result code is not checked, so the task starts however SettingActivity finished.
		if (requestCode == 2) {
			try {
				new Thread(new SettingRegisterTask(this)).start();
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}
	}
}
