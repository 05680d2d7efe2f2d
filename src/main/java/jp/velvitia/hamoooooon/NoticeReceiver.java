package jp.velvitia.hamoooooon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reloads the notice list when a new notice is stored (HamoooooonApplication.noticeUpdateAction). */
class NoticeReceiver extends BroadcastReceiver {
    final NoticeItemListActivity activity;

    NoticeReceiver(NoticeItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.reloadNotices();
    }
}
