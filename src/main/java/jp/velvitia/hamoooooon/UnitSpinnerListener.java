/*
 * Stores the unit spinner position in AfterDaysDialog's unitIndex and redraws, so the count
 * switches at once between days, hours and seconds.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.AdapterView;

class UnitSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {

	final AfterDaysDialog dialog;

	UnitSpinnerListener(AfterDaysDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		dialog.unitIndex = position;
		dialog.updateDisplay();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
