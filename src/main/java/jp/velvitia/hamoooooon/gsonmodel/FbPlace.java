/*
 * Facebook place extending FbObject with a list of categories, each itself an FbObject, and an
 * FbLocation for its coordinates.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.util.List;

public class FbPlace extends FbObject{

    List<FbObject> category_list;

    FbLocation location;

    public List<FbObject> getCategoryList() {
        return category_list;
    }

    public FbLocation getLocation() {
        return location;
    }
}
