package jp.velvitia.hamoooooon;

import java.util.Comparator;

/**
 * Orders tweets by getCreatedAt2, oldest first.
 */
class TweetComparator implements Comparator {
    final TwitterPostBaseActivity activity;

    TweetComparator(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object obj0, Object obj1) {
        int result = 0;
        try {
            Tweet tweet0 = (Tweet)obj0;
            Tweet tweet1 = (Tweet)obj1;

            result = tweet0.getCreatedAt2().compareTo(tweet1.getCreatedAt2());
        }
        catch (Exception e) {
        }
        // If an exception occurred, for example a null date, the pair compares as equal (0).
        return result;
    }
}
