/*
 * A page of users together with its min_id, max_id and more paging fields.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class AppNetUserList implements Serializable {
	public List<AppNetUser> userList;
	public String min_id;
	public String max_id;
	public Boolean more;
}
