/*
 * Leaves selection mode on any click by calling setSelectionMode(false, 0, null), the same call
 * made after a multi-delete.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final TwitterPostBaseActivity activity;

    ResetClickListener(TwitterPostBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSelectionMode(false, 0, null);
    }
}
