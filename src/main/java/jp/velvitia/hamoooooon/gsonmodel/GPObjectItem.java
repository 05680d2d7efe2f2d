/*
 * A total count and a self link parsed by Gson; getTotalItems returns null, not 0, when the count
 * is absent.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import com.google.gson.Gson;

public class GPObjectItem {
	Integer totalItems;
	String selfLink;

    public Integer getTotalItems() {
        return totalItems;
    }

    public static GPObjectItem createInstance(String json){
		Gson gson = new Gson();
		return gson.fromJson(json, GPObjectItem.class);
	}
}
