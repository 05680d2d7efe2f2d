/*
 * Entry text body together with its direction value.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class FeedlyContent implements Serializable {
    public String content;
    public String direction;
}
