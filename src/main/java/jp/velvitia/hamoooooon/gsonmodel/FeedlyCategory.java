/*
 * Feedly category with an id, label, updated time and count. Equality compares ids only, and a
 * null id on the other side throws inside the try, so equals returns false.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class FeedlyCategory implements Serializable {
    public String id;
    public String label;

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj != null) {
            if (this == obj) {
                ret = true;
            } else if (obj instanceof FeedlyCategory) {
                try {
                    FeedlyCategory acc = (FeedlyCategory) obj;
                    ret = acc.id.equals(this.id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    public Long updated;
    public Integer count;
}
