/*
 * Forwards every click to the activity's selectAll, whichever view was clicked.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final TwitterPostBaseActivity activity;

    SelectAllClickListener(TwitterPostBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectAll();
    }
}
