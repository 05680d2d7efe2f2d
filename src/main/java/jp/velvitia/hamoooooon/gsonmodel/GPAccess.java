/*
 * Access description with a list of GPAccessItem entries and a kind, parsed from a JSON string by
 * createInstance using Gson.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import com.google.gson.Gson;

import java.util.List;

public class GPAccess {

    String description;
    List<GPAccessItem> items;
    String kind;

    public static GPAccess createInstance(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, GPAccess.class);
    }
}
