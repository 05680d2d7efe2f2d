/*
 * Builds content URIs for the tweet provider that select one account's rows by folder name or by
 * author id; the folder name is URI-encoded, while the numeric id needs no encoding.
 */
package jp.velvitia.hamoooooon.database;

import android.net.Uri;

public class TweetUris {

	public static Uri folderUri(int usernum, String folderName){
		String montagePakcage = "jp.velvitia.hamoooooon";
		return Uri.parse("content://" + montagePakcage + ".provider.tweet/place?usernum=" + usernum+"&folder_name="+Uri.encode(folderName));
	}

	public static Uri userUri(int usernum, long userId){
		String montagePakcage = "jp.velvitia.hamoooooon";
		return Uri.parse("content://" + montagePakcage + ".provider.tweet/place?usernum=" + usernum+"&from_user_id="+userId);
	}

}
