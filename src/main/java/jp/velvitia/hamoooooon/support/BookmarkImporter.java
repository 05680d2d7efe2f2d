/*
 * Extracts zip entries, one per onEntry call, into the target directory. The "/HamoooooonBookmark"
 * part of each name is replaced by that directory, and entries that resolve outside it are
 * skipped. The rest become directories or byte-copied files. Each written file is read back as a
 * favorite item and given the user number; if its recorded parent folder does not contain the
 * target directory, the parent is reset to the file's real folder and the item is saved.
 */
package jp.velvitia.hamoooooon.support;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

import jp.velvitia.hamoooooon.FavoriteItem;
import jp.velvitia.hamoooooon.FavoriteManager;

/**
 * ブックマークのインポート用のクラス
 */
final class BookmarkImporter implements ZipEntryCallback {

	/**
	 * コンストラクタ
	 * @param targetDir
	 * @param userNum
	 * @param activity
	 */
	BookmarkImporter(String targetDir, int userNum, Activity activity) {
		this.targetDir = targetDir;
		this.userNum = userNum;
		this.activity = activity;
	}
	
	/** ユーザ */
	final int userNum;
	/** 保存対象ディレクトリ */
	final String targetDir;
	final Activity activity;

	@Override
	public void onEntry(ZipEntry entry, InputStream inputStream) {
		try {
			// 先項目の保存ディレクトリを入れる
			String targetItemName = entry.getName().replace("/HamoooooonBookmark", targetDir);
			// The check runs before anything is created, so a name whose ".." climbs out of the
			// target directory writes nothing.
			if(!isInsideTargetDir(new File(targetItemName))) {
				return;
			}
			
			// ディレクトリの場合、ディレクトリを作成して終わり
			if(entry.isDirectory()) {
				File dir = new File(targetItemName);
				if(!dir.exists()) {
					dir.mkdirs();
				}
			}
			// ファイルの場合、保存先ディレクトリだけ作成しバイト単位で保存
			else {
				File fileEntry = new File(targetItemName);
				if(!fileEntry.getParentFile().exists()) {
					fileEntry.getParentFile().mkdirs();
				}

				FileOutputStream out = new FileOutputStream(fileEntry);
				try {
					byte[] buffer = new byte[1024];
					int size = 0;
					while((size = inputStream.read(buffer)) >= 0) {
						out.write(buffer, 0, size);
					}
				}
				finally {
					out.close();
				}
				
				// 保存したアイテムを取得して、ユーザ番号と親フォルダをチェック
				FavoriteItem savedItem = FavoriteManager.getFavoriteItem(fileEntry);
				if(savedItem != null) {
					savedItem.setUserNum(this.userNum);
					String parentDir = savedItem.getParentDir();
					if(parentDir != null && parentDir.indexOf(targetDir) < 0) {
						savedItem.setParentDir(fileEntry.getParentFile().getPath());
						FavoriteManager.saveItem(savedItem, this.activity);
					}
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存対象ディレクトリ配下のパスかの確認
	 * @param file
	 * @return
	 * @throws IOException
	 */
	private boolean isInsideTargetDir(File file) throws IOException {
		String base = new File(targetDir).getCanonicalPath();
		String path = file.getCanonicalPath();
		// The trailing separator stops a sibling such as "/data/bm2" from passing as inside the
		// base "/data/bm".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}
}
