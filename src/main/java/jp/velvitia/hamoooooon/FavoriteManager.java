/*
 * Stores bookmark items as Java-serialized files, one item per file, under a per-account root
 * directory whose sub-directories hold folder contents. Saving writes an item to the path the item
 * reports through getPass. Loading lists a directory and deserializes each regular file. Folder
 * trees are walked by recursing through Folder items. getParentDir picks the account root,
 * preferring a legacy location when it exists, and the listing and path helpers build on it.
 * Saving a Folder item refreshes the application's cached favorite data afterwards.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FavoriteManager {

	/**
	 * Matched with find, so extra text around it is tolerated; "1_alice.fav" gives group 1 = "1"
	 * and group 2 = "alice".
	 */
	static final Pattern patternFile = Pattern.compile("([0-9]+)_(.+)\\.fav");

	/**
	 * Rebuilds an item from a file name alone, and recovers only userno 1: the screen name is
	 * looked up, and a FavoriteUserItem2 is saved and returned. Any other userno, or a failed
	 * lookup, deletes the file and returns null. A name that does not match returns null and
	 * leaves the file in place. A digit run too large for an int throws NumberFormatException to
	 * the caller.
	 */
	static FavoriteItem recovery_file(Activity activity, String file_name, String dir_path) {
		Matcher m = patternFile.matcher(file_name);
		if( m.find()) {
			int userno = Integer.parseInt(m.group(1));
			String screen_name = m.group(2);
			twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter( activity, -1 );
			switch (userno) {
			case 1:
				try {
					twitter4j.User u = twitter.showUser(screen_name);
					FavoriteUserItem2 ufi = new FavoriteUserItem2(u, AppHelper.getCurrentNumber(activity), dir_path);
					FavoriteManager.saveItem(ufi, activity);
					return ufi;
				} catch (Exception e) {
					e.printStackTrace();
					removeFile(dir_path, file_name, activity);
				}
				break;
			default:
				removeFile(dir_path, file_name, activity);
			}
		}
		return null;
	}

	/**
	 * With a null dir_path the file is taken from the current account's root directory. The result
	 * of delete is ignored and errors are only logged.
	 */
	static void removeFile(String dir_path, String file_name, Context context) {
		try {
			File file;
			if (dir_path != null) {
				String file_obj_path = dir_path + "/" + file_name;
				file = new File(file_obj_path);
			} else {
				String file_obj_path = getParentDir(context, AppHelper.getCurrentNumber(context)) + "/" + file_name;
				file = new File(file_obj_path);
			}
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares by getName, so for searches built from home-slot JSON it is the display label that
	 * must match. Only the current account's items in dir_path are checked. Any failure counts as
	 * no duplicate.
	 */
	static boolean isSameSearchItem(FavoriteItem item, Activity activity, String dir_path) {
		try {
			List<FavoriteItem> list = getItems( activity, AppHelper.getCurrentNumber( activity ), dir_path );
			for (FavoriteItem aitem : list) {
				if (aitem.getType() == FavoriteManager.Type.TweetSearch && aitem.getName().equals(item.getName())) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean saveItem(FavoriteItem item, Activity activity) {
		return saveItem(item, activity, null);
	}

	/**
	 * dir_path is used only for the duplicate check; the file goes to item.getPass(activity) and
	 * replaces any existing file there. Any write failure returns false.
	 */
	public static boolean saveItem(FavoriteItem item, Activity activity, String dir_path) {
		try {
			// 同じ検索キーワードが既にある場合は保存しない
			if ( item.getType() == FavoriteManager.Type.TweetSearch ) {
				if ( isSameSearchItem(item, activity , dir_path) ){
					// A duplicate is reported as success even though nothing is written.
					return true;
				}
			}
			File file = new File(item.getPass(activity));
			FileOutputStream fos = new FileOutputStream(file);
			try {
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(item);
				oos.close();
			} finally {
				fos.close();
			}
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		// Only Folder saves refresh the application's favorite data, and only after the write has
		// succeeded.
		if ( item.getType() == FavoriteManager.Type.Folder ) {
			HamoooooonApplication application = HamoooooonApplication.getInstance();
			application.getDataManager().loadFavoriteItems(activity);
		}
		return true;
	}

    /**
     * Despite the name, returns every folder below aboveDirName at any depth, in pre-order: each
     * folder is followed by all its descendants before its next sibling. Every Folder item must be
     * a FavoriteDirItem, because each one is cast to reach its directory.
     */
    public static List<FavoriteItem> getRootDirs(Activity activity, int userId, String aboveDirName ) {
		List<FavoriteItem> rootDirs = new ArrayList<FavoriteItem>();
		List<FavoriteManager.Type> types = new ArrayList<FavoriteManager.Type>();
		types.add(FavoriteManager.Type.Folder );
		List<FavoriteItem> folders = FavoriteManager.getItems(activity, userId, aboveDirName, types);
		for(FavoriteItem fi:folders) {
			rootDirs.add( fi );
			List<FavoriteItem> recursive = getRootDirs( activity, userId, ((FavoriteDirItem)fi).getDirName(activity) );
			rootDirs.addAll(recursive);
		}
		return rootDirs;
	}

	/**
	 * Returns false only when an exception is thrown; a delete that fails quietly still calls
	 * onDelete and returns true.
	 */
	public static boolean deleteItem(FavoriteItem item, Context context) {
		try {
			// ファイル削除
			new File(item.getPass(context)).delete();
			item.onDelete(context);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Scans the enum in order; an unknown number gives null.
	 */
	public static FavoriteManager.Type getFavoriteManagerType(int number) {
		for(FavoriteManager.Type t:FavoriteManager.Type.values()) {
			if(t.num()==number) {
				return t;
			}
		}
		return null;
	}


	/**
	 * getFavoriteManagerType looks these numbers up, so each must stay unique.
	 */
	public enum Type {
		User(1),
		List(2),
		Folder(3),
		TweetSearch(4),
		TwitterUserList(5),
		TweetList(6),//tweetがリストになっているもの
		UserList(7),//ユーザーがリストになっているもの
		FbUser(8),
		MWList(9),
		SortFolder(10),
		AppNetUser(11),
		Uri(12);
		private int mNum;
		private Type(int num) { mNum = num; }
		public int num() { return mNum; }
	}

	public static String getOldParentDir(Context context, int number) {
		return "/data/data/" + context.getPackageName() + "/user" + number;
	}

	/**
	 * The legacy path wins whenever it exists. Otherwise the user directory under the app's files
	 * dir is created on demand; mkdir makes only that last level, and its result is not checked.
	 */
	public static String getParentDir(Context context, int number) {
		String oldPath = getOldParentDir(context, number);
		if( new File(oldPath).exists() ) {
			return oldPath;
		} else {
			String newPath = context.getFilesDir().getAbsolutePath()+File.separator+"user"+number;
			File dir = new File(newPath);
			if( !dir.exists() ) {
				dir.mkdir();
			}
			return newPath;
		}
	}

	/**
	 * Finds the lowest free "DirN" name: with Dir1 and Dir2 present and Dir3 absent, it returns 3.
	 * Returns -1 if the check throws.
	 */
	public static int getAkiDirNum(String root) {
		int number = 1;
		try {
			while (new File(root+"/Dir" + number).exists()) {
				number++;
			}
			return number;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Counts only the sub-directories of the account root. Any failure, including a root that
	 * cannot be listed, yields 0.
	 */
	public static int getDirNum(Context context, int number) {
		int dirNum = 0;
		try {
			String root = getParentDir(context, number);
			File files[] = new File(root).listFiles();
			for(File file:files) {
				if( file.isDirectory() ) {
					dirNum++;
				}
			}
		} catch(Exception e){
			e.printStackTrace();
			dirNum = 0;
		}
		return dirNum;
	}

	/**
	 * Returns null if path is not a regular file, the stream header cannot be read, or the object
	 * cannot be read or cast. When the header read fails, the file stream is closed here because
	 * no ObjectInputStream exists yet to close it.
	 */
	public static FavoriteItem loadFavoriteItem(Context context, String path) {
		FavoriteItem favItem = null;
		try {
			File file = new File(path);
			if (file.isFile()) {
				FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois;
				try {
					ois = new ObjectInputStream(fis);
				} catch (IOException e) {
					fis.close();
					throw e;
				}
				try {
					favItem = (FavoriteItem) ois.readObject();
				} catch (InvalidClassException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (ois != null) {
						ois.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			favItem = null;
		}
		return favItem;
	}

	/**
	 * A null type filter keeps every type.
	 */
	public static List<FavoriteItem> getItems(Activity activity, int number, String dir_path){
		return getItems(activity, number, dir_path, null);
	}

	/**
	 * Each regular file in the directory is read as one serialized item, and files that cannot be
	 * read or cast are skipped quietly. A null includeTypes keeps every type. A missing directory
	 * gives an empty list, but an exception outside the per-file handling returns null. The result
	 * is ordered by FavoriteItemComparator.
	 */
	public static List<FavoriteItem> getItems(Activity activity, int number, String dir_path, List<FavoriteManager.Type> includeTypes) {
		List<FavoriteItem> fitems = new ArrayList<FavoriteItem>();
		List<FavoriteItem> favfiles = new ArrayList<FavoriteItem>();
		try {
			File files[];
			if (dir_path == null) {
				//最上位
				files = new File(getParentDir(activity, number)).listFiles();
			} else {
				files = new File(dir_path).listFiles();
			}
			if (files != null) {
				for (File file : files) {
					if (file.isFile()) {
						FileInputStream fis = new FileInputStream(file);
						ObjectInputStream ois;
						try {
							ois = new ObjectInputStream(fis);
						} catch (IOException e) {
							fis.close();
							// A file that is not a serialized object is skipped once its stream is
							// closed.
							continue;
						}
						try {
							FavoriteItem favItem = (FavoriteItem) ois.readObject();
							// Each loaded item is stamped with the account number it was listed
							// under, replacing whatever number was saved with it.
							favItem.setUserNum(number);
							if ( includeTypes != null ) {
								if( includeTypes.contains( favItem.getType() ) ) {
									fitems.add(favItem);
								}
							} else {
								fitems.add(favItem);
							}
						} catch ( InvalidClassException e) {
							e.printStackTrace();
						} catch ( Exception e ) {
						} finally {
							if (ois != null) {
								try {
									ois.close();
								} catch (Exception e) {
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Collections.sort(fitems, new FavoriteItemComparator() );
		return fitems;
	}

	/**
	 * Reads a file the same way as loadFavoriteItem, but open and header failures are thrown as
	 * IOException instead of becoming null. A non-file or an unreadable object still gives null.
	 */
	public static FavoriteItem getFavoriteItem(File file) throws IOException {
		FavoriteItem favItem = null;
		if (file.isFile()) {
			FileInputStream fis = new FileInputStream(file);
			ObjectInputStream ois;
			try {
				ois = new ObjectInputStream(fis);
			} catch (IOException e) {
				fis.close();
				throw e;
			}
			try {
				favItem = (FavoriteItem) ois.readObject();
			} catch (InvalidClassException e) {
				e.printStackTrace();
			} catch (Exception e) {
			} finally {
				if (ois != null) {
					try {
						ois.close();
					} catch (Exception e) {
					}
				}
			}
		}
		return favItem;
	}

}
