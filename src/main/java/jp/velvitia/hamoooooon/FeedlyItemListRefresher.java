package jp.velvitia.hamoooooon;

class FeedlyItemListRefresher implements Runnable {
    final FeedlyItemListActivity activity;

    FeedlyItemListRefresher(FeedlyItemListActivity activity) {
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
