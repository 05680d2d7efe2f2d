/*
 * Orders twitter4j statuses newest first by comparing the second status's creation date with the
 * first's; a failed cast or a missing date is caught and the pair counts as equal (0).
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;
import java.util.Date;

import twitter4j.Status;

class ArroundTweetComparator implements Comparator {

    final TimelineLoader timeline;

    ArroundTweetComparator(TimelineLoader timeline) {
        this.timeline = timeline;
    }

    @Override
    public int compare(Object p1, Object p2) {
        int result = 0;
        try {
            Status s1 = (Status) p1;
            Status s2 = (Status) p2;
            Date d1 = s1.getCreatedAt();
            Date d2 = s2.getCreatedAt();
            return d2.compareTo(d1);

        } catch (Exception e) {
        }
        return result;
    }
}
