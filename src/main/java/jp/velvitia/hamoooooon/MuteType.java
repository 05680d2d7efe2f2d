/*
 * The three kinds of mute, each with its own stored id list, that the mute screens and
 * DeleteMuteClickListener choose between.
 */
package jp.velvitia.hamoooooon;

public enum MuteType {
	TweetMute,
	RetweetMute,
	MentionNoticeMute
}
