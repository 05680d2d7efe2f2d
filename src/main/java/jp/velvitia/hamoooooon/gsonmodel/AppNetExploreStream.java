/*
 * Gson-mapped explore stream entry holding its title, slug, url and description.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class AppNetExploreStream implements Serializable {
    public String description;
    public String url;
    public String slug;
    public String title;
}
