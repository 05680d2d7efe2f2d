/*
 * Supplies one SharedPreferences instance, implemented per account by AppNetPreferences.
 */
package jp.velvitia.hamoooooon;

import android.content.SharedPreferences;

/**
 * プレファレンスの起点
 *
 */
public interface PreferencesSource {
    SharedPreferences getSharedPreferences();
}
