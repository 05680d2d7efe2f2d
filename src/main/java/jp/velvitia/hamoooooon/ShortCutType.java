package jp.velvitia.hamoooooon;

/**
 * Shortcut launch modes.
 */
enum ShortCutType {
    /** Post shortcut */
    PostShortCut,
    /** List shortcut */
    ListShortCut,
    /** User selection */
    UserSelect
}
