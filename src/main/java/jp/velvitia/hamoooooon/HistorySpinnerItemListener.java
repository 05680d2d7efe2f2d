/*
 * Turns a pick in a history spinner into an action: the historyType key and adapter go to
 * AppHelper.showClearHistoryDialog for the reserved clearing entry, and history entries are copied
 * into the input field.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

final class HistorySpinnerItemListener implements AdapterView.OnItemSelectedListener {

    final Activity activity;
    final PreferenceKey historyType;
    final ArrayAdapter adapter;
    final EditText input;

    HistorySpinnerItemListener(Activity activity, PreferenceKey historyType, ArrayAdapter adapter, EditText input) {
        this.activity = activity;
        this.historyType = historyType;
        this.adapter = adapter;
        this.input = input;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        // Position 0 does nothing, position 1 opens the clear-history dialog, others fill the input
        if (arg2 != 0) {
            if (arg2 == 1) {

                // Only historyType tells the dialog which stored history to clear.
                AppHelper.showClearHistoryDialog(activity, historyType, adapter);

            } else {
                Spinner spinner = (Spinner) arg0;
                // The cast assumes the adapter holds Strings at every position from 2 on.
                String item = (String) spinner.getSelectedItem();

                // setText replaces the whole field with the entry; the cursor is not positioned
                // here.
                input.setText(item);
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }


}
