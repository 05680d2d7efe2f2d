/*
 * Timer task that refreshes one home slot per run. A search slot starts a TweetSearchTask set up
 * from the slot's options, with results going to SearchResultHandler; a list slot fetches the
 * Twitter list's statuses and loads them straight into the sample. runCount lets SlotNotifier skip
 * vibration on the first run. The timer field is only stored and returned here.
 */
package jp.velvitia.hamoooooon;

import java.util.Timer;
import java.util.TimerTask;

import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;

import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;

class SearchSlotTimerTask extends TimerTask {
    final HelloSample sample;
    Timer timer = null;
    HomeSlot slot = null;
    int runCount = 0;

    public SearchSlotTimerTask(HelloSample helloSample, HomeSlot homeSlot) {
        super();
        this.sample = helloSample;
        this.slot = homeSlot;
        this.runCount = 0;
    }

    public Timer getTimer() {
        return this.timer;
    }

    public void setTimer(Timer scheduling) {
        this.timer = scheduling;
    }

    @Override
    public void run() {
        try {
            // Incremented before any work, so the first run sees 1, even for unknown slot types or
            // failed runs.
            this.runCount++;
            switch (this.slot.getSlotType()) {
                // search slot
                case 0:
                    Twitter twitter = AppHelper.getInstance2().getTwitter(this.sample);
                    TweetSearchTask tweetSearchTask = new TweetSearchTask(this.sample, null, twitter);
                    tweetSearchTask.setContinueOnEmpty(false);
                    tweetSearchTask.setWithMedia(this.slot.isEliminateLinkTweet());
                    tweetSearchTask.setPopularOnly(this.slot.isResultPopular());
                    tweetSearchTask.setWithHashtags(this.slot.isEliminateTagTweet());
                    tweetSearchTask.setFilterByUser(this.slot.isImageOnlySearch());
                    tweetSearchTask.setMatchText(this.slot.isEliminateUserId());
                    if (this.slot.isJpOnly()) {
                        // Here the setQuery value is "ja"; the search word itself goes to execute
                        // below.
                        tweetSearchTask.setQuery("ja");
                    }
                    tweetSearchTask.setCount(this.slot.getCount());
                    tweetSearchTask.setListener(new SearchResultHandler(this));
                    tweetSearchTask.execute(new String[]{"Search", this.slot.getSearchWord()});
                    return;
                // list slot
                case 1:
                    Twitter twitter2 = AppHelper.getInstance2().getTwitter(this.sample);
                    Paging paging = new Paging();
                    paging.setCount(this.slot.getCount());
                    // The list id is kept as a string; a non-numeric id throws
                    // NumberFormatException, which is only printed.
                    ResponseList<Status> statuses = twitter2.getUserListStatuses(Long.parseLong(this.slot.getTwitterListId()), paging);
                    // No callback is given, so list slots never notify or vibrate.
                    this.sample.loadTweets(statuses, true);
                    return;
                // Other slot types do nothing, though runCount still grows.
                default:
            }
        } catch (OutOfMemoryError e) {
            try {
                System.gc();
            } catch (Throwable th) {
            }
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
