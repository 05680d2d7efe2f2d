package jp.velvitia.hamoooooon;

/**
 * Search target: the typed text is searched in the home timeline (FeedTypes.isTimelineFeed).
 */
class EnSource extends Account {
	EnSource() {
		super(-2147483645, "Timeline", "Search", "");
	}
}
