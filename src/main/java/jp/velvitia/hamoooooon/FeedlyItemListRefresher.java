package jp.velvitia.hamoooooon;

class FeedlyItemListRefresher implements Runnable {
    final FeedlyItemListActivity activity;

    FeedlyItemListRefresher(FeedlyItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Failures in postText are only logged, so run never throws.
            activity.postText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
