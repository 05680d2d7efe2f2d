/*
 * Reloads the tweet adapter's items on the calling thread, then posts TweetListRefresher to the UI
 * thread. If reloadItems throws, no refresh is posted.
 */
package jp.velvitia.hamoooooon;

class TweetListReloader implements Runnable {
    final TweetListActivity activity;

    TweetListReloader(TweetListActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.activity.tweetAdapter.reloadItems();
            this.activity.runOnUiThread(new TweetListRefresher(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
