/*
 * Turns a pick in the user search history spinner into an action, always using the
 * SEARCH_USER_HISTORY key for clearing and copying other entries into the input field.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

final class UserHistorySpinnerItemListener implements AdapterView.OnItemSelectedListener {

    final Activity activity;
    final ArrayAdapter adapter;
    final EditText input;

    UserHistorySpinnerItemListener(Activity activity, ArrayAdapter adapter, EditText input) {
        this.activity = activity;
        this.adapter = adapter;
        this.input = input;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        // Position 0 does nothing, position 1 opens the clear-history dialog, others fill the input
        if (arg2 != 0) {
            if (arg2 == 1) {

                AppHelper.showClearHistoryDialog(activity, PreferenceKey.SEARCH_USER_HISTORY, adapter);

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
