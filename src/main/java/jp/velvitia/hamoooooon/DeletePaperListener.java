/*
 * Confirm button handler that asks the wallpaper list activity to remove the wallpaper captured
 * when the listener was built.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import jp.velvitia.hamoooooon.gsonmodel.WallPaper;

class DeletePaperListener implements DialogInterface.OnClickListener {
    final WallPaperListActivity activity;
    final WallPaper paper;
    DeletePaperListener(WallPaperListActivity activity, WallPaper paper) {
        this.activity = activity;
        this.paper = paper;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // An exception from removal is printed and not rethrown, so the click handler itself
            // never fails.
            activity.removePaper(paper);
        } catch (Exception er) {
            er.printStackTrace();
        }
    }
}
