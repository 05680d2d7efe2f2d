package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {
    final WallPaperListActivity activity;
    DismissDialogListener4(WallPaperListActivity activity) {
        this.activity = activity;
    }
    /**
     * The button only closes the dialog. No other action is taken.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //何もしない
    }
}
