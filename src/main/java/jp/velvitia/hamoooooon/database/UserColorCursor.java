/*
 * Turns each row of a user color query into a UserColor, looking up the column positions once at
 * construction.
 */
package jp.velvitia.hamoooooon.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class UserColorCursor extends CursorWrapper {
	int idIndex;
	int colorIdIndex;
	int userIdIndex;
	int screenNameIndex;
	public UserColorCursor(Cursor c) {
		super(c);
		idIndex = c.getColumnIndex("_id");
		colorIdIndex = c.getColumnIndex("color_id");
		userIdIndex = c.getColumnIndex("user_id");
		screenNameIndex = c.getColumnIndex("user_screen_name");
	}

	/**
	 * Reads only the current row, so the cursor must already be positioned on one.
	 */
	public UserColor toUserColor(){
		UserColor u = new UserColor();
		u.id = getLong(idIndex);
		u.colorId = getInt(colorIdIndex);
		u.userId = getLong(userIdIndex);
		u.screenName = getString(screenNameIndex);
		return u;
	}
}
