/*
 * Enumerates the ways the app can be launched: none, shortcut or launcher.
 */
package jp.velvitia.hamoooooon;

enum LaunchMode {
    NONE,
    SHORTCUT,
    LAUNCHER,
}
