/*
 * Serializable topic record with id, interest, and created and updated times.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class FeedlyTopic implements Serializable {

    public String id;
    public String interest;
    public Long created;
    public Long updated;
}
