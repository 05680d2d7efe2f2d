package jp.velvitia.hamoooooon.gsonmodel;

import com.d.b.k;

import java.util.Map;

/**
 * The constructor keeps the caller's map itself, so later changes to it show through.
 */
public class GPMoment {
    String type;
    Map<String,String> target;

    public GPMoment(String type, Map<String, String> target) {
        this.type = type;
        this.target = target;
    }

    public static GPMoment createInstance(String json){
        k gson = new k();
        return gson.a(json, GPMoment.class);
    }
}
