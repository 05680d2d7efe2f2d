package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;

/**
 * A stored Feedly account seen as an Account, for screens that list accounts of every service.
 */
public class FeedlyAccountItem extends Account {
    final FeedlyAccount feedlyAccount;

    public FeedlyAccountItem(FeedlyAccount feedlyAccount) {
        super(-1, feedlyAccount.getDisplayName(), "Feedly", feedlyAccount.getUserThumbnail());
        this.feedlyAccount = feedlyAccount;
    }

    public FeedlyAccount toFeedlyAccount() {
        return feedlyAccount;
    }

    public FeedlyAccount getFeedlyAccount() {
        return feedlyAccount;
    }
}
