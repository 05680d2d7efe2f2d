/*
 * A setting file seen as its path plus a millisecond time used for sorting and display.
 */
package jp.velvitia.hamoooooon;

public interface SettingFileEntry {
	public String getPath();

	public long getLastModified();
}
