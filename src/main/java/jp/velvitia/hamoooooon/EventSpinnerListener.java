/*
 * Applies the event spinner choice to AfterDaysDialog: the position becomes eventType, the
 * custom-date row is shown or hidden, and the text is recomputed.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

class EventSpinnerListener implements
		android.widget.AdapterView.OnItemSelectedListener {

	final AfterDaysDialog dialog;

	EventSpinnerListener(AfterDaysDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		dialog.eventType = position;
		if (dialog.customType == dialog.eventType) {
			// Picking the custom entry fills the boxes with a default name and January 1 of next
			// year; each setText also triggers the dialog's text watcher.
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			dialog.eventNameEdit.setText("Event");
			dialog.yearEdit.setText("" + (year + 1));
			dialog.monthEdit.setText("1");
			dialog.dayEdit.setText("1");
			dialog.inputDaysLayout.setVisibility(View.VISIBLE);
		} else {
			dialog.inputDaysLayout.setVisibility(View.GONE);
		}

		dialog.updateDisplay();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
