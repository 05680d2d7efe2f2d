/*
 * Gson-mapped image reference with a url, a width and height, and an is_default flag.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class AppNetImage implements Serializable {
    public String url;
    public Integer width;
    public Integer height;
    public Boolean is_default;
}
