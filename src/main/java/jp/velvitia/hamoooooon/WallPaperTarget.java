/*
 * Which wallpaper list a WallPaperLoadTask draws from; for SELECTPAPER, chooseWallPaper picks from
 * no list.
 */
package jp.velvitia.hamoooooon;

public enum WallPaperTarget {
	MAIN,
	LAUNCHER,
	SELECTPAPER,
}
