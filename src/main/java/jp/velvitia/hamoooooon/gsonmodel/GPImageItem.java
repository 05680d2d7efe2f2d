/*
 * Image reference filled from JSON; only its URL has a getter.
 */
package jp.velvitia.hamoooooon.gsonmodel;

public class GPImageItem {
    String type;
    String url;
    Integer width;
    Integer height;

    public String getUrl() {
        return url;
    }
}
