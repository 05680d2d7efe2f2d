package jp.velvitia.hamoooooon.support;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageFileInfo {
	int orientation = -1;
	String path;
	String mimeType;
	
	public String getPath() {
		return path;
	}
	public int getOrientation() {
		return orientation;
	}
	
	public void load(Context ctx, Uri uri) {
		// Only indices 1, 2 and 4 are read below, so this order must stay in step with them.
		final String pic_columns[] = {
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.MIME_TYPE,
				MediaStore.Images.ImageColumns.DISPLAY_NAME,
				MediaStore.Images.ImageColumns.ORIENTATION,
		};

		Cursor cursor = null;
		try {
			cursor = ctx.getContentResolver().query(uri, pic_columns, null, null, null);
			// Only the first row is used; a null cursor or an empty result leaves the fields
			// unchanged.
			if (cursor!=null && cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndex(pic_columns[1]));
				mimeType = cursor.getString(cursor.getColumnIndex(pic_columns[2]));
				orientation= cursor.getInt(cursor.getColumnIndex(pic_columns[4]));
			}
		} finally {
			// Runs in finally so the cursor is closed even if a column lookup throws.
			if (cursor!=null) cursor.close();
		}

		if (path==null) {
			String upath= uri.toString();
			if (upath.indexOf("file://")==0) {
				path = upath.substring("file://".length());
			}
		}
		
	}
}
