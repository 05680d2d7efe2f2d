/*
 * A page of posts together with its min_id, max_id and more paging fields.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class AppNetStream implements Serializable {
	public List<AppNetPost> postList;
	public String min_id;
	public String max_id;
	public Boolean more;
}
