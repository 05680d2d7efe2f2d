/*
 * Stores a fetched friends-timeline list under the key "getFriendsTimeline" through
 * AppHelper.saveTweets; the list reference is kept as given, and failures are only printed.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

/**
 * Background task that saves the friends timeline tweets.
 */
class FriendsTimelineCacheTask implements Runnable {

    final HelloSample sample;
    final List list;

    FriendsTimelineCacheTask(HelloSample sample, List list) {
        this.sample = sample;
        this.list = list;
    }

    @Override
    public void run() {
        try {
            AppHelper.saveTweets(sample,
                "getFriendsTimeline", list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
