/*
 * Feedly user profile that FeedlyAccount parses from JSON, reading its id, givenName and picture.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class FeedlyProfile implements Serializable {
    public String email;
    public String familyName;
    public String givenName;
    public String id;
    public String picture;
}
