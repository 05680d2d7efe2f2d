package jp.velvitia.hamoooooon.support;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One tweet as Favstar lists it: its id, how often it was favorited and retweeted, the author's
 * screen name and picture and the text. createdAt is the tweet's time, in Favstar's English date
 * form, worked out from the id (a Twitter id holds its creation time in milliseconds since
 * 2010-11-04 01:42:54.657 UTC, shifted left by 22 bits).
 */
public class FavstarItem {
	public final long statusId;
	public final int favCount;
	public final int retweetCount;
	public final String screenName;
	public final String text;
	public final String imageUrl;
	public String createdAt;

	public FavstarItem(long statusId, int favCount, int retweetCount, String screenName, String text,
			String imageUrl) {
		this.statusId = statusId;
		this.favCount = favCount;
		this.retweetCount = retweetCount;
		this.screenName = screenName;
		this.text = text;
		this.imageUrl = imageUrl;
		this.createdAt = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss z", Locale.ENGLISH)
				.format(new Date((statusId >> 22) + 1288834974657L));
	}
}
