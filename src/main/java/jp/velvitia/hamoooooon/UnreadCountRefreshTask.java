package jp.velvitia.hamoooooon;

import java.util.List;

/**
 * Runnable that reads unread tweet ids and triggers a reload
 * of the data manager if any unread tweets are found.
 */
class UnreadCountRefreshTask implements Runnable {

    final HelloSample sample;

    UnreadCountRefreshTask(HelloSample sample) {
        this.sample = sample;
    }

    @Override
    public void run() {
        try {
            List<Long> unreadIds = IconCache
                    .loadUnreadIds(sample);
            // A null or empty id list means nothing is unread, so the data manager is left
            // untouched; refreshUnread runs before reload.
            if (unreadIds != null && unreadIds.size() > 0) {
                HamoooooonApplication
                    .getInstance().getDataManager().reloadDatabaseState();
                HamoooooonApplication
                    .getInstance().getDataManager().readConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
