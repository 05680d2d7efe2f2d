/*
 * Feed search result holding the matching feeds, related terms and a hint string.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class FeedlyFeedsSearchResult implements Serializable {
    public List<FeedlyFeed> results;
    public List<String> related;
    public String hint;
}
