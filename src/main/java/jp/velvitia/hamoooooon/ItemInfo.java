package jp.velvitia.hamoooooon;

/**
 * Plain holder; fields stay null and 0 until a caller sets them.
 */
public class ItemInfo {
	public String title;
	public int count;
	public int kind;
}
