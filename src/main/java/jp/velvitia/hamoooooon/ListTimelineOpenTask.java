/*
 * Opens TweetListActivity on one list by passing Type "list", the list id and, as ListOwnerId, the
 * current user name from AppHelper; unlike the shortcut intent it sets no UserNum or ListFullName
 * and no task flag.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

/**
 * Task that opens a list timeline in TweetListActivity.
 */
class ListTimelineOpenTask implements Runnable {

    final HelloSample sample;
    final long listId;

    ListTimelineOpenTask(HelloSample sample, long listId) {
        this.sample = sample;
        this.listId = listId;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon",
                "jp.velvitia.hamoooooon.TweetListActivity");
            intent.putExtra("Type", "list");
            intent.putExtra("ListId", listId);
            intent.putExtra("ListOwnerId",
                AppHelper.getUserName(sample));
            sample.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
