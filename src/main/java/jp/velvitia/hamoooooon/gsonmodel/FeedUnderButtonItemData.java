/*
 * Wrapper that carries the list of under-button items as one object.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.util.List;

public class FeedUnderButtonItemData {
    public List<FeedUnderButtonItem> items;
}
