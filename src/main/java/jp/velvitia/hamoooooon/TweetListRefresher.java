/*
 * Runs on the UI thread after TweetListReloader has reloaded the adapter's items, and tells the
 * list to redraw; an exception is only logged.
 */
package jp.velvitia.hamoooooon;

class TweetListRefresher implements Runnable {
    final TweetListReloader task;

    TweetListRefresher(TweetListReloader task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.task.activity.tweetAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
