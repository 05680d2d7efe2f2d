/*
 * Dialog button handler that hands its stored activity, history key, view, input field, item list
 * and spinner to AppHelper.handleEvernoteAccountSearchConfirm; the dialog and button index are not
 * used.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

final class SearchHistoryConfirmListener implements DialogInterface.OnClickListener {

    /**
     * The references are fixed at construction, so the helper reads the field and spinner as they
     * are when the button is pressed.
     */
    SearchHistoryConfirmListener(
            Activity activity, PreferenceKey historyType, View view, EditText input, List items, Spinner spinner) {
        this.activity = activity;
        this.historyType = historyType;
        this.view = view;
        this.input = input;
        this.items = items;
        this.spinner = spinner;
    }

    final Activity activity;
    final PreferenceKey historyType;
    final View view;
    final EditText input;
    final List items;
    final Spinner spinner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppHelper.handleEvernoteAccountSearchConfirm(activity, historyType, view, input, items, spinner);
    }
}
