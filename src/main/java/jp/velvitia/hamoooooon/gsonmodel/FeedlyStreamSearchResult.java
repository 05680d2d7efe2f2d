/*
 * Stream search result with FeedlyEntry items and a continuation value. Unlike
 * FeedlyStreamContentResult, alternate here is a single map rather than a list.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.util.List;
import java.util.Map;

public class FeedlyStreamSearchResult {
    public String id;
    public Map<String, String> alternate;
    public List<FeedlyEntry> items;
    public String continuation;
    public String direction;
    public Long updated;
    public String title;
}
