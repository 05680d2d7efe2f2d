/*
 * Pairs a type string with a string-to-string target map, created directly or parsed from JSON by
 * Gson; it has no getters.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import com.google.gson.Gson;

import java.util.Map;

public class GPMoment {
    String type;
    Map<String,String> target;

    public GPMoment(String type, Map<String, String> target) {
        this.type = type;
        this.target = target;
    }

    public static GPMoment createInstance(String json){
        Gson gson = new Gson();
        return gson.fromJson(json, GPMoment.class);
    }
}
