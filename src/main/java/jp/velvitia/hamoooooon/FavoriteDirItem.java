/*
 * A favorite that stands for a folder on disk holding other favorites. factory first creates a
 * directory named Dir plus a number from FavoriteManager under the parent, then uses that name as
 * the item id. getDirName and onDelete map the id back to the path.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;

import jp.velvitia.hamoooooon.imageloader.ImageLoader;

public class FavoriteDirItem extends FavoriteItem
	{
	static final long serialVersionUID = -6058879333411522538L;

	String mDescript = null;

	public String getDirName(Context context) {
		// Falls back to the user's default directory when no parent was set; for example, id Dir2
		// under parent /a gives /a/Dir2.
		final String parent = mParentDir != null ? mParentDir : FavoriteManager.getParentDir(context, mUserNum);
		return parent + "/" + mId;
	}

	@Override
	public void onDelete(Context context) {
		try {
			File dir = new File(getDirName(context));
			// File.delete removes a directory only when it is empty.
			dir.delete();
		} catch (Exception e) { e.printStackTrace(); }
	}

	@Override
	public String getName()
		{
			return mDescript;
		}
	public void setName(String name)
		{
			mDescript = name;
		}

	@Override
	public boolean setImage(ImageView view)
		{
		ImageLoader loader = ImageLoader.getInstance();
		loader.setPlaceholder(view, R.drawable.ic_menu_archive);
		return true;
		}

	public static FavoriteDirItem factory(Context context, String desc, int userNum, String parentDir)
		{
			String dirName = makeDir(context, userNum, parentDir);
			// makeDir returns null only when an exception occurred.
			if (dirName != null) {
				return new FavoriteDirItem(dirName,desc, userNum, parentDir);
			} else {
				return null;
			}
		}

	private FavoriteDirItem(String dirName,String desc, int userNum, String parentDir)
		{
			super(FavoriteManager.Type.Folder, dirName, userNum,parentDir);
			mDescript = desc;
		}

	public static String makeDir(Context context, int userNum, String parentDir)
		{
			String parent = parentDir != null ? parentDir : FavoriteManager.getParentDir(context, userNum);
			String dirName = "Dir" + FavoriteManager.getAkiDirNum(parent);
			try {
				File dir2 = new File(parent + "/" + dirName);
				Log.d("FavoriteDirItem", "dirname=" + dir2.getName() + " path=" + dir2.getPath());
				// Only an exception turns the result into null; mkdir returning false still yields
				// the name.
				dir2.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
				dirName = null;
			}
			return dirName;
		}
	}
