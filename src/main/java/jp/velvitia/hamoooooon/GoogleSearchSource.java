package jp.velvitia.hamoooooon;

/**
 * Search target: the typed text is searched on Google (FeedTypes.isSearchFeed).
 */
class GoogleSearchSource extends Account {
	GoogleSearchSource() {
		super(-2147483647, "Google", "Search", "");
	}
}
