/*
 * Reads the tapped row's string by index and passes it to shareToReadItLater. An index outside
 * items throws and is only printed, so the list must match the dialog rows.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.ArrayList;

/** Selected item click listener */
class SelectedItemClickListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;
    final ArrayList<String> items;
    SelectedItemClickListener(TwitterPostBaseActivity activity, ArrayList<String> items) {
        this.activity = activity;
        this.items = items;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            String item = this.items.get(which);
            this.activity.shareToReadItLater(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
