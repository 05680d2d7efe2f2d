package jp.velvitia.hamoooooon;

class FeedlyItemListReloader implements Runnable {
    final FeedlyItemListActivity activity;

    FeedlyItemListReloader(FeedlyItemListActivity activity) {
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
