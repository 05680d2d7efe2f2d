package jp.velvitia.hamoooooon;

/**
 * The extra rows a Twitter account gets in the multi-timeline picker: its favourites (feed type
 * 251658240) and its own tweets (252706816), both read for that account by FeedLoader.
 */
class AccountItems {
	static final int FAVORITES_FEED = 251658240;
	static final int USER_TIMELINE_FEED = 252706816;

	static Account primaryFeed(Integer accountId, String name, String screenName, String imageUrl) {
		return new TwitterFeedAccount(FAVORITES_FEED, accountId, "Favorites(@" + screenName + ")", screenName, imageUrl);
	}

	static Account secondaryFeed(Integer accountId, String name, String screenName, String imageUrl) {
		return new TwitterFeedAccount(USER_TIMELINE_FEED, accountId, "Tweets(@" + screenName + ")", screenName, imageUrl);
	}
}
