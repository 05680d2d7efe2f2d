/*
 * Six sort keys; their ordinals follow the declaration order.
 */
package jp.velvitia.hamoooooon;

enum SortKey {
	Status,
	Favorites,
	Followers,
	Friends,
	Listed,
	CreatedTime
}
