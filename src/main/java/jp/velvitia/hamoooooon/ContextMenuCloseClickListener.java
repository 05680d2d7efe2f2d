/*
 * Closes the activity's context menu when the view is clicked, whichever view it was.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ContextMenuCloseClickListener implements View.OnClickListener {
    final CommandLineLauncherActivity activity;

    ContextMenuCloseClickListener(CommandLineLauncherActivity commandLineLauncherActivity) {
        this.activity = commandLineLauncherActivity;
    }

    public void onClick(View view) {
        activity.closeContextMenu();
    }
}
