/*
 * Runnable that swaps the wallpaper list activity's image loader for a new one aimed at the banner
 * picture view, then configures and starts it for the given wallpaper.
 */
package jp.velvitia.hamoooooon;

import android.widget.ImageView;

import jp.velvitia.hamoooooon.gsonmodel.WallPaper;

class ApplyPaperRunnable implements Runnable {
    final WallPaperListActivity activity;
    final WallPaper paper;
    ApplyPaperRunnable(WallPaperListActivity activity, WallPaper paper) {
        this.activity = activity;
        this.paper = paper;
    }
    @Override
    public void run() {
        try {
            // Any previous loader is cleared and its field emptied before the new loader is
            // created and assigned.
            if (activity.loader != null) {
                activity.loader.clear();
                activity.loader = null;
            }
            ImageView pict = (ImageView) activity.findViewById(R.id.banner_pict);
            activity.loader = new WallPaperLoadTask(activity, pict);
            // Target, wallpaper and choice are all set on the loader before execute starts it.
            activity.loader.setTarget(WallPaperTarget.SELECTPAPER);
            activity.loader.setWallPaper(paper);
            activity.loader.chooseWallPaper();
            activity.loader.execute();
        } catch (Exception er) {
            er.printStackTrace();
        }
    }
}
