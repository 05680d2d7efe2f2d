/*
 * Names the kinds of Facebook views as a fixed set of constants.
 */
package jp.velvitia.hamoooooon;

enum FacebookViewType {
	DETAIL, FEED, ALBUM, WEB, LIKES, FRIENDS, ALLACTIVITY, UPLOADEDPHOTOS, UPLOADEDVIDEOS, LOCATION, NOTIFICATION_LIST, ADDBOOKMARK
	;
}
