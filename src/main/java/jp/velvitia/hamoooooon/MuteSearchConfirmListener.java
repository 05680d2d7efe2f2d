/*
 * Dialog confirm handler that reads the screen name typed into the dialog's search field. It
 * starts AddMuteUserRunnable on a new thread so the network lookup runs off the UI thread.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class MuteSearchConfirmListener implements DialogViewClickListener {

    final MuteUserListActivity activity;

    MuteSearchConfirmListener(MuteUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int whichButton, View view) {
        EditText editText = (EditText)view.findViewById(R.id.EditSearchText);
        // The cast relies on the field's Editable being a SpannableStringBuilder, which an
        // EditText supplies by default.
        SpannableStringBuilder b = (SpannableStringBuilder)editText.getText();
        String input = b.toString();
        new Thread(new AddMuteUserRunnable(this, input)).start();

    }
    
}
