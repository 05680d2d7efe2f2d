/*
 * Model of a user with an id and an avatar URL getter.
 */
package jp.velvitia.hamoooooon.gsonmodel;

public class SoundCloudUser {
	Long id;
	String avatar_url;

	public	String getAvatarUrl(){
		return avatar_url;
	}

}
