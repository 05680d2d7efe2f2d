/*
 * Filename filter that accepts names ending in the given suffix, matched case-sensitively,
 * whatever the directory.
 */
package jp.velvitia.hamoooooon.support;

import java.io.File;
import java.io.FilenameFilter;

final class SuffixFilter implements FilenameFilter {
	final String suffix;

	SuffixFilter(String suffix) {
		this.suffix = suffix;
	}

	public boolean accept(File dir, String name) {
		return name.endsWith(suffix);
	}
}
