/*
 * Holds one snapshot summary from readGroupInfo: highest row id, insert date and user count.
 */
package jp.velvitia.hamoooooon.database;

public class UserGroupInfo {
    public long id;
    public long insertDate;
    public int count;
}
