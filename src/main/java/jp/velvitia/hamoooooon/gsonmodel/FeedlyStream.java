/*
 * Stream an entry comes from, as FeedlyEntry.origin: stream id, title and HTML URL.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class FeedlyStream implements Serializable {
    public String streamId;
    public String title;
    public String htmlUrl;
}
