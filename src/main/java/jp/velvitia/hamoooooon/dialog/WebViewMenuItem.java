/*
 * Lists the actions the web view menu can offer; the menu click listener switches on these values.
 */
package jp.velvitia.hamoooooon.dialog;

enum WebViewMenuItem {
	SAVE, CLOSE, COPY, SIMIMAGE, PCUA, THISPAGEPCUA, IMAGESHARE, SRC_TITLE_COPY,
}
