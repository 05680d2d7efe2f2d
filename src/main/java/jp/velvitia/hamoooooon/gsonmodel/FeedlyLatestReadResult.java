/*
 * Serializable holder of a list of feeds and a list of entry id strings.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class FeedlyLatestReadResult implements Serializable {
    List<FeedlyFeed> feeds;
    List<String> entries;
}
