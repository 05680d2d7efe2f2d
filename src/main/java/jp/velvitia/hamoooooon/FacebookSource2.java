package jp.velvitia.hamoooooon;

/**
 * Search target: the typed text is searched in a list timeline (FeedTypes.isListFeed).
 */
class FacebookSource2 extends Account {
	FacebookSource2() {
		super(-2147483643, "List", "Search", "");
	}
}
