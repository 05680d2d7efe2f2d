/*
 * Caches Facebook notifications in a single SQLite file named FacebookDb. saveNotifications first
 * finds the ids that are already stored with one IN query. It then inserts the rest with a
 * compiled statement inside one transaction, under the lock. The number added is kept in
 * insertedCount, for getInsertedCount to read after the save. queryAll returns rows wrapped in a
 * CreatedTimeCursor; readNotification turns the cursor's current row back into an FbNotification,
 * and deleteNotification removes one row by id.
 */
package jp.velvitia.hamoooooon.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.FbNotification;

public class FacebookDbHelper extends SQLiteOpenHelper{
	public static void deleteDatabase(Context context){
		// Must match the name passed to super. The file is deleted by its path, without going
		// through SQLiteOpenHelper.
		String dbName = "FacebookDb";
		File dbFile = context.getDatabasePath(dbName);
		dbFile.delete();
	}
	////////////////////////public static methods///////////////////////////
	public static String lock = "dblock";
	public FacebookDbHelper(Context ctx){
		super(ctx, "FacebookDb", null, 1);
	}
	
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql;
		// _id holds the notification's own id rather than a generated one. The boolean-like
		// is_hidden and is_unread are stored as integers.
		sql = "create table if not exists FACEBOOK_NOTIFICATION_TABLE  ( _id integer primary key ,    app_id integer ,  body_html text ,  body_text text ,  created_time integer ,  href text ,  icon_url text ,  is_hidden integer ,  is_unread integer ,  object_id text ,  object_type text ,  recipient_id integer ,  sender_id integer ,  sender_name text ,  title_html text ,  title_text text ,  updated_time integer ,  json text ) ";
		db.execSQL(sql);
		sql = "create index if not exists FACEBOOK_NOTIFICATION_TABLE_IDX_2 ON FACEBOOK_NOTIFICATION_TABLE  ( recipient_id )" ;
		db.execSQL(sql);
		sql = "create index if not exists FACEBOOK_NOTIFICATION_TABLE_IDX_3 ON FACEBOOK_NOTIFICATION_TABLE  ( sender_id )" ;
		db.execSQL(sql);
	}
	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
	}
	//////////////////////////// public query ////////////////////////////////
	public Cursor queryAll(){
		SQLiteDatabase db = getReadableDatabase();
		// Rows come newest created_time first, and callers receive the wrapper rather than the raw
		// cursor.
		Cursor cursor = db.rawQuery("select * from FACEBOOK_NOTIFICATION_TABLE ORDER BY created_time DESC", null);
		return new CreatedTimeCursor(cursor);
	}
	public void deleteNotification(long notid){
		try{
			SQLiteDatabase db = getWritableDatabase();
			// Errors are printed and swallowed, so the caller cannot tell whether a row was
			// removed.
			db.execSQL("DELETE FROM FACEBOOK_NOTIFICATION_TABLE WHERE _id=? " , new Object[]{ new Long(notid)  });
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Instance state that each saveNotifications call overwrites. Read it on the same helper after
	 * the save returns.
	 */
	int insertedCount = 0; 
	public int getInsertedCount(){
		return insertedCount;
	}
	public void saveNotifications(List<FbNotification> list){
		// Returning early also avoids building "in )", which is what an empty list would leave
		// after the trailing-comma removal.
		if(list.size() == 0){
			insertedCount = 0;
			return;
		}
		synchronized(lock){
			SQLiteDatabase db = null;
			Cursor cursor = null;
			SQLiteStatement statement = null;
			try{
				/////////////////////////////detect already stored rows/////////////////////////////
				StringBuilder whereStringBuilder = new StringBuilder();
				whereStringBuilder.append("select _id from FACEBOOK_NOTIFICATION_TABLE where _id in (");
				String[] aIds = new String[list.size()];
				for(int i = 0;i< list.size();i++){
					// For three notifications this builds "in (?,?,?,", and the deleteCharAt below
					// removes the final comma.
					whereStringBuilder.append("?,");
					// Ids are bound as strings. SQLite compares them numerically against the
					// integer _id column.
					aIds[i] = String.valueOf(list.get(i).getNotificationId());
				}
				whereStringBuilder.deleteCharAt(whereStringBuilder.length()-1);
				whereStringBuilder.append(")");
				db = getWritableDatabase();
				db.beginTransaction();
				List<Long> insertedIds = new ArrayList<Long>();
				
				cursor = db.rawQuery(whereStringBuilder.toString(), aIds);
				while(cursor.moveToNext()){
					insertedIds.add(cursor.getLong(0));
				}
				// Closed and set to null so the finally block does not close it twice.
				cursor.close(); cursor = null;
				///////////////////////// insert to sqlite ///////////////////////
				insertedCount = 0;
				statement = db.compileStatement("insert into FACEBOOK_NOTIFICATION_TABLE( _id,app_id,body_html,body_text,created_time,href,icon_url,is_hidden,is_unread,object_id,object_type,recipient_id,sender_id,sender_name,title_html,title_text,updated_time,json ) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
				for(FbNotification n : list){
					// Each inserted id is added to insertedIds, so a duplicate inside the same
					// list is also inserted only once.
					if(insertedIds.contains(n.getNotificationLong()) == false){
						insertedCount++;
						statement.bindLong(1, n.getNotificationLong());
						statement.bindLong(2, n.getAppId());
						// Android's bindString rejects null. A null from any string getter throws,
						// and the whole batch rolls back.
						statement.bindString(3, n.getBodyHtml());
						statement.bindString(4, n.getBodyText());
						statement.bindLong(5, n.getCreatedTime());
						statement.bindString(6, n.getHref());
						statement.bindString(7, n.getIconUrl());
						statement.bindLong(8, n.isHidden());
						statement.bindLong(9, n.isUnread());
						statement.bindString(10, n.getObjectId());
						statement.bindString(11, n.getObjectType());
						statement.bindLong(12, n.getRecipientId());
						statement.bindLong(13, n.getSenderId());
						statement.bindString(14, n.getSenderName());
						statement.bindString(15, n.getTitleHtml());
						statement.bindString(16, n.getTitleText());
						statement.bindLong(17, n.getUpdatedTime());
						statement.bindString(18, n.getJson());
						statement.executeInsert();
						insertedIds.add(n.getNotificationLong());
						
					}
				}
				// Without this call, endTransaction would roll back every insert.
				db.setTransactionSuccessful();


			}finally{
				if(cursor != null){
					cursor.close();
				}
				if(statement != null){
					statement.close();
				}
				if(db != null){
					db.endTransaction();
				}
			}

		}
	}
	public static FbNotification readNotification(Cursor cursor){
		FbNotification notification = new FbNotification();
		// The integer _id comes back as a string to fill notification_id.
		notification. notification_id = "" + (cursor.getLong(cursor.getColumnIndex("_id") ) );
notification. app_id = cursor.getLong(cursor.getColumnIndex("app_id"))  ;
notification. body_html = cursor.getString(cursor.getColumnIndex("body_html"))  ;
notification. body_text = cursor.getString(cursor.getColumnIndex("body_text"))  ;
notification. created_time = cursor.getLong(cursor.getColumnIndex("created_time"))  ;
notification. href = cursor.getString(cursor.getColumnIndex("href"))  ;
notification. icon_url = cursor.getString(cursor.getColumnIndex("icon_url"))  ;
notification. is_hidden = (int) cursor.getLong(cursor.getColumnIndex("is_hidden"))  ;
notification. is_unread = (int)  cursor.getLong(cursor.getColumnIndex("is_unread"))  ;
notification. object_id = cursor.getString(cursor.getColumnIndex("object_id"))  ;
notification. object_type = cursor.getString(cursor.getColumnIndex("object_type"))  ;
notification. recipient_id = cursor.getLong(cursor.getColumnIndex("recipient_id"))  ;
notification. sender_id = cursor.getLong(cursor.getColumnIndex("sender_id"))  ;
notification. sender_name = cursor.getString(cursor.getColumnIndex("sender_name"))  ;
notification. title_html = cursor.getString(cursor.getColumnIndex("title_html"))  ;
notification. title_text = cursor.getString(cursor.getColumnIndex("title_text"))  ;
notification. updated_time = cursor.getLong(cursor.getColumnIndex("updated_time"))  ;
notification. json = cursor.getString(cursor.getColumnIndex("json"))  ;
		return notification;
	}

}
