package jp.velvitia.hamoooooon.support;

/**
 * What the "next" button opens: it scrolls the list, or opens the launcher or the bookmarks.
 */
public enum LaunchTarget {
	SCROLL,
	LAUNCHER,
	BOOKMARK
}
