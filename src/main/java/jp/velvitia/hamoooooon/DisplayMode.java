/*
 * Two display states, Popup and Hidden, with no behaviour attached.
 */
package jp.velvitia.hamoooooon;

public enum DisplayMode {
    Popup, Hidden
}
