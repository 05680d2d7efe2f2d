/*
 * Model of a track whose fields keep snake_case JSON-style names. The getters expose those fields
 * under camelCase names, including the nested user.
 */
package jp.velvitia.hamoooooon.gsonmodel;

public class SoundCloudTrack {
	String kind;
	String artwork_url;
	String waveform_url;
	SoundCloudUser user;
	String avatar_url;

	public String getKind(){
		return kind;
	}
	public String getArtworkUrl(){
		return artwork_url;
	}
	public String getWaveformUrl(){
		return waveform_url;
	}
	public SoundCloudUser getUser(){
		return user;
	}
	public String getAvatarUrl(){
		return avatar_url;
	}
}
