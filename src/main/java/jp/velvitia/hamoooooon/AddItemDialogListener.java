/*
 * Handles the confirming click of a text-entry dialog: it reads the name typed into EditSearchText
 * and, when one was entered, adds an item through IconCache for the activity's selected item, then
 * reloads the list.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class AddItemDialogListener implements DialogViewClickListener {
    final CommandLineLauncherActivity activity;

    AddItemDialogListener(CommandLineLauncherActivity commandLineLauncherActivity) {
        this.activity = commandLineLauncherActivity;
    }

    public void onDialogClick(DialogInterface dialogInterface, int i, View view) {
        try {
            EditText editText = (EditText) view.findViewById(R.id.EditSearchText);
            SpannableStringBuilder ssb = (SpannableStringBuilder) editText.getText();
            String name = ssb.toString();
            // An empty name leaves the store, the list and the selection untouched.
            if (name.length() != 0) {
                IconCache.addItem(activity.getActivityContext(), -1879048192, activity.selectedItem.getItemId(), name);
                activity.reloadList();
                // Cleared only after a successful add, since any exception above skips this line.
                activity.selectedItem = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
