/*
 * Cancel button handler for the wallpaper delete dialog; it holds the activity but leaves the
 * wallpaper list untouched.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class DeletePaperCancelListener implements DialogInterface.OnClickListener {
    final WallPaperListActivity activity;
    DeletePaperCancelListener(WallPaperListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //何もしない
    }
}
