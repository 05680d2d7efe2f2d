/*
 * Exports data from one of two sources: the first attachment of a note, or the path of a
 * SettingFileEntry. saveToCache writes the attachment into the activity's cache directory and
 * loads it as a user list file. exportToUserList imports the attachment bytes or the file as a
 * user list with BackupOptions, then opens HamtterUserListActivity for the current number. Each
 * constructor sets only one source, and noteStore is checked first.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.BaseAdapter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * ノートのエクスポートを実行
 *
 */
public class ShareExporter {

	/**
	 * This is null when the exporter is built from a SettingFileEntry, and both methods test it
	 * before fileSource.
	 */
	PostItem noteStore = null;
	
	SettingFileEntry fileSource = null;
	
	public ShareExporter(final SettingFileEntry fileSource) {
		this.fileSource = fileSource;
	}
	
	public ShareExporter(final PostItem noteStore) {
		this.noteStore = noteStore;
	}
	
	/**
	 * キャッシュにデータを保存します。
	 * 
	 * @throws IOException
	 */
	public void saveToCache(final Activity activity) throws IOException {

		// Only the note source is handled here; an exporter built from a SettingFileEntry returns
		// without doing anything.
		if (noteStore != null) {
			// The note content is loaded with no Handler or adapter before its resources are read.
			noteStore.loadEvernoteContent((Handler) null,(BaseAdapter) null,true);
			final List<com.evernote.edam.type.Resource> resources = noteStore.getEvernoteNote().getResources();
			// When there is no attachment, nothing is written or loaded and no error is raised.
			if (resources == null || resources.size() == 0) {
				return;
			}
			final com.evernote.edam.type.Resource resource = resources.get(0);

			final byte[] body = resource.getData().getBody();
			resource.getMime();
			// Despite its name, this holds the attachment's file name, which is used as the name
			// of the cache file.
			final String extension = resource.getAttributes().getFileName();

			final File cacheDir = activity.getCacheDir();
			final File file = new File(cacheDir, extension);
			// Names that resolve outside the cache directory are rejected: with a cache at /c,
			// "a.csv" becomes /c/a.csv and passes, while "../a.csv" becomes /a.csv and throws.
			if (!file.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
				throw new IOException("Invalid file name: " + extension);
			}

			FileOutputStream fr = null;
			try {
				fr = new FileOutputStream(file);
				fr.write(body);
				fr.flush();
			} finally {
				if (fr != null) {
					try {
						fr.close();
					} catch (final IOException e) {
					}
				}
			}
			try {
				// Load failures are only logged, so the caller sees success as soon as the file is
				// written.
				StringUtils.loadUserListFile(activity,file,AppHelper.getCurrentNumber(activity));
			} catch (final Exception e) {
				e.printStackTrace();
			}
			return;
		}
	}

	/**
	 * ユーザーリストとして保存します。
	 * 
	 * @throws IOException
	 */
	public void exportToUserList(final Activity activity,final BackupOptions options) throws IOException {

		InputStream input = null;
		// There are two branches, the attachment bytes or the file at fileSource's path; if
		// neither source is set, the method does nothing.
		if (noteStore != null) {
			noteStore.loadEvernoteContent((Handler) null,(BaseAdapter) null,true);
			final List<com.evernote.edam.type.Resource> resources = noteStore.getEvernoteNote().getResources();
			if (resources == null || resources.size() == 0) {
				return;
			}
			final com.evernote.edam.type.Resource resource = resources.get(0);

			final byte[] body = resource.getData().getBody();
			resource.getMime();
			resource.getAttributes().getFileName();

			try {
				input = new ByteArrayInputStream(body);
				// The stream is closed in finally even if the import throws, and that exception
				// then skips opening the list screen.
				StringUtils.importUserListFromStream(activity,input,AppHelper.getCurrentNumber(activity),options);
			} finally {
				if (input != null) {
					input.close();
				}
			}
			final Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HamtterUserListActivity");
			// With CLEAR_TOP, if the list activity is already in the task, the activities above it
			// are closed and it receives the intent instead of a copy being stacked on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("UserId", AppHelper.getCurrentNumber(activity));
			activity.startActivity(intent);

			return;
		} else if (fileSource != null) {

			// If this import fails, it throws before the list screen is opened.
			StringUtils.importUserListFromFile(activity,new File(fileSource.getPath()),AppHelper.getCurrentNumber(activity),options);

			final Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HamtterUserListActivity");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("UserId", AppHelper.getCurrentNumber(activity));
			activity.startActivity(intent);
		}
	}

}
