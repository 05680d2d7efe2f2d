/*
 * Dialog button handler that calls saveOrder on FeedUnderButtonItemListActivity and only then
 * finishes it, so the order is stored before the screen closes.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class FeedUnderButtonItemOkListener implements DialogInterface.OnClickListener {
    final FeedUnderButtonItemListActivity activity;

    FeedUnderButtonItemOkListener(FeedUnderButtonItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveOrder();
        activity.finish();
    }
}
