/*
 * Wraps a cursor over messages and builds a NoticeItem from its current row, looking up the column
 * indexes once in the constructor. It also serves as an IdentifiedItem, whose id comes from the
 * same row.
 */
package jp.velvitia.hamoooooon;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.Date;

import jp.velvitia.hamoooooon.listmenu.IdentifiedItem;

public class MessageCursor extends CursorWrapper implements IdentifiedItem {
	int messageIdColumn;
	int userColumn;
	int typeColumn;
	int sourceColumn;
	int imageUrlColumn;
	int writeDateColumn;

	public MessageCursor(Cursor cursor) {
		super(cursor);
		messageIdColumn = cursor.getColumnIndex("messageid");
		userColumn = cursor.getColumnIndex("user");
		typeColumn = cursor.getColumnIndex("type");
		sourceColumn = cursor.getColumnIndex("source");
		imageUrlColumn = cursor.getColumnIndex("imageurl");
		writeDateColumn = cursor.getColumnIndex("write_date");
	}
	
	public NoticeItem getMessage() {
		NoticeItem noticeItem = new NoticeItem();
		
		long messageId = getLong(messageIdColumn);
		String user = getString(userColumn);
		String type = getString(typeColumn);
		String source = getString(sourceColumn);
		String imageUrl = getString(imageUrlColumn);
		long writeDate = getLong(writeDateColumn);
		
		noticeItem.setMessageId(messageId);
		noticeItem.setUser(user);
		noticeItem.setType(type);
		noticeItem.setSource(source);
		noticeItem.setImageUrl(imageUrl);
		// write_date is read as a long and passed to Date, which treats it as milliseconds since
		// the epoch.
		noticeItem.setWriteDate(new Date(writeDate));
		
		return noticeItem;
	}

	/**
	 * The identifier reported for the current row is its write_date value, not the messageid
	 * column.
	 */
	@Override
	public long getId() {
		return getLong(writeDateColumn);
	}
}
