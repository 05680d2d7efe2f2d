package jp.velvitia.hamoooooon.support;

import android.content.Context;
import android.content.SharedPreferences;

import jp.velvitia.hamoooooon.PreferenceKey;

/**
 * 設定内容のキャッシュクラス
 *
 */
public class PrefValueCache {
	/**
	 * インスタンス変数
	 */
	PreferenceKey item;
	/**
	 * キャッシュされる値
	 */
	Object cachedValue = null;
	/**
	 * コンストラクタ
	 * @param key
	 */
	public PrefValueCache(PreferenceKey key) {
		this.item = key;
	}
	
	/**
	 * キャッシュの破棄
	 */
	public void clearCache() {
		// After this the next get or load reads the preference again.
		this.cachedValue = null;
	}
	
	/**
	 * プリファレンスの値をロード
	 * @param prefs
	 */
	public void load(SharedPreferences prefs) {
		// The cache is emptied first so the typed loader really rereads the preferences. Other
		// value types leave the cache empty.
		this.cachedValue = null;
		switch(this.item.getValueType()) {
		case TYPE_BOOLEAN:
			this.loadBoolean(prefs);
			break;
		case TYPE_STRING:
			this.loadString(prefs);
			break;
		default:
			break;
		}
	}
	
	/**
	 * bool値のロード
	 * @param prefs
	 * @return
	 */
	public boolean loadBoolean(SharedPreferences prefs) {
		// キャッシュを持っていなければロード
		if(this.cachedValue == null) {
			this.cachedValue = item.getBoolean(prefs);
		}
		// One instance caches one key, so callers must use the accessor matching that key's type,
		// or this cast fails.
		return (Boolean)this.cachedValue;
	}
	
	/**
	 * bool値のロード
	 * @param context
	 * @return
	 */
	public boolean getBoolean(Context context) {
		// キャッシュを持っていなければロード
		if(this.cachedValue == null) {
			this.cachedValue = item.getBoolean(context);
		} 
		return (Boolean)this.cachedValue;
	}
	
	/**
	 * 文字列値のロード
	 * @param prefs
	 * @return
	 */
	public String loadString(SharedPreferences prefs) {
		// キャッシュを持っていなければロード
		if(this.cachedValue == null) {
			this.cachedValue = item.getString(prefs);
		}
		return (String)this.cachedValue;
	}
	
	/**
	 * 文字列値のロード
	 * @param context
	 * @return
	 */
	public String getString(Context context) {
		if(this.cachedValue == null) {
			this.cachedValue = item.getString(context);
		}
		return (String)this.cachedValue;
	}

	/**
	 * 文字列値のストア
	 * @param context
	 * @param value
	 */
	public void setString(Context context, String value) {
		// The cache is set before writing, so later reads return this value without reloading.
		this.cachedValue = value;
		item.setString(context, value);
	}

	/**
	 * bool値のストア
	 * @param context
	 * @param value
	 */
	public void setBoolean(Context context, boolean value) {
		this.cachedValue = new Boolean(value);
		this.item.setBoolean(context, value);
	}
}
