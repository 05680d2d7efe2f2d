/*
 * Fetches up to 100 home-timeline statuses for one account on its own thread and merges them into
 * a status list shared with sibling fetchers. Holding the loader's listLock keeps concurrent
 * merges apart. A status already present, judged by indexOf and so by Status.equals, is skipped.
 * Any failure is printed and adds nothing.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import twitter4j.Paging;
import twitter4j.Status;
import twitter4j.Twitter;

class HomeTimelineFetcher implements Runnable {

    final TimelineLoader timeline;
    final int accountId;
    final List<Status> statuses;

    HomeTimelineFetcher(TimelineLoader timeline, int accountId, List<Status> s) {
        this.timeline = timeline;
        this.accountId = accountId;
        this.statuses = s;
    }

    @Override
    public void run() {
        try {

            Twitter twitter = AppHelper.getInstance2().createTwitter(this.timeline.context, this.accountId);
            Paging p = new Paging();
            p.setCount(100);
            List<Status> result = twitter.getHomeTimeline(p);
            synchronized (this.timeline.listLock) {
                if (this.statuses.size() == 0)
                    this.statuses.addAll(result);
                else {
                    for (Status s : result) {
                        if (this.statuses.indexOf(s) < 0) {
                            this.statuses.add(s);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
