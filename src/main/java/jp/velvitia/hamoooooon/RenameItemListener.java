/*
 * Sets the item's title to the text in the dialog's EditSearchText field and passes the item to
 * activity.updateItem; it acts the same as RenameItemCopyListener and does not save through
 * LauncherHelper.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

/**
 * アイテムの名前変更リスナーです
 */
class RenameItemListener implements DialogViewClickListener {
    final CommandLineLauncherActivity activity;
    final LauncherItem item;

    RenameItemListener(CommandLineLauncherActivity commandLineLauncherActivity, LauncherItem launcherItem) {
        this.activity = commandLineLauncherActivity;
        this.item = launcherItem;
    }

    public void onDialogClick(DialogInterface dialogInterface, int i, View view) {
        EditText editText = (EditText) view.findViewById(R.id.EditSearchText);
        // The cast assumes the field's text is a SpannableStringBuilder; any other Editable type
        // throws ClassCastException here.
        SpannableStringBuilder ssb = (SpannableStringBuilder) editText.getText();
        String name = ssb.toString();
        // Empty input changes nothing.
        if (name.length() > 0) {
            item.setTitle(name);
            activity.updateItem(item);
        }
    }
}
