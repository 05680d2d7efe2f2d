package jp.velvitia.hamoooooon;

/**
 * Search target: the typed text is a tweet search (FeedTypes.isRepliesFeed, TwitterPostBaseActivity.searchQuery).
 */
class TwitterUserSearchAccount extends Account {
	TwitterUserSearchAccount() {
		super(-2147483644, "Tweets", "Search", "");
	}
}
