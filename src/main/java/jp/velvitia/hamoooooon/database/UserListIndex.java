/*
 * Pairs a saved user list's display name with its insert_date key.
 */
package jp.velvitia.hamoooooon.database;

public class UserListIndex {
    public String name;
    public long insertDate;
}
