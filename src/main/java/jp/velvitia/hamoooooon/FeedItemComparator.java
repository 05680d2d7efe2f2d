/*
 * Orders PostItem objects newest first by their getCreatedAt2 times in milliseconds; a failed cast
 * or a missing date is caught and treated as equal (0).
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

class FeedItemComparator implements Comparator {

    final FeedLoader timeline;

    FeedItemComparator(FeedLoader timeline) {
        this.timeline = timeline;
    }

    @Override
    public int compare(Object p1, Object p2) {
        int result = 0;
        try {
            PostItem s1 = (PostItem) p1;
            PostItem s2 = (PostItem) p2;
            Long d1 = new Long(s1.getCreatedAt2().getTime());
            Long d2 = new Long(s2.getCreatedAt2().getTime());

            return d2.compareTo(d1);
        } catch (Exception e) {
        }
        return result;
    }
}
