/*
 * Dialog button handler that copies a seek bar's current position into a wallpaper's alpha value
 * and then hands the changed wallpaper to the list activity to be stored.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.SeekBar;

import jp.velvitia.hamoooooon.gsonmodel.WallPaper;

class AlphaApplyListener implements DialogInterface.OnClickListener {
    final WallPaperListActivity activity;
    final WallPaper paper;
    final SeekBar bar;
    AlphaApplyListener(WallPaperListActivity activity, WallPaper paper, SeekBar bar) {
        this.activity = activity;
        this.paper = paper;
        this.bar = bar;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The progress is read when the button is pressed, so it is whatever value the bar
            // shows at that moment.
            paper.setAlpha(bar.getProgress());
            activity.updateWallPaper(paper);
        } catch (Exception er) {
            er.printStackTrace();
        }
    }
}
