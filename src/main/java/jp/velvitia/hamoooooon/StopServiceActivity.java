/*
 * Shows one confirmation dialog about stopping the service as soon as the activity is created; yes
 * goes to StopServiceOkListener and no to FinishClickListener. The checkbox view is shown only
 * while the InvisibleNoCheck preference is false, and however the dialog closes,
 * DismissCheckListener receives that checkbox.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

public class StopServiceActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showStopDialog();
	}

	public void showStopDialog() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle(R.string.stop_service_dialog_title);
		String stopMessage = getString(R.string.stop_service_dialog_message);
		View dismissCheckView = getLayoutInflater().inflate(R.layout.stop_service_check_dialog, null);
		// Looked up before the preference check, so the dismiss listener gets the checkbox even
		// when its view is not shown.
		CheckBox isRemoveChecked = (CheckBox) dismissCheckView.findViewById(R.id.is_no_check);
		if(!HamoooooonApplication.getInstance().getPrefBool(PreferenceKey.InvisibleNoCheck)) {
			ab.setView(dismissCheckView);
		}
		ab.setMessage(stopMessage);
		ab.setPositiveButton(getString(R.string.stop_service_dialog_yes), new StopServiceOkListener(this));
		ab.setNegativeButton(getString(R.string.stop_service_dialog_no), new FinishClickListener(this));
		Dialog dialog = ab.create();
		dialog.setOnDismissListener(new DismissCheckListener(this, isRemoveChecked));
		dialog.show();
	}
}
