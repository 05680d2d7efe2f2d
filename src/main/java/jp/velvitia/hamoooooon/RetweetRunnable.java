package jp.velvitia.hamoooooon;

/** Runs TwitterPostBaseActivity.retweetNow off the UI thread. */
class RetweetRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    final twitter4j.Twitter twitter;
    final long postId;
    final String message;
    final PostItem tweet;
    final String followUpText;
    RetweetRunnable(TwitterPostBaseActivity activity, twitter4j.Twitter twitter, long postId, String message, PostItem tweet, String followUpText) {
        this.activity = activity;
        this.twitter = twitter;
        this.postId = postId;
        this.message = message;
        this.tweet = tweet;
        this.followUpText = followUpText;
    }
    /**
     * retweetNow runs on the thread that runs this. onTaskFinished is called in finally, whether or
     * not the retweet succeeds.
     */
    @Override
    public void run() {
        try {
            this.activity.retweetNow(this.twitter, this.postId, this.message, this.tweet, this.followUpText);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.activity.onTaskFinished();
        }
    }
}
