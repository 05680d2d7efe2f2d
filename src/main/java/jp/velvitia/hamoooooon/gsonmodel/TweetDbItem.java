/*
 * Serializable record of one stored message with public fields. Most string fields default to "",
 * in_reply_id defaults to 0 and messageType to -1.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class TweetDbItem implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible field changes.
	 */
	private static final long serialVersionUID = 8531245739641223373L;
	public long _id;
	public long tweet_id;
	public String from_user;
	public String tweet_text;
	public String profile_image_url;
	public long created_at;
	public String latitude = "";
	public String longitude = "";
	public long from_user_id;
	public String iso_language_code = "";
	public String source;
	public String location = "";
	public String from_user_name;
	public long in_reply_id = 0;
	public int messageType = -1;
	public String messageId = "";
	public String folder_name = "";
}
