/*
 * Forwards every click to the activity's deselectAll, whichever view was clicked.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class DeselectAllClickListener implements View.OnClickListener {
    final TwitterPostBaseActivity activity;

    DeselectAllClickListener(TwitterPostBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deselectAll();
    }
}
