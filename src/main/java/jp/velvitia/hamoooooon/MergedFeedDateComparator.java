/*
 * Orders PostItems newest first by comparing their getCreatedAt2 values in reverse.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

class MergedFeedDateComparator implements Comparator {
    final FeedLoader feed;

    MergedFeedDateComparator(FeedLoader feed) {
        this.feed = feed;
    }

    /**
     * Any exception, such as a null date, yields 0 so the pair counts as equal instead of
     * throwing.
     */
    public int compare(Object object, Object object2) {
        int n = 0;
        try {
            PostItem lvs = (PostItem) object;
            n = ((PostItem) object2).getCreatedAt2().compareTo(lvs.getCreatedAt2());
        } catch (Exception e) {
        }
        return n;
    }
}
