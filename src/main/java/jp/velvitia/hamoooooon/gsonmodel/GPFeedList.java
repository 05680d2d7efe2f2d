/*
 * One page of feed entries built by Gson from JSON; each field stays null when the JSON has no
 * matching key.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import com.google.gson.Gson;

import java.util.List;

public class GPFeedList {
    String kind = null;
    String title = null;
    String updated = null;
    String etag = null;
    String nextPageToken = null;
    List<GPFeed> items = null;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<GPFeed> getItems() {
        return items;
    }

    public static GPFeedList createInstance(String json){
        Gson gson = new Gson();
        return gson.fromJson(json, GPFeedList.class);
    }
}
