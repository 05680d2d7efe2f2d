package jp.velvitia.hamoooooon;

/**
 * Plain holder; fields stay null and 0 until a caller sets them.
 */
public class ItemInfo {
	public String title;
	public int count;
	public int kind;
	/** For an uploaded file: its content type, file name and length in bytes. */
	public String value;
	public String extra;
	public long id;
}
