package jp.velvitia.hamoooooon;

/**
 * Search target: the typed text is searched in a list timeline (FeedTypes.isListFeed).
 */
class ListSearchSource extends Account {
	ListSearchSource() {
		super(-2147483643, "List", "Search", "");
	}
}
