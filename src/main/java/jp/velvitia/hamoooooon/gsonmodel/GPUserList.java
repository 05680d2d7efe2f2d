/*
 * One page of users parsed from JSON by Gson, with the next page token and the listed users;
 * totalItems has no getter.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import com.google.gson.Gson;

import java.util.List;

public class GPUserList {
	String kind;
	String nextPageToken;
	List<GPUser> items;
	Integer totalItems;
	public String getNextPageToken() {
		return nextPageToken;
	}
	public List<GPUser> getItems() {
		return items;
	}
	
	
	public static GPUserList createInstance(String json){
		Gson gson = new Gson();
		return gson.fromJson(json, GPUserList.class);
	}
}
