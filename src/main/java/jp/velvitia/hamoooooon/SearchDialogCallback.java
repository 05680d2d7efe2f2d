/*
 * Dialog callback that renames a saved user list. It reads the name from the dialog's text field,
 * and a non-empty name renames the list identified by the group's insert date, after which the
 * list is reloaded.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import jp.velvitia.hamoooooon.database.UserGroupInfo;

class SearchDialogCallback implements DialogViewClickListener {
    final StoreUserListIndexActivity activity;
    final UserGroupInfo group;
    SearchDialogCallback(StoreUserListIndexActivity activity, UserGroupInfo group) {
        this.activity = activity;
        this.group = group;
    }
    @Override
    public void onDialogClick(DialogInterface dialog, int which, View view) {
        EditText editText = ((EditText)view.findViewById(R.id.EditSearchText));
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.check_box);

        SpannableStringBuilder builder = (SpannableStringBuilder) editText.getText();
        String name = builder.toString();
        // Only an empty field is ignored; a name of only spaces is still used.
        if (name.length() != 0)
        {
            // If the rename throws, the error is logged and loadList is skipped, so the shown list
            // does not change.
            try
            {
                activity.database.renameListIndex(group.insertDate, name);
                activity.loadList();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
