/*
 * Holds per-account data that load reads in one pass from that account's database: sets and maps
 * keyed by long ids, two string lists and the launcher items. Every field is null until load
 * assigns it. Most getters return the stored collections themselves, while getStringSet and
 * getUserNames build new collections from the lists.
 */
package jp.velvitia.hamoooooon;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.velvitia.hamoooooon.support.NgWordRule;

public class UserDataCache {
	int accountId;
	
	HashSet<Long> longIds = null;
	Hashtable<Long, String> idToStringMap = null;
	Hashtable<Long, Date> idToDateMap = null;
	HashSet<Long> longIdSet = null;
	List<String> stringListA = null;
	List<String> stringListB = null;
	HashMap<Long, Date> idToDateMapB = null;
	ArrayList<LauncherItem> launcherItems = null;
	
	public UserDataCache(int aId) {
		accountId = aId;
	}
	
	public ArrayList<LauncherItem> getLauncherItems() {
		return launcherItems;
	}
	
	public HashSet<Long> getLongIds() {
		return longIds;
	}
	
	public Hashtable<Long, String> getIdToStringMap() {
		return idToStringMap;
	}
	
	public Hashtable<Long, Date> getIdToDateMap() {
		return idToDateMap;
	}
	
	public HashSet<Long> getLongIdSet() {
		return longIdSet;
	}
	
	/**
	 * Returns a new set copied from the second list, empty before load. Duplicate entries collapse
	 * into one.
	 */
	public Set<String> getStringSet() {
		Set<String> ret = new HashSet<String>();
		if(stringListB != null) {
			ret.addAll(stringListB);
		}
		return ret;
	}
	
	/**
	 * Wraps each name of the first list in an NgWordRule, in list order. Before load it returns
	 * null rather than an empty list.
	 */
	public List<NgWordRule> getUserNames() {
		List<NgWordRule> ret = null;
		if(stringListA != null) {
			ret = new ArrayList<NgWordRule>();
			Iterator<String> it = stringListA.iterator();
			while(it.hasNext()) {
				String name = it.next();
				ret.add(new NgWordRule(name));
			}
		}
		return ret;
	}
	
	public HashMap<Long, Date> getIdToDateMapB() {
		return idToDateMapB;
	}
	
	/**
	 * Opens the account's database read-only while holding ImageUtils.dbLock, so it cannot overlap
	 * other code that locks the same object. It then replaces each field from its reader. If a
	 * reader throws, fields read before it keep their new values and later ones keep their old
	 * values. The database is closed in every case.
	 */
	public void load() {
		
		String dbPath = ImageUtils.getDatabasePath(accountId);
		synchronized(ImageUtils.dbLock) {
			SQLiteDatabase database = null;
			try {
				
				database = SQLiteDatabase.openDatabase(
						dbPath,
						null,
						SQLiteDatabase.OPEN_READONLY|SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				
				longIds = ImageUtils.readLongIds(database);
				idToStringMap = ImageUtils.readIdToStringMap(database);
				idToDateMap = ImageUtils.readIdToDateMap(database);
				longIdSet = ImageUtils.readLongIdSet(database);
				// List 0 feeds getUserNames and list 1 feeds getStringSet.
				stringListA = ImageUtils.readStringList(database, 0);
				idToDateMapB = ImageUtils.readIdToDateMapB(database);
				stringListB = ImageUtils.readStringList(database, 1);
				launcherItems = ImageUtils.readLauncherItems(database, -1, -1);

			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if(database != null) {
					database.close();
				}
			}
		}
	}
	
}
