package jp.velvitia.hamoooooon;

class FeedlyItemListReloader implements Runnable {
    final FeedlyItemListActivity activity;

    FeedlyItemListReloader(FeedlyItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Failures in reloadItems are only logged, so run never throws.
            activity.reloadItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
