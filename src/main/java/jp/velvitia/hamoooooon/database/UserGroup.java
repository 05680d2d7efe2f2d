package jp.velvitia.hamoooooon.database;

/**
 * The saved tweets of one user, summed up: the user's id, how many tweets are saved, the newest
 * saved tweet's id, and the user's name, screen name and picture.
 */
public class UserGroup {
	public final long id;
	public final int count;
	public final long tweetId;
	public final String name;
	public final String screenName;
	public final String imageUrl;

	public UserGroup(long id, int count, long tweetId, String name, String screenName, String imageUrl) {
		this.id = id;
		this.count = count;
		this.tweetId = tweetId;
		this.name = name;
		this.screenName = screenName;
		this.imageUrl = imageUrl;
	}
}
