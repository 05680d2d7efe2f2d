/*
 * Declares getters for one post: its id as text and as a long, its author, message, like count and
 * whether the user liked it, comment permission, creation time, a paging cursor and its raw JSON.
 */
package jp.velvitia.hamoooooon.facebook;

import java.util.Date;

public interface FacebookPostInfo {
	public long getLongId();

	public String getMessage();

	public long getUserIdLong();

	public int getLikesNum();

	public Date getCreatedTime();

	public String getId();

	public String getUserId();

	public String getFromName();

	public boolean isUserLikes();

	public boolean canComment();

	public String getPostIdCursor();
	public String getJson();

}
