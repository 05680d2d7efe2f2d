/*
 * Lists the two AppNet actions a caller can pick between: mute or block.
 */
package jp.velvitia.hamoooooon;

public enum AppNetAction {
    AppNetMute,
    AppNetBlock
}
