/*
 * Result callback for the Feedly item list that ignores every result it receives.
 */
package jp.velvitia.hamoooooon;

class FeedlyItemListEventListener implements ResultCallback {
    final FeedlyItemListActivity activity;

    FeedlyItemListEventListener(FeedlyItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String text, Object obj) {
    }
}
