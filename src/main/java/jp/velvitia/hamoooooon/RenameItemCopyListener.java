/*
 * Sets the given item's title from the dialog's EditSearchText text and passes the item to
 * activity.updateItem; unlike RenameAndSaveItemListener, it does not call LauncherHelper.saveItem.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

/**
 * アイテムの名前変更リスナー
 */
class RenameItemCopyListener implements DialogViewClickListener {
    final CommandLineLauncherActivity activity;
    final LauncherItem item;

    RenameItemCopyListener(CommandLineLauncherActivity commandLineLauncherActivity, LauncherItem launcherItem) {
        this.activity = commandLineLauncherActivity;
        this.item = launcherItem;
    }

    public void onDialogClick(DialogInterface dialogInterface, int i, View view) {
        EditText editText = (EditText) view.findViewById(R.id.EditSearchText);
        SpannableStringBuilder ssb = (SpannableStringBuilder) editText.getText();
        String name = ssb.toString();
        // An empty entry leaves the title unchanged. Otherwise the passed item object itself is
        // changed before updateItem runs.
        if (name.length() > 0) {
            item.setTitle(name);
            activity.updateItem(item);
        }
    }
}
