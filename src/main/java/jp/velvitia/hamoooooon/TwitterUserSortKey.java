/*
 * Sort keys for TwitterUserAdapter.sortBy, where OrderID leaves the order as it is.
 */
package jp.velvitia.hamoooooon;

public enum TwitterUserSortKey
{
	StatusCount, Favorites, Followers, Friends, Listed, CreatedAt, UserId, Relation, Protected, RegistAt, OrderID,
}
