/*
 * Plain holder for one row that assigns a color id to a user.
 */
package jp.velvitia.hamoooooon.database;

public class UserColor {
	public long id;
	public int colorId;
	public long userId;
	public String screenName;
}
