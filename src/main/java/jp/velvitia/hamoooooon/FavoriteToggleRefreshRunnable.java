/*
 * When run, asks the activity of the favorite toggle task to refresh.
 */
package jp.velvitia.hamoooooon;

class FavoriteToggleRefreshRunnable implements Runnable {
    final FavoriteToggleTask host;

    FavoriteToggleRefreshRunnable(FavoriteToggleTask host) {
        this.host = host;
    }

    public void run() {
        host.activity.onRefresh();
    }
}
