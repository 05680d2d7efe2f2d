package jp.velvitia.hamoooooon;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.velvitia.hamoooooon.gsonmodel.ReadsLaterItem;

/**
 * The read-later queue: URLs waiting to be saved as notes, kept in a small database of their own.
 * A saved URL that was marked for removal leaves the queue.
 */
class ReadLaterService extends SQLiteOpenHelper {
	static final String TABLE = "read_later";
	final Set<String> removals = new HashSet<>();

	ReadLaterService() {
		super(HamoooooonApplication.getInstance(), "read_later.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public List<ReadsLaterItem> getItems() {
		List<ReadsLaterItem> items = new ArrayList<>();
		Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id", "url"}, null, null, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				items.add(new ReadsLaterItem(cursor.getLong(0), cursor.getString(1)));
			}
		} finally {
			cursor.close();
		}
		return items;
	}

	public void markForRemoval(String url) {
		removals.add(url);
	}

	/**
	 * Called once the URL is saved.
	 */
	public void markDone(String url) {
		if (removals.remove(url)) {
			getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
		}
	}
}
