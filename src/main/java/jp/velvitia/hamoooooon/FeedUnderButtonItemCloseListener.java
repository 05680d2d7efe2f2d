/*
 * Dialog button handler that finishes FeedUnderButtonItemListActivity without calling saveOrder,
 * unlike FeedUnderButtonItemOkListener.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class FeedUnderButtonItemCloseListener implements DialogInterface.OnClickListener {
    final FeedUnderButtonItemListActivity activity;

    FeedUnderButtonItemCloseListener(FeedUnderButtonItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
