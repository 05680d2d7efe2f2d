/*
 * Dialog button listener that asks the activity to favorite the selected items. Any exception from
 * favoriteSelected is logged and swallowed, so the dialog closes normally.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class FavoriteSelectedClickListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;

    FavoriteSelectedClickListener(TwitterPostBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.favoriteSelected();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
