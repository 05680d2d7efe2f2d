/*
 * Supplies a private SharedPreferences file for each account id. The file is named "AppNet_"
 * followed by the id, so id "42" gives "AppNet_42", and it is opened again from the held Context
 * on every getSharedPreferences call.
 */
package jp.velvitia.hamoooooon;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

// アプリネット用プリファレンス
public class AppNetPreferences implements PreferencesSource {

    String accountId; // 対象のAppネットアカウントID
    Context context;

    public AppNetPreferences(Context context, String accountId) {
        this.accountId = accountId;
        this.context = context;
    }

    public String getPreferencesName() {
        return "AppNet_" + accountId;
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        SharedPreferences pref = context.getSharedPreferences(getPreferencesName(), Service.MODE_PRIVATE);
        return pref;
    }
}
