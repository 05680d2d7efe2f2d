/*
 * Presents a java.io.File as a SettingFileEntry, reading its path and last-modified time from the
 * file on each call.
 */
package jp.velvitia.hamoooooon;

import java.io.File;

public class FileSystemEntry implements SettingFileEntry {
	File file;

	@Override
	public String getPath() {
		return file.getPath();
	}

	@Override
	public long getLastModified() {
		return file.lastModified();
	}

	public FileSystemEntry(File file) {
		this.file = file;
	}
}
