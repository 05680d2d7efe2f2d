/*
 * Feedly tag with an id and label, where equals and hashCode both use only the id. Tags sharing an
 * id therefore collapse into one in hash-based sets and maps.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class FeedlyTag implements Serializable {
    public String id;
    public String label;

    public FeedlyTag(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the text after the first "/tag/", so "user/abc/tag/work" gives "work". A null id, or
     * one without the marker, yields an empty string, and no URL decoding is applied.
     */
    public String getIdName() {
        if (id == null || id.indexOf("/tag/") < 0) {
            return "";
        }
        return id.substring(id.indexOf("/tag/") + "/tag/".length());
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj != null) {
            if (this == obj) {
                ret = true;
            } else if (obj instanceof FeedlyTag) {
                try {
                    FeedlyTag tag = (FeedlyTag) obj;
                    // If the other tag's id is null, the call throws inside the try and equals
                    // returns false.
                    ret = tag.getId().equals(getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
