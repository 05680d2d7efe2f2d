package jp.velvitia.hamoooooon;

/** Runs TwitterPostBaseActivity.retweetNow off the UI thread. */
class RetweetRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    final twitter4j.Twitter status;
    final long statusId;
    final String accountName;
    final PostItem item;
    final String message;
    RetweetRunnable(TwitterPostBaseActivity activity, twitter4j.Twitter status, long statusId, String accountName, PostItem item, String message) {
        this.activity = activity;
        this.status = status;
        this.statusId = statusId;
        this.accountName = accountName;
        this.item = item;
        this.message = message;
    }
    /**
     * retweetNow runs on the thread that runs this. onTaskFinished is called in finally, whether or
     * not the retweet succeeds.
     */
    @Override
    public void run() {
        try {
            this.activity.retweetNow(this.status, this.statusId, this.accountName, this.item, this.message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.activity.onTaskFinished();
        }
    }
}
