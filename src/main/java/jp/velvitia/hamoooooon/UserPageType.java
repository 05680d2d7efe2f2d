/*
 * Fixed set of user page kinds: detail, feed, follows, followers and liked items.
 */
package jp.velvitia.hamoooooon;

enum UserPageType {
	DETAIL, FEED, FOLLOWS, FOLLOWERS, MYLIKED;
}
