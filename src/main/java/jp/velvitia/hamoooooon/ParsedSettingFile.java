/*
 * Builds a SettingFileEntry whose time is the number in the file name, not the file's own
 * modification time. parse returns null when the name does not match or the number is too large
 * for a long.
 */
package jp.velvitia.hamoooooon;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// name_1234567890123.ham : the trailing number is used as the timestamp
public class ParsedSettingFile implements SettingFileEntry {
	public String path;
	public long timestamp;

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public long getLastModified() {
		return timestamp;
	}

	protected ParsedSettingFile(String path, long timestamp) {
		this.path = path;
		this.timestamp = timestamp;
	}

	public static SettingFileEntry parse(File file) {
		try {
			String fileName = file.getName();
			// The greedy ".*_" leaves the group with the digits after the last such underscore, so
			// "a_b_12345.ham" gives 12345; the case-insensitive flag also accepts ".HAM".
			Pattern p = Pattern.compile(".*_([0-9]+)\\.ham$", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(fileName);
			
			if (m.find()) {
				// The group holds only digits, so the parse can fail only on overflow; that
				// failure is logged and null is returned.
				long timstamp = Long.parseLong(m.group(1));
				return new ParsedSettingFile(file.getPath(), timstamp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
