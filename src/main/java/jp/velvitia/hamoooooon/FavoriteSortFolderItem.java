/*
 * Bookmark for a sort folder tied to a user id, shown by its folder name with a fixed archive
 * icon.
 */
package jp.velvitia.hamoooooon;

import android.widget.ImageView;

import jp.velvitia.hamoooooon.imageloader.ImageLoader;

public class FavoriteSortFolderItem extends FavoriteItem {

	private static final long serialVersionUID = 5429032175427104882L;

	int userId;
	String folderName;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	@Override
	public String getName() {
		return folderName;
	}

	/**
	 * The id joins the name and the user id: "News" and 42 give "News__.___.__42". setFolderName
	 * later changes the shown name but not this id.
	 */
	public FavoriteSortFolderItem(String folderName, int userId, int number, String dir_path) {
		super(FavoriteManager.Type.SortFolder, folderName+"__.___.__"+userId, number, dir_path);
		this.userId = userId;
		this.folderName = folderName;
	}

	@Override
	public boolean setImage(ImageView imageView) {
		ImageLoader.getInstance().setPlaceholder(imageView, R.drawable.ic_menu_archive);
		return true;
	}

	@Override
	public String getItemName() {
		return "Sort Folder";
	}

}
