/*
 * One page of stream contents: the stream's id, title and alternate links, its FeedlyEntry items,
 * a continuation value, direction, update time and self links.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class FeedlyStreamContentResult implements Serializable {

    public String id;
    public String title;
    public List<Map<String, String>> alternate;
    public List<FeedlyEntry> items;
    public String continuation;
    public String direction;
    public Long updated;
    public List<Map<String, String>> self;
}
