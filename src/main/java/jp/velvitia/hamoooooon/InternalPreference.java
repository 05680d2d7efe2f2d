/*
 * Keeps per-account scratch values in the store that AppHelper returns for an account number and
 * the name "tmpp". Each constant pairs a stored key with a Long or String default. The long
 * accessors take a SharedPreferences directly. The string and list accessors can first resolve the
 * store from a Context or an account number, and lists are kept as one JSON array string. A stored
 * value of the wrong type is printed and read as 0 or null instead of being thrown.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

// ユーザ番号ごとに切り替えるプリファレンス
public enum InternalPreference {
    /**
     * A Long default selects the Long constructor. readLong casts defaultValue to Long, so only
     * the four constants with Long defaults can be read with it.
     */
    LAST_CHECK_FRIENDS("last_check_friends", PreferenceValueType.TYPE_LONG, new Long(0)),
    LAST_CHECK_FOLLOW("last_check_follow", PreferenceValueType.TYPE_LONG, new Long(0)),
    HELLOSAMPLE_RESTORE_INFO("hellosample_restore_info", PreferenceValueType.TYPE_STRING, ""),
    LAST_DM_DATE("last_dm_date", PreferenceValueType.TYPE_LONG, new Long(0)),
    LAST_CHECK_MENTION("last_check_mention", PreferenceValueType.TYPE_LONG, new Long(0)),
    MULTI_LAST_POST_ID_STR("multi_last_post_id_str", PreferenceValueType.TYPE_STRING, ""),
    POST_TAG_LIST("post_tag_list", PreferenceValueType.TYPE_STRING, ""),
    ;

    String key;
    PreferenceValueType valueType;
    Object defaultValue;

    InternalPreference(String key, PreferenceValueType valueType, String defaultValue) {
        this.key = key;
        this.valueType = valueType;
        this.defaultValue = defaultValue;
    }

    InternalPreference(String key, PreferenceValueType valueType, Long defaultValue) {
        this.key = key;
        this.valueType = valueType;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * Every string and list accessor here goes through this method, so all of them use the "tmpp"
     * store of the given account number.
     */
    public static SharedPreferences getPreferences(int currentNumber) {
        return AppHelper.getPrefsByName(currentNumber, "tmpp");
    }

    /**
     * Stores a real long, unlike PreferenceKey.writeLong, which stores a decimal string. Any
     * exception is only printed.
     */
    public void writeLong(SharedPreferences preferences, long value) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(getKey(), value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long readLong(SharedPreferences preferences) {
        long result = 0;
        // The cast comes before the try, so a String-default constant throws ClassCastException
        // here. A stored value that is not a long is caught and gives 0.
        Long defaultValue = (Long) this.defaultValue;
        try {
            // data size is 64 bit ALWAYS
            result = preferences.getLong(getKey(), defaultValue);

        } catch (ClassCastException e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    /**
     * 文字列をセットする
     */
    public void setString(Context context, String value) {
        int number = AppHelper.getCurrentNumber(context);
        setString(number, value);
    }

    public void setString(int currentNumber, String value) {
        SharedPreferences preferences = getPreferences(currentNumber);
        writeString(preferences, value);
    }

    /**
     * 文字列のリストをセット
     */
    public void setStringList(int currentNumber, List<String> value) {
        SharedPreferences preferences = getPreferences(currentNumber);
        Gson gson = new Gson();
        String jsonString = gson.toJson(value);
        writeString(preferences, jsonString);
    }

    public List<String> getStringList(int currentNumber) {
        SharedPreferences preferences = getPreferences(currentNumber);
        String jsonString = readString(preferences);
        // readString gives null when the stored value is not a string. Both null and "" return a
        // new empty list.
        if (jsonString == null || jsonString.length() == 0) {
            return new ArrayList<String>();
        } else {
            // The type token yields Collection<String>. Gson builds an ArrayList for that type,
            // which is why the result can be used as a List.
            Type type = new InternalStringListTypeToken(this).getType();
            Gson gson = new Gson();
            List<String> map = gson.fromJson(jsonString, type);
            return map;
        }
    }

    /**
     * プレファレンスに文字列を書き込む
     *
     * @param preferences
     *            プレファレンス
     * @param value
     *            　書き込む値
     */

    public void writeString(SharedPreferences preferences, String value) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(getKey(), value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文字列取得
     */
    public String getString(Context context) {
        int currentNumber = AppHelper.getCurrentNumber(context);
        return getString(currentNumber);
    }

    public String getString(int currentNumber) {
        SharedPreferences preferences = getPreferences(currentNumber);
        return readString(preferences);
    }

    /**
     * プレファレンスから文字列を読み込む
     *
     * @param preferences
     *            プレファレンス
     */

    public String readString(SharedPreferences preferences) {
        String result = null;
        // Only for String-default constants, because this cast is outside the try.
        String defaultValue = (String) this.defaultValue;
        try {
            result = preferences.getString(getKey(), defaultValue);
        } catch (ClassCastException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
