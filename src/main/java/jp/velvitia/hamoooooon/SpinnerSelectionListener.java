/*
 * Handles a history spinner on an input dialog.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final Activity activity;
	final PreferenceKey helper;
	final ArrayAdapter adapter;
	final EditText input;
	SpinnerSelectionListener(Activity activity, PreferenceKey helper, ArrayAdapter adapter, EditText input){
		this.activity = activity;
		this.helper = helper;
		this.adapter=adapter;
		this.input=input;
	}
	
	public void onItemSelected(AdapterView<?> parent, View view,
			int pos, long id) {
		// Position 0 does nothing and position 1 opens the clear-history dialog. So the adapter's
		// first two entries are not history values.
		if (pos == 0) {
		} else if (pos == 1) {
			AppHelper.showClearHistoryDialog(activity, helper, adapter);
		}else{
			// Any later position copies the selected string into the input field.
			Spinner spinner = (Spinner) parent;
			String rawq = (String) spinner.getSelectedItem();
			input.setText(rawq);
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}
}
