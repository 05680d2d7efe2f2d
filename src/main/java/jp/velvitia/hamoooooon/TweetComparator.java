/*
 * Orders posts ascending by getCreatedAt2. If either argument is not a PostItem or a date is null,
 * the exception is dropped and 0 is returned, so such pairs compare as equal.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

class TweetComparator implements Comparator {
    final TwitterPostBaseActivity activity;

    TweetComparator(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object obj0, Object obj1) {
        int result = 0;
        try {
            PostItem tweet0 = (PostItem)obj0;
            PostItem tweet1 = (PostItem)obj1;

            result = tweet0.getCreatedAt2().compareTo(tweet1.getCreatedAt2());
        }
        catch (Exception e) {
        }
        return result;
    }
}
