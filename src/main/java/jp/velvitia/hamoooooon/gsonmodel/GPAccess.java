package jp.velvitia.hamoooooon.gsonmodel;

import com.d.b.k;

import java.util.List;

public class GPAccess {

    String description;
    List<GPAccessItem> items;
    String kind;

    /**
     * Builds a new instance from str on every call; nothing is cached.
     */
    public static GPAccess createInstance(String str) {
        k gson = new k();
        return gson.a(str, GPAccess.class);
    }
}
