/*
 * Profile of one user built from JSON by Gson; image is kept as a generic map and read through
 * getUserThumbnail.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import com.google.gson.Gson;

import java.util.Map;

public class GPUser {
	String kind;
	String id;
	String displayName;
	String nickname;
	String url;
	Map<String, Object>  image;

	String gender;
	String currentLocation;
	String birthday;

    public String getUserThumbnail(){
        if(image!=null){
            // A missing image map or url entry gives null; a url value that is not a string throws
            // ClassCastException.
            return (String)image.get("url");
        }
        return null;
    }
	public String getKind() {
		return kind;
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getUrl() {
		return url;
	}

	public static GPUser createInstance(String json){
		Gson gson = new Gson();
		return gson.fromJson(json, GPUser.class);
	}
}
