package jp.velvitia.hamoooooon;

/**
 * ordinal() follows declaration order, so inserting a constant shifts the ordinals of every
 * constant after it.
 */
public enum TimelineAction {
    Launcher, None, Mention, Dm, Bookmark, MoveTop, // トップへ
    Update, MoveTopUpdate, Favstar, MyProfile, Launcher2, // ランチャー2
    MyListMenu, KEYBOARDPOPUP, // 新規作成
    TUMBLRDASHBOARD, ACTIVITY_CLOSE, // その場で閉じる
    COMMANDLINE, FLINGOPENSTATUSBAR, // フリックでステータスバー起動
    STARTMASHROOMAPP, // きのこ
    MoveDown, // 下へ
    STARTTRENDLIST, // トレンド一覧
    RETURNTOHOME,
}
