/*
 * Reads the name typed into the dialog's EditSearchText field and, if it is not empty, sets it as
 * the item's title, passes the item to activity.updateItem and saves it through LauncherHelper.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

/**
 * アイテムの名前を変更して保存するリスナー
 */
class RenameAndSaveItemListener implements DialogViewClickListener {
    final CommandLineLauncherActivity activity;
    final LauncherItem item;

    RenameAndSaveItemListener(CommandLineLauncherActivity commandLineLauncherActivity, LauncherItem launcherItem) {
        this.activity = commandLineLauncherActivity;
        this.item = launcherItem;
    }

    public void onDialogClick(DialogInterface dialogInterface, int i, View view) {
        EditText editText = (EditText)view.findViewById(R.id.EditSearchText);
        SpannableStringBuilder ssb = (SpannableStringBuilder)editText.getText();
        String name = ssb.toString();
        // An empty entry keeps the old title and saves nothing.
        if (name.length() > 0) {
            item.setTitle(name);
            activity.updateItem(item);
            LauncherHelper.saveItem(activity, item);
        }
    }
}
