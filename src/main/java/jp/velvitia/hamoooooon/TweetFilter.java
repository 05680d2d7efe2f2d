/*
 * Decides which Twitter statuses a feed keeps, from five boolean switches that all start off.
 * applyFilter returns the input list itself when no switch is on, and otherwise a new list of the
 * statuses that meet every active condition.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Status;

public class TweetFilter {
    public boolean excludeRetweets;
    public boolean retweetsOnly;
    public boolean retweetedOnly;
    public boolean requireInlineViews;
    public boolean favoritedOnly;

    public TweetFilter() {
        this.excludeRetweets = false;
        this.retweetsOnly = false;
        this.retweetedOnly = false;
        this.requireInlineViews = false;
        this.favoritedOnly = false;
    }

    /**
     * True only when all five flags are false; applyFilter then skips building a copy.
     */
    public boolean isUnfiltered() {
        return !this.excludeRetweets && !this.retweetsOnly && !this.retweetedOnly && !this.requireInlineViews && !this.favoritedOnly;
    }

    public List<Status> applyFilter(List<Status> tweets) {
        if (isUnfiltered()) {
            return tweets;
        }
        List<Status> newTweets = new ArrayList<>();
        try {
            for (Status tweet : tweets) {
                // First gate: excludeRetweets off or not a retweet; retweetsOnly off or a retweet;
                // retweetedOnly off or an original with retweet count above 0. With retweetsOnly
                // and retweetedOnly both on, no tweet can pass.
                if ((!this.excludeRetweets || !tweet.isRetweet()) && ((!this.retweetsOnly || tweet.isRetweet()) && (!this.retweetedOnly || (!tweet.isRetweet() && tweet.getRetweetCount() > 0)))) {
                    // With requireInlineViews on, retweets are dropped before any inline check.
                    if (!this.requireInlineViews || !tweet.isRetweet()) {
                        boolean hasInline = false;
                        // Inline views are looked for in the status entities, or the raw text when
                        // there is no status item; attachment params are checked only when that
                        // finds none.
                        if (this.requireInlineViews) {
                            PostItem post = new PostItem(tweet);
                            List<InlineViewParam> list = new ArrayList<>();
                            if (post.getStatusItem() != null) {
                                list.addAll(LinkSpan.collectInlineParams(post.getStatusItem(), post.getRawText(), true));
                            } else {
                                list.addAll(LinkSpan.extractInlineParams(post.getRawText(), true));
                            }
                            if (list.size() > 0) {
                                hasInline = true;
                            }
                            if (!hasInline) {
                                List<InlineViewParam> list2 = post.getAttachmentParams(HamoooooonApplication.getInstance(), true);
                                if (list2 != null && list2.size() > 0) {
                                    hasInline = true;
                                }
                            }
                            // A tweet with no inline view of either kind is skipped.
                            if (!hasInline) {
                                continue;
                            }
                        }
                        // favoritedOnly keeps only tweets with a favorite count above 0.
                        if (!this.favoritedOnly || tweet.getFavoriteCount() > 0) {
                            newTweets.add(tweet);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newTweets;
    }
}
