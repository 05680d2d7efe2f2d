package jp.velvitia.hamoooooon;

/**
 * Search target: the typed text is searched in the mentions (FeedTypes.isMentionsFeed).
 */
class FlickrSource extends Account {
	FlickrSource() {
		super(-2147483646, "Mentions", "Search", "");
	}
}
