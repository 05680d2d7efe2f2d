/*
 * Resets the date text color preference to "DEFAULT", asks the application to send a notice
 * update, then notifies the adapter's listener.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ResetDefaultClickListener implements android.view.View.OnClickListener {

    ResetDefaultClickListener(final ColorListAdapter holder) {
        this.holder = holder;
    }

    final ColorListAdapter holder;

    @Override
    public void onClick(View v) {

        PreferenceKey.DATE_TEXT_COLOR.setString(holder.getContext(), "DEFAULT");
        HamoooooonApplication.getInstance().sendNoticeUpdate();


        // The adapter's listener is optional, so the change is only reported when one is set.
        if (this.holder.listener != null) {
            this.holder.listener.onColorChanged();
        }

    }
}
