/*
 * Stores string settings as key/value rows in SQLite, with one database file per number passed in;
 * the variants without a number use AppHelper's current number. The static getSetting and
 * putSetting open a helper, do one read or write, and close it again. Home slots live under one
 * key as a Gson JSON array, so every change reads the whole list, edits it in memory and writes it
 * all back.
 */
package jp.velvitia.hamoooooon.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;

public class SettingMapHelper extends SQLiteOpenHelper {
	public static String getNotebookListKey(String accountName){
		return "EvernoteNotebookList_" + accountName;
	}
	public static String getTagListKey(String accountName){
		return "EvernoteTagList_" + accountName;
	}
    /**
     * The database name is SETTING_MAP_DB followed by num, for example SETTING_MAP_DB2 for 2; no
     * database is opened until the first get or put.
     */
    public static SettingMapHelper open(Context context, int num){
		String path = "SETTING_MAP_DB" + num;
        SettingMapHelper helper = new SettingMapHelper(context, path);
        return helper;
    }

    /**
     * Must build the same name that open passes to SQLiteOpenHelper, because deleteSettingDb
     * relies on it to find the file.
     */
    public static String settingDbPath(int num){
    	return "/data/data/jp.velvitia.hamoooooon/databases/SETTING_MAP_DB" + num ;
    }
	public static void deleteSettingDb(int num){
		try{
			String path = settingDbPath(num);
			File f = new File(path);
			// File.delete reports failure by returning false, which is ignored here, so the log
			// line is written whether or not the file existed.
			f.delete();
			Log.d("State", "dm db delete " + path);
		}catch(Exception e){
			Log.d("State", "database delete error ");
		}

	}

	protected SettingMapHelper(Context context, String path) {
        super(context, path, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	{
			// The UNIQUE constraint on key means a lookup matches at most one row.
			String  createSql = "create table if not exists setting_map_table  (" +
			" _id integer primary key ,    key text UNIQUE,  value text " +
			")";
			db.execSQL(createSql);
			db.execSQL("create index if not exists setting_mapidx_1 ON setting_map_table  ( key )");
    	}
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the first matching row's value, or null when the key is absent or the query throws.
     */
    public String getValue(String key){
    	String value = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try{
			cursor = db.rawQuery("select key , value  from setting_map_table WHERE key = ?",
					new String[]{key});
			while( cursor.moveToNext() ) {
				value = cursor.getString(cursor.getColumnIndex("value"));
				return value;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return value;
    }
    public void putValue(String key , String value ){
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try{
			cursor = db.rawQuery("select key  from setting_map_table WHERE key = ?",
					new String[]{key});
			// Updates the row when the key already exists and inserts one otherwise, so putValue
			// acts as an upsert.
			if( cursor.moveToNext() ) {
		    	db.execSQL("update setting_map_table SET value = ? WHERE key = ?  "
		    	, new Object[]{value , key});
			}else{
		    	db.execSQL("insert into setting_map_table( key,value ) VALUES(?,?) "
		    	, new Object[]{key,value});

			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if( cursor!=null){
				cursor.close();
			}
		}
    }

    public static String getSetting(Context ctx, String key){
    	return getSetting(ctx, key, AppHelper.getCurrentNumber(ctx));
    }
    public static String getSetting(Context ctx, String key ,int num){
		String result = null;
		SettingMapHelper helper = null;
		try {
			helper = SettingMapHelper.open(ctx, num);
			result = helper.getValue(key);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
    	return result;
    }

    public static void putSetting(Context ctx, String key, String value){
    	putSetting( ctx,  key,  value, AppHelper.getCurrentNumber(ctx));
    }
    public static void putSetting(Context ctx, String key, String value, int num ){
		SettingMapHelper helper2 = null;
		try {
			helper2 = SettingMapHelper.open(ctx, num);
			helper2.putValue(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (helper2 != null) {
				helper2.close();
			}
		}
    }
    public static List<HomeSlot> getAvailableHomeSlots(Context ctx, int num){
    	List<HomeSlot> list = getAllHomeSlots(ctx, num);
    	List<HomeSlot> result = new ArrayList<HomeSlot>();
    	for(HomeSlot slot : list){
    		if(slot.isAvailable()){
    			result.add(slot);
    		}
    	}
    	return result;
    }
    @SuppressWarnings("unchecked")
    public static List<HomeSlot> getAllHomeSlots(Context ctx, int num){
		String s = SettingMapHelper.getSetting(ctx, "SETTING_KEY_HOMESLOT" , num);
    	List<HomeSlot> list = new ArrayList<HomeSlot>();
		// A missing or empty setting yields a new, empty, mutable list.
		if( s!=null && s.length()>0){
			com.google.gson.Gson gson = new com.google.gson.Gson();
			Type listType = new HomeSlotListType().getType();
			Collection<HomeSlot> enums = (Collection<HomeSlot>) gson.fromJson(s, listType);
			// Gson builds an ArrayList for a Collection type, which is why the cast to List
			// succeeds.
			list = (List<HomeSlot>) enums;
		}
		return list;
    }
    public static void addHomeSlot(Context ctx, int num, HomeSlot slot){
    	List<HomeSlot> list =  getAllHomeSlots(ctx, num);
    	// The slot is appended at the end, and then the whole list is saved again.
    	list.add(slot);
    	saveHomeSlots(ctx, num, list);
    }
    public static void saveHomeSlots(Context ctx ,int num, List<HomeSlot> list){
		com.google.gson.Gson gson = new com.google.gson.Gson();
		String json = gson.toJson(list);
		SettingMapHelper.putSetting(ctx, "SETTING_KEY_HOMESLOT" , json , num);
    }
}
