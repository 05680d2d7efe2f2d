package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;

/**
 * A feed of one Twitter account: the feed type is the id, and the posting target names the
 * account by number and screen name.
 */
class TwitterFeedAccount extends Account {
	final int accountId;
	final String twitterScreenName;

	TwitterFeedAccount(int feedType, int accountId, String name, String screenName, String imageUrl) {
		super(feedType, name, "Twitter", imageUrl);
		this.accountId = accountId;
		this.twitterScreenName = screenName;
	}

	@Override
	public PostAccount getPostAccount() {
		PostAccount postAccount = new PostAccount(id);
		postAccount.name = name;
		postAccount.setTwitterScreenName(twitterScreenName);
		postAccount.setTwitterUserNum(accountId);
		return postAccount;
	}
}
