/*
 * Stores image bytes as files under the app cache's bitmap folder, each named by the hash code of
 * its URL or key, and decodes them back into bitmaps. Writes go to a temporary file that is then
 * renamed over the final name, so a partly written file never sits at the final path. Static
 * helpers handle URL-addressed files. The lazily created singleton serves key-addressed files and
 * makes sure the folder exists.
 */
package jp.velvitia.hamoooooon.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import jp.velvitia.hamoooooon.HamoooooonApplication;

public class BitmapFileCache {

	// 静的なインスタンス
	static BitmapFileCache instance = null;

	public static String getCacheDirectory() {
		return HamoooooonApplication.getInstance().getCacheDir()
				+ "/bitmap";
	}

	public static BitmapFileCache getInstance() {

		// インスタンスがなかったら作成する
		if (instance == null) {
			instance = new BitmapFileCache();
		}
		return instance;
	}

	private BitmapFileCache() {
		File cacheDir = new File(getCacheDirectory());
		if (cacheDir.exists() == false) {
			cacheDir.mkdir();
		}
	}

	void ensureDirectory() {
		File cacheDir = new File(getCacheDirectory());
		if (cacheDir.exists() == false) {
			cacheDir.mkdir();
		}
	}

	/**
	 * すべてのキャッシュを削除
	 */
	public void clearAll() {
		// Removes the whole folder with a shell command whose process is not waited for, so files
		// may linger briefly after this returns. Later saves recreate the folder.
		Runtime rt = Runtime.getRuntime();
		String command = "rm -R " + getCacheDirectory();

		try {
			rt.exec(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getFilePath(String url) {
		if (url == null) {
			return null;
		}
		// Only the hash code names the file, so the path is the folder plus a possibly negative
		// integer. A null URL gives a null path.
		String path = getCacheDirectory() + "/" + url.hashCode();
		return path;
	}

	public static File getFile(String url) {
		String path = getFilePath(url);
		File file = new File(path);
		return file;
	}
	public static Bitmap loadBitmap(File file) {
		
		return readBitmap(file);
	}

	/**
	 * On a write failure or out-of-memory, the temporary file is removed and any old file at the
	 * final path stays.
	 */
	public static void saveBytes(String path, byte[] data) {
		String newpath = getFilePath(path);
		String temppath = newpath+createTempSuffix();
		File tempfile = new File(temppath);
		
		File dir = tempfile.getParentFile();
		if( dir.exists() == false ){
			dir.mkdirs();
		}
		
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(tempfile);
			fos.write(data);
		} catch (Exception e) {
			e.printStackTrace();
			tempfile.delete();
			return;
		} catch(OutOfMemoryError e ){
			try {
				System.gc();
			} catch (Throwable e2) {
			}
			Log.v("BLL","OutOfMemoryError");
			try{
				tempfile.delete();
			}catch(Throwable e2){
				
			}
			return;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
		File newfile = new File(newpath);
		newfile.delete();
		tempfile.renameTo(newfile);
	}

	/**
	 * Only key decides the path; prefix has no effect, so the result equals getFilePath(key).
	 */
	public static String getFilePathForKey(String prefix, String key) {
		String dir = getFilePath(key);
		return dir;
	}

	public File getFileForKey(String prefix, String key) {
		String path = getFilePathForKey(prefix, key);
		File file = new File(path);
		return file;
	}

	public static Bitmap readBitmap(File path) {
		return decodeBitmap(path, 1);
	}
	


	/**
	 * Reads the whole file into memory first, then decodes the byte array. A sample of 1 or less
	 * keeps full size. Any failure, including out-of-memory, gives null.
	 */
	public static Bitmap decodeBitmap(File path, int sample) {

		Bitmap bmp = null;

		BufferedInputStream is = null;
		ByteArrayOutputStream bao = null;
		try {
			bao = new ByteArrayOutputStream();
			is = new BufferedInputStream(new FileInputStream(path));
			byte[] buff = new byte[1024];
			int read = 0;
			while((read = is.read(buff)) != -1){
				bao.write(buff,0,read);
			}
			byte[] bts = bao.toByteArray();
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			
			if (sample > 1) {
				options.inSampleSize = sample;
			}

			bmp = BitmapFactory.decodeByteArray(bts, 0, bts.length,options);
		} catch(OutOfMemoryError e ){
			try {
				System.gc();
			} catch (Throwable e2) {
			}
			Log.v("BLL","OutOfMemoryError");
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {

				if (is != null) {
					is.close();
				}
				if (bao != null) {
					bao.close();
				}
			} catch (Exception e2) {

			}
		}
		return bmp;
	}

	public static String createTempSuffix() {
		// Takes the low 16 bits of the clock, so the suffix runs from .0 to .65535.
		return "."+String.valueOf(System.currentTimeMillis()&0xFFFF);
	}

	/**
	 * Uses the same temp-then-rename write as saveBytes, named by key alone. ensureDirectory
	 * covers a folder deleted by clearAll.
	 */
	public void saveBytesForKey(String prefix, String key, byte[] data) {
		ensureDirectory();

		// 指定されたキーに対応するファイル
		String newpath = getFilePathForKey(prefix, key);
		String temppath = newpath+createTempSuffix();
		File tempfile = new File(temppath);
		
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(tempfile);
			fos.write(data);
		} catch (Exception e) {
			e.printStackTrace();
			tempfile.delete();
			return;
		}catch(OutOfMemoryError e ){
			try {
				System.gc();
			} catch (Throwable e2) {
			}
			Log.v("BLL","OutOfMemoryError");
			if( tempfile != null ){
				tempfile.delete();
			}
			return;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
		File newfile = new File(newpath);
		newfile.delete();
		tempfile.renameTo(newfile);
	}

}
