package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class CancelDialogListener3 implements DialogInterface.OnClickListener {
    final WallPaperListActivity activity;
    CancelDialogListener3(WallPaperListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //何もしない
    }
}
