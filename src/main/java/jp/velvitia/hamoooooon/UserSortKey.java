/*
 * Sort orders that SnsUserListAdapter.sortBy maps one to one onto comparator classes.
 */
package jp.velvitia.hamoooooon;

public enum UserSortKey {
	
	StatusCount,
	Favorites,
	Followers,
	Friends,
	Listed,
	CreatedAt,
	UserId,
	Relation,
	Protected
}
