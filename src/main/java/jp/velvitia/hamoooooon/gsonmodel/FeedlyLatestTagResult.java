/*
 * Holds taggedEntries, a map from string keys to lists of entry strings.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class FeedlyLatestTagResult implements Serializable {
    public Map<String, List<String>> taggedEntries;
}
