package jp.velvitia.hamoooooon.gsonmodel;

/**
 * A Graph API object as Gson reads it: its id, name and category.
 */
public class FbObject {
    String id;
    String name;
    String category;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }
}
