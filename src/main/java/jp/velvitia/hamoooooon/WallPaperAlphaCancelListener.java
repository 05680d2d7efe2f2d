/*
 * Dialog button handler for the wallpaper list that performs no action on click, whatever button
 * index it is given.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class WallPaperAlphaCancelListener implements DialogInterface.OnClickListener {
    final WallPaperListActivity activity;
    WallPaperAlphaCancelListener(WallPaperListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //何もしない
    }
}
