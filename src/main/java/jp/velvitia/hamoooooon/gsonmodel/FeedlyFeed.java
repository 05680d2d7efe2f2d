/*
 * Serializable Feedly feed whose id may arrive under either "id" or "feedId". getId returns id
 * when it is non-null and feedId otherwise, so both response shapes give one value.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class FeedlyFeed implements Serializable {
    String id;
    String feedId;
    public String title;
    public List<FeedlyCategory> categories;
    public String subscribers;
    public Boolean curated;
    public Boolean featured;
    public List<String> keywords;
    public Float velocity;
    public Long updated;
    public String website;
    public Boolean sponsored;
    public Long asOf;
    public List<FeedlyId> suggestions;
    public String state;

    public String getId() {
        return (id != null) ? id : feedId;
    }
}
