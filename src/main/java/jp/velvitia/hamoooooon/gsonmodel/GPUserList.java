package jp.velvitia.hamoooooon.gsonmodel;

import com.d.b.k;

import java.util.List;

/**
 * totalItems has no accessor. getItems may return null.
 */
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
		k gson = new k();
		return gson.a(json, GPUserList.class);
	}
}
