/*
 * Plain holder for one notice-user row, filled by NoticeUserCursorAdapter.readUser.
 */
package jp.velvitia.hamoooooon;

public class NoticeUserItem {
	public String user;
    public String maxImageUrl;
    public int columnNumber;
    public long maxWriteDate;
    public long minWriteDate;
    
}
