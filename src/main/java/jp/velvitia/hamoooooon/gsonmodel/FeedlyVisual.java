/*
 * Image of an entry, whose url FeedlyEntry returns as its thumbnail.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class FeedlyVisual implements Serializable {
    public Integer height, width;
    public String url;
    public String contentType;
}
