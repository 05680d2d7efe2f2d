package jp.velvitia.hamoooooon;

class RefreshRunnable2 implements Runnable {
    final FavoriteToggleTask host;

    RefreshRunnable2(FavoriteToggleTask host) {
        this.host = host;
    }

    /**
     * Refreshes the task's owner and holds no state of its own.
     */
    public void run() {
        host.activity.onRefresh();
    }
}
