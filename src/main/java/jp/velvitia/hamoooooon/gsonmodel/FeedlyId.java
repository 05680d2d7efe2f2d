/*
 * Serializable pair of an id and title, used as FeedlyFeed's suggestion entries.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class FeedlyId implements Serializable {
    public String id;
    public String title;
}
