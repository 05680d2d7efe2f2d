package jp.velvitia.hamoooooon.support;

import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * Receives each entry of an archive with the stream positioned at its data.
 */
interface ZipEntryCallback {
	public void onEntry(ZipEntry entry, InputStream inputStream);
}
