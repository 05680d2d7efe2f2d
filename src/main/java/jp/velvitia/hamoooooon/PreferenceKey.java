package jp.velvitia.hamoooooon;

import android.app.Service;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each constant ties a stored key name to a value type and a default. The constant name and the
 * stored key can differ (FLAG_KEEP_SCREEN is stored as "flag_keep_screen"), so changing the key
 * string orphans values already saved.
 */
public enum PreferenceKey implements PreferenceItem {
    DefaultUserNumber("DefaultUserNumber", PreferenceValueType.TYPE_INTEGER, -1, false), // ユーザ番号
    BackgroundStart("BackgroundStart", PreferenceValueType.TYPE_BOOLEAN, true, true), // バックグラウンド起動？
    /**
     * Numeric-looking settings such as this one are typed as strings. readInt would throw
     * ClassCastException when it casts the "10" default, so read them with the string accessors
     * and parse.
     */
    TweetUnreadMin("TweetUnreadMin", PreferenceValueType.TYPE_STRING, "10", true), // 未読の閾値
    InitPurchase("InitPurchase", PreferenceValueType.TYPE_BOOLEAN, false, false), // 購入済み？
    FLAG_KEEP_SCREEN("flag_keep_screen", PreferenceValueType.TYPE_BOOLEAN, false, true), // スクリーンオン
    DefaultBrowser("DefaultBrowser", PreferenceValueType.TYPE_STRING, "", false), // ブラウザ
    ExclusionHostName("ExclusionHostName", PreferenceValueType.TYPE_STRING, "", true), // 除外ホスト
    StreamShutdownTimer("StreamShutdownTimer", PreferenceValueType.TYPE_STRING, "0", true), // ストリームタイムアウト
    EnterPost("EnterPost", PreferenceValueType.TYPE_BOOLEAN, false, true), // エンタで入力
    TumblrToken("TumblrToken", PreferenceValueType.TYPE_STRING, "", false), // Tumblrメインユーザトークン
    TumblrSecret("TumblrSecret", PreferenceValueType.TYPE_STRING, "", false), // Tumblrメインユーザシークレット
    TumblrMyUserInfo("TumblrMyUserInfo", PreferenceValueType.TYPE_STRING, "", false), // Tumblrメインユーザ情報
    FacebookMyId("FacebookMyId", PreferenceValueType.TYPE_STRING, "", false), // FacebookメインユーザID
    PostImageQuolity("PostImageQuolity", PreferenceValueType.TYPE_STRING, "COMPRESS1", false), // 画像品質
    InstagramTimelineImageSize("InstagramTimelineImageSize", PreferenceValueType.TYPE_STRING, "MID", true), // インスタグラムの画像サイズ
    TumblrTimelineImageSize("TumblrTimelineImageSize", PreferenceValueType.TYPE_STRING, "BIG", true), // Tumblrの画像サイズ
    LauncherLines("LauncherLines", PreferenceValueType.TYPE_STRING, "5", true), // ランチャ―行数
    NotificationLauncher("NotificationLauncher", PreferenceValueType.TYPE_BOOLEAN, false, true), // 通知バーランチャー
    PostLauncher("PostLauncher", PreferenceValueType.TYPE_BOOLEAN, false, true), // 画像送信
    CheckFollowRequest("CheckFollowRequest", PreferenceValueType.TYPE_BOOLEAN, true, true), // フォローリクエストのチェック？
    NoticeListRealTime("NoticeListRealTime", PreferenceValueType.TYPE_BOOLEAN, false, true), // 通知一覧をリアルタイムで更新
    NotificationCommandLine("NotificationCommandLine", PreferenceValueType.TYPE_BOOLEAN, false, true), // コマンドライン
    SendEvernoteTag("SendEvernoteTag", PreferenceValueType.TYPE_STRING, "", false), // Evernote用のデフォルトタグ
    SendEvernotePostAccount("SendEvernotePostAccount", PreferenceValueType.TYPE_STRING, "", false), // Evernote投稿アカウント
    EvernotePreferenceNameList("EvernotePreferenceNameList", PreferenceValueType.TYPE_STRING, "", false), // Evernote投稿プレファレンス名リスト
    OuterFontFileName("OuterFontFileName", PreferenceValueType.TYPE_STRING, "", false), // Fontファイル名
    MentionAutoComplete("MentionAutoComplete", PreferenceValueType.TYPE_BOOLEAN, false, true), // アットマーク単独で使う？
    AppNetExploreStreamsJson("AppNetExploreStreamsJson", PreferenceValueType.TYPE_STRING, "", false), // アプリネットエクスプローラのStreams json
    MentionNoHeader("MentionNoHeader", PreferenceValueType.TYPE_BOOLEAN, false, true), // リプライアットマーク使わない？
    CurrentAppNetAccountId("CurrentAppNetAccountId", PreferenceValueType.TYPE_STRING, "", false), // AppNet投稿アカウントID
    NotificationHamoooooon("NotificationHamoooooon", PreferenceValueType.TYPE_BOOLEAN, false, true), // ホームアイコン
    FacebookMeJson("FacebookMeJson", PreferenceValueType.TYPE_STRING, "", false), // メインFacebookアカウントのmejson
    OpenUrlCreateChooser("OpenUrlCreateChooser", PreferenceValueType.TYPE_BOOLEAN, true, true), // ブラウザ選択
    DefaultCompoBrowser("DefaultCompoBrowser", PreferenceValueType.TYPE_STRING, "", false),
    InvisibleNoCheck("InvisibleNoCheck", PreferenceValueType.TYPE_BOOLEAN, true, true), // タブ非表示時にのぞかない
    LauncherNumColumns("LauncherNumColumns", PreferenceValueType.TYPE_STRING, "3", true), // カラム数
    HasamAtEnds("HasamAtEnds", PreferenceValueType.TYPE_BOOLEAN, false, true), // /で投稿
    QuoteCustomText("QuoteCustomText", PreferenceValueType.TYPE_STRING, "[CURSOR] RT @[ID]: [BODY]", true), // 引用テンプレ
    PostImageQuolity2("PostImageQuolity2", PreferenceValueType.TYPE_STRING, "ORIGINAL", true), // 画像品質
    BlueLine("BlueLine", PreferenceValueType.TYPE_BOOLEAN, false, true), // ランチャーのボタンが青い罫線
    FlingDistance("FlingDistance", PreferenceValueType.TYPE_STRING, "NORMAL", true), // フリックによるメニュー起動の距離
    SaveInlineEvernote("SaveInlineEvernote", PreferenceValueType.TYPE_BOOLEAN, false, true), // 画像送信を！にしない
    DmReverse("DmReverse", PreferenceValueType.TYPE_BOOLEAN, true, true), // DM逆順表示
    TrendRocation("TrendRocation", PreferenceValueType.TYPE_STRING, "", true), // トレンドの場所
    CommentRetweetCustomText("CommentRetweetCustomText", PreferenceValueType.TYPE_STRING, "[CURSOR] >RT", true), // コメントリツイートのテンプレ
    POSTTEMPLATEHISTORY("POSTTEMPLATEHISTORY", PreferenceValueType.TYPE_STRING, "", true), // 投稿テンプレートの履歴
    NOTIFYACTION1("NOTIFYACTION1", PreferenceValueType.TYPE_STRING, "NONE", true), // 通知アイコンの区分けの値
    NOTIFYACTION2("NOTIFYACTION2", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION3("NOTIFYACTION3", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION4("NOTIFYACTION4", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION5("NOTIFYACTION5", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION6("NOTIFYACTION6", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION7("NOTIFYACTION7", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION8("NOTIFYACTION8", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION9("NOTIFYACTION9", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION10("NOTIFYACTION10", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION11("NOTIFYACTION11", PreferenceValueType.TYPE_STRING, "NONE", true),
    NOTIFYACTION12("NOTIFYACTION12", PreferenceValueType.TYPE_STRING, "NONE", true),
    NotificationBatteryMeter("NotificationBatteryMeter", PreferenceValueType.TYPE_BOOLEAN, false, true), // バッテリーメーター通知
    NotificationCpuChcker("NotificationCpuChcker", PreferenceValueType.TYPE_BOOLEAN, false, true), // CPUチェッカー
    DisplayMyRetweet("DisplayMyRetweet", PreferenceValueType.TYPE_BOOLEAN, false, true), // 自分のリツイートを再表示
    PostImageQuolityTwitter("PostImageQuolityTwitter", PreferenceValueType.TYPE_STRING, "COMPRESS1", true), // ツイッターの画像品質
    SetRequestedOrientation("SetRequestedOrientation", PreferenceValueType.TYPE_STRING, "DEFAULT", true), // スクリーンオリエンテーション

    ;
    String key;
    PreferenceValueType valueType;
    Object defaultValue;
    boolean enabled = true;

    /**
     * The default must be the Java class that matches valueType (Boolean, Integer or String),
     * because the typed readers cast it directly.
     */
    PreferenceKey(String key, PreferenceValueType valueType, Object defaultValue, boolean enabled) {
        this.key = key;
        this.valueType = valueType;
        this.defaultValue = defaultValue;
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    public PreferenceValueType getValueType() {
        return this.valueType;
    }

    @Override
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * Every accessor without a SharedPreferences argument goes through this one file; the readX
     * and writeX overloads accept another file.
     */
    public static SharedPreferences getPreferences() {
        // ユーザーごとに切り替えない
        return HamoooooonApplication.getInstance().getSharedPreferences("hamtter", Service.MODE_PRIVATE);
    }

    public Object getValue() {
        return readValue(getPreferences());
    }

    /**
     * If the key is absent, this returns the default without storing it, unlike readInt,
     * readBoolean and readString. It returns null for TYPE_LONG, TYPE_NOTICE and
     * TYPE_MEDIAPROVIDER, and when the stored value has another type.
     */
    public Object readValue(SharedPreferences preferences) {
        try {
            if (!preferences.contains(getKey())) {
                return defaultValue;
            }
            switch (valueType) {
                case TYPE_BOOLEAN:
                    boolean bValue = preferences.getBoolean(getKey(), (Boolean) defaultValue);
                    return new Boolean(bValue);
                case TYPE_INTEGER:
                    int iValue = preferences.getInt(getKey(), (Integer) defaultValue);
                    return new Integer(iValue);
                case TYPE_STRING:
                    return preferences.getString(getKey(), (String) defaultValue);
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Integerゲッター
    public int getIntValue() {
        return readInt(getPreferences());
    }

    /**
     * Returns the stored value or the default, and -1 if the stored value is not an int. The cast
     * on the default runs before the try, so this only works for keys with an Integer default.
     */
    public int readInt(SharedPreferences preferences) {
        int result = -1;
        Integer defaultValue = (Integer) this.defaultValue;
        try {
            result = preferences.getInt(getKey(), defaultValue);

            // The value has already been read with the default as a fallback. This write only
            // stores the default so that contains() is true next time.
            if (!preferences.contains(getKey())) // なければ登録しておく
            {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(getKey(), defaultValue);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    // Integerセッター
    public void setIntValue(int value) {
        // Keys that are not integer-typed are ignored here, but writeInt itself writes whatever
        // key it is called on.
        if (valueType == PreferenceValueType.TYPE_INTEGER) {
            writeInt(getPreferences(), value);
        }
    }

    public void writeInt(SharedPreferences preferences, int value) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getKey(), value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // booleanゲッター
    public boolean getBooleanValue() {
        // Non-boolean keys read as false without touching the preferences.
        if (valueType != PreferenceValueType.TYPE_BOOLEAN)
            return false;

        return readBoolean(getPreferences());
    }

    /**
     * Stores the default if it is missing, and returns false when the stored value is not a
     * boolean.
     */
    public boolean readBoolean(SharedPreferences pref) {
        boolean result = false;
        Boolean defaultValue = (Boolean) this.defaultValue;
        try {
            result = pref.getBoolean(getKey(), defaultValue);

            if (!pref.contains(getKey())) // なければ登録しておく
            {
                SharedPreferences.Editor edit = pref.edit();
                edit.putBoolean(getKey(), defaultValue);
                edit.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    // booleanセッター
    public void setBooleanValue(boolean value) {
        // Unlike setIntValue, this routes through AppPreferences.savePreferences as a one-entry
        // map and does not check valueType.
        Map<PreferenceKey, Object> map = new HashMap<PreferenceKey, Object>();
        map.put(this, new Boolean(value));
        AppPreferences.savePreferences(map);
    }

    // Stringゲッター
    public String getStringValue() {
        return readString(getPreferences());
    }

    /**
     * Stores the default if it is missing, and returns null when the stored value is not a string.
     */
    public String readString(SharedPreferences preferences) {
        String result = null;
        String defaultValue = (String) this.defaultValue;
        try {
            result = preferences.getString(getKey(), defaultValue);

            if (!preferences.contains(getKey())) // なければ登録しておく
            {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(getKey(), defaultValue);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    // Stringセッター
    public void setStringValue(String value) {
        Map<PreferenceKey, Object> map = new HashMap<PreferenceKey, Object>();
        map.put(this, value);
        AppPreferences.savePreferences(map);
    }

    /**
     * The list is stored as one JSON array string. For example, ["a","b"] is saved as that text,
     * and an empty list becomes "[]".
     */
    public void setStringList(List<String> value) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(value);
        setStringValue(jsonString);
    }

    /**
     * Duplicates are kept: a value already in the list is appended again.
     */
    public void addToStringList(String newValue) {
        List<String> list = getStringList();
        list.add(newValue);
        setStringList(list);
    }

    /**
     * The empty default yields a fresh empty list. Otherwise Gson builds an ArrayList for the
     * Collection type, so addToStringList can append to the result.
     */
    public List<String> getStringList() {
        String jsonString = getStringValue();
        if (jsonString.equals("")) {
            return new ArrayList<String>();
        } else {
            Type type = new StringListTypeToken(this).getType();
            Gson gson = new Gson();
            List<String> map = gson.fromJson(jsonString, type);
            return map;
        }
    }

    /**
     * Matches stored key names, not constant names, and returns null if none match. For example,
     * "flag_keep_screen" finds FLAG_KEEP_SCREEN, but "FLAG_KEEP_SCREEN" returns null.
     */
    public static PreferenceKey findByKey(String key) {
        for (PreferenceKey pk : PreferenceKey.values()) {
            if (pk.getKey().equals(key)) {
                return pk;
            }
        }
        return null;
    }
}
