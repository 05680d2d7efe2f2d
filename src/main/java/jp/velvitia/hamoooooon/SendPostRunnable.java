package jp.velvitia.hamoooooon;

/** Send post runnable */
class SendPostRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    final twitter4j.Twitter status;
    final long statusId;
    final String accountName;
    final PostItem item;
    final String message;
    SendPostRunnable(TwitterPostBaseActivity activity, twitter4j.Twitter status, long statusId, String accountName, PostItem item, String message) {
        this.activity = activity;
        this.status = status;
        this.statusId = statusId;
        this.accountName = accountName;
        this.item = item;
        this.message = message;
    }
    /**
     * sendPost runs on the thread that runs this. onTaskFinished is called in finally, whether or
     * not the post succeeds.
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
