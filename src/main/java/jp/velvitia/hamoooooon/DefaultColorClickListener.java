/*
 * Resets the retweet-count color preference to "DEFAULT", reloads the app config, then notifies
 * the adapter's listener if it has one.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class DefaultColorClickListener implements View.OnClickListener {

    final ColorListAdapter owner;

    DefaultColorClickListener(ColorListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PreferenceKey.RETWEET_NUMBER_COLOR.setString(owner.getContext(), "DEFAULT");
        // The config is reread after the write and before the callback, so that in-memory settings
        // match the stored preference.
        HamoooooonApplication.getInstance().getDataManager().readConfig();
        if (owner.listener != null) {
            owner.listener.onColorChanged();
        }
    }

}
