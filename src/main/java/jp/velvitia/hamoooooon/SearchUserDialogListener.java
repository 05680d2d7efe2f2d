/*
 * On a dialog button press, reads the text typed into EditSearchText and opens UserListActivity as
 * a user search for it. The request code is 1, and the extras ask for a selectable result whose
 * confirm label is the listadd string. The which argument is not checked.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

/**
 * Dialog click listener for the user-search dialog on HelloSample.
 */
class SearchUserDialogListener implements DialogViewClickListener {

    final HelloSample sample;

    SearchUserDialogListener(HelloSample sample) {
        this.sample = sample;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, View layout) {
        EditText edit = (EditText) layout
                .findViewById(R.id.EditSearchText);
        String s =
            ((SpannableStringBuilder) edit.getText())
                    .toString();

        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon",
                "jp.velvitia.hamoooooon.UserListActivity");
        // myUser must already be set, since its screen name is read here.
        intent.putExtra("UserId", sample.myUser.getScreenName());
        intent.putExtra("Type", "searchUsers");
        intent.putExtra("Search", s);
        intent.putExtra("Result", true);
        intent.putExtra("DecisionStr", sample
            .getString(R.string.listadd));
        sample.startActivityForResult(intent,
                1);
    }
}
