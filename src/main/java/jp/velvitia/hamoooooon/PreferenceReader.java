/*
 * Reads string values from a PreferencesSource's SharedPreferences, which are fetched once in the
 * constructor and reused. readString casts the item's default to String and returns it when the
 * key is absent.
 */
package jp.velvitia.hamoooooon;

import android.content.SharedPreferences;

/**
 * プレファレンスリーダークラス
 *
 */
public class PreferenceReader {
    // プレファレンスの対象
    PreferencesSource source;

    SharedPreferences preferences;

    // コンストラクタ
    public PreferenceReader(PreferencesSource source) {
        this.source = source;
        preferences = source.getSharedPreferences();
    }

    // String値の取得
    public String readString(PreferenceItem key) {
        String defaultValue = (String) key.getDefaultValue();
        return preferences.getString(key.getKey(), defaultValue);
    }

}
