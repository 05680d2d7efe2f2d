/*
 * Serializable parameter set with an action and type, lists of category, entry and feed ids, a
 * last-read entry id and an asOf value.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class FeedlyMarkParams implements Serializable {
    public String action;
    public String type;
    public List<String> categoryIds;
    public List<String> entryIds;
    public List<String> feedIds;
    public String lastReadEntryId;
    public Long asOf;
}
