/*
 * Handles picks from the paste-history spinner: the first two entries act as commands, and every
 * later entry is a stored string to reuse.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

class PasteHistorySpinnerListener implements AdapterView.OnItemSelectedListener {

	final TwitterPostBaseActivity activity;
	final PreferenceKey prefKey;
	final EditText text;
	final ArrayAdapter adapter;

	PasteHistorySpinnerListener(
			TwitterPostBaseActivity tp, 
			PreferenceKey key, 
			ArrayAdapter ad,
			EditText et) {
		this.activity = tp;
		this.prefKey = key;
		this.text = et;
		this.adapter = ad;
	}

	@Override
	public void onItemSelected(AdapterView<?> spinner, View arg1, int arg2,
			long arg3) {
		// Position 0 does nothing, position 1 opens the clear-history dialog.
		if (arg2 == 1) {
			AppHelper.showClearHistoryDialog(activity.getActivity(), prefKey, adapter);
		} else if (arg2 != 0) {
			// Entries from position 2 on are history strings; the chosen one replaces the whole
			// content of the edit field rather than being appended.
			String value = (String) ((Spinner) spinner).getSelectedItem();
			text.setText(value);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
