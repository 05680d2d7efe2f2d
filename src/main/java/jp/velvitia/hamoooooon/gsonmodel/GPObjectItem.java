package jp.velvitia.hamoooooon.gsonmodel;

import com.d.b.k;

/**
 * totalItems may be null. Callers that unbox it must handle that case.
 */
public class GPObjectItem {
	Integer totalItems;
	String selfLink;

    public Integer getTotalItems() {
        return totalItems;
    }

    public static GPObjectItem createInstance(String json){
		k gson = new k();
		return gson.a(json, GPObjectItem.class);
	}
}
