/*
 * Serializable subscription with title, id, categories, sort id and website. updated is
 * package-private and has no getter.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class FeedlySubscription implements Serializable {
    public String title;
    public String id;
    public List<FeedlyCategory> categories;
    public String sortid;
    public String website;
    Long updated;
}
