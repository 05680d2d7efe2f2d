/*
 * SQLite store of URLs in FAIL_POST_TABLE, opened with the application instance as context.
 * addUrlIfAbsent inserts a URL only when no row has it yet, getAll returns every id and URL pair,
 * and removeByUrl deletes by URL. Inserted rows carry an empty json value, and the url index
 * serves the lookups and deletes by URL.
 */
package jp.velvitia.hamoooooon;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.ReadsLaterItem;

public class ReadsLaterDbHelper extends SQLiteOpenHelper {

	private static final String DBNAME = "READS_LATER_DB";
	private static final int VERSION = 1;

	public ReadsLaterDbHelper() {
		// Uses HamoooooonApplication's instance as context, so callers need not pass one.
		super(HamoooooonApplication.getInstance(), DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists "
				+ "FAIL_POST_TABLE (_id integer primary key autoincrement, url text , json text )");
		// Indexes url because the lookup in addUrlIfAbsent and the delete in removeByUrl both
		// filter on it.
		db.execSQL("create index if not exists fail_post_table_idx_1 ON FAIL_POST_TABLE ( url )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Deletes every row with this URL; any failure is printed and swallowed.
	 */
	public void removeByUrl(String url) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL(
					"delete from FAIL_POST_TABLE WHERE url = ?  ",
					new Object[] { url });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads only _id and url, not json. Exceptions propagate to the caller, but the cursor is
	 * always closed.
	 */
	public List<ReadsLaterItem> getAll() {
		Cursor cursor = null;
		List<ReadsLaterItem> list = new ArrayList<ReadsLaterItem>();
		try {
			SQLiteDatabase db = getWritableDatabase();
			cursor = db.rawQuery("SELECT _id , url FROM FAIL_POST_TABLE", null);
			while (cursor.moveToNext()) {
				long id = cursor.getLong(0);
				String url = cursor.getString(1);
				ReadsLaterItem item = new ReadsLaterItem(id, url);
				list.add(item);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Returns without writing if any row already has this URL; otherwise it inserts one with json
	 * set to "". Example: two calls with the same URL leave one row.
	 */
	public void addUrlIfAbsent(String url) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getWritableDatabase();
			cursor = db.rawQuery(
					"SELECT _id FROM FAIL_POST_TABLE WHERE url = ? ",
					new String[] { url });
			while (cursor.moveToNext()) {
				return;
			}
			db.execSQL(
					"insert into FAIL_POST_TABLE (url , json ) VALUES ( ? , ?  );",
					new Object[] { url, "" });
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

}
