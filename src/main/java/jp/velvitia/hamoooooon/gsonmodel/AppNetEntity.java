/*
 * One entity as Gson maps it: text, url, id and name, placed by pos and len, each left null when
 * absent.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class AppNetEntity implements Serializable {
    public String text;
    public String url;
    public String id;
    public String name;
    public Integer pos;
    public Integer len;
}
