/*
 * Receives a search slot's tweets and passes a non-null list to the sample's loadTweets with a
 * SlotNotifier that reports the count for that slot.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import twitter4j.Status;

class SearchResultHandler implements TweetListCallback {
    final SearchSlotTimerTask parent;

    SearchResultHandler(SearchSlotTimerTask searchSlotTimerTask) {
        this.parent = searchSlotTimerTask;
    }

    @Override
    public void onTweetsLoaded(List<Status> list) {
        SlotNotifier notifier = new SlotNotifier(this);
        if (list != null) {
            this.parent.sample.loadTweets(list, true, notifier);
        }
    }
}
