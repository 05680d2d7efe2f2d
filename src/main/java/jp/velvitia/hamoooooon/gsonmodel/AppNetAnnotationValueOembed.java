/*
 * Plain field holder that Gson fills from an oembed annotation's JSON. Field names match the JSON
 * keys, and only type, embeddable_url and the two thumbnail URLs have getters.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class AppNetAnnotationValueOembed implements Serializable {
    String version;
    String type;
    String author_name;
    String author_url;
    String provider_name;
    String provider_url;
    String title;
    String url;
    String embeddable_url;
    String thumbnail_url;
    String thumbnail_large_url;
    String html;


    public String getType() {
        return this.type;
    }

    public String getEmbeddableUrl() {
        return this.embeddable_url;
    }

    public String getThumbnailUrl() {
        return this.thumbnail_url;
    }

    public String getThumbnailLargeUrl() {
        return this.thumbnail_large_url;
    }
}
