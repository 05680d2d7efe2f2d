/*
 * Builds a filter clause from the set conditions, doubling single quotes in every value. postId
 * takes precedence over objectId, and the cursor applies only with postId. For example, postId a'b
 * with cursor 5 gives post_id = 'a''b' AND post_id_cursor > '5'. With neither id set, the filter
 * is empty.
 */
package jp.velvitia.hamoooooon.facebook;

public class PostQuery {
	String postId;
	String objectId;
	String cursor;

	/**
	 * postIdからpost_idのクエリ条件をセットします。
	 */
	public void setPostId(String postId) {
		this.postId = postId;
	}
	
	/**
	 * objectIdからクエリ条件をセットします。
	 */
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	/**
	 * post_id_cursorの値をセットします。
	 * このcursor値は、post_id_cursor以降に限定読み出しするために使用します。
	 */
	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public String buildFilter() {
		String filter = "";
		if(this.postId != null) {
			filter = " post_id = '" + escapeLiteral(this.postId) + "' ";
			if(this.cursor != null) {
				filter += " AND post_id_cursor > '" + escapeLiteral(cursor) + "' ";
			}
		} else if(this.objectId != null) {
			filter = " id = '" + escapeLiteral(this.objectId) + "' ";
		}
		return filter;
	}

	private static String escapeLiteral(String value) {
		return value.replace("'", "''");
	}
}
