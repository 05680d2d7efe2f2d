/*
 * UI-thread step after a favorite that marks the task's item favorited and calls onAccountChanged
 * only when a row view was found. Exceptions are printed, not thrown.
 */
package jp.velvitia.hamoooooon;

/**
 * Runnable implementation for refreshing favorite view
 */
class FavoriteViewRefreshRunnable implements Runnable {
    final CreateFavoriteRunnable task;
    final Object view;

    FavoriteViewRefreshRunnable(CreateFavoriteRunnable task, Object view) {
        this.task = task;
        this.view = view;
    }

    @Override
    public void run() {
        if (this.task.item != null) {
            try {
                this.task.activity.setItemFavorited(this.task.item, true);
                if (this.view != null) {
                    this.task.activity.onAccountChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
