/*
 * Bookmark of a tweet timeline, built by two factories for a user's timeline or their favorites.
 * Each factory stores a display name, and a thumbnail URL that setImage loads into the icon.
 */
package jp.velvitia.hamoooooon;

import android.widget.ImageView;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;

public class FavoriteTweetListItem extends FavoriteItem {

	private static final long serialVersionUID = 5429032175427104882L;

	String mItemName;
	String mThumbnailURL;

	@Override
	public String getName() {
		return mItemName;
	}

	public void setItemName(String itemName) {
		mItemName = itemName;
	}
	public void setThumbnailURL(String url) {
		mThumbnailURL = url;
	}
	/**
	 * Name and thumbnail stay null until set; both factories set both.
	 */
	public FavoriteTweetListItem(String id, int number, String dir_path) {
		super(FavoriteManager.Type.TweetList, id, number, dir_path);
	}

	@Override
	public boolean setImage(ImageView imageView) {
		ImageKey imageKey = new ImageKey(mThumbnailURL);
		ImageLoader.getInstance().load(null, imageKey, imageView, true, null, true, false, mItemName );
		return true;
	}

	/**
	 * 友達のtimelineブックマーククラス生成メソッド
	 */
	public static FavoriteTweetListItem getFriendsTimelineFavoriteItem(long user_id, String screen_name, String url, int number, String dir_path) {
		String unique_id = "FriendsTimeline."+screen_name+"."+user_id;
		FavoriteTweetListItem favItem = new FavoriteTweetListItem(unique_id, number, dir_path);
		favItem.setThumbnailURL(url);
		favItem.setItemName("TimeLine:"+screen_name);
		return favItem;
	}
	/**
	 * Uses the same scheme with a "Favorites." id prefix and a "Favorites:" label, so the two
	 * bookmarks for one user never share an id.
	 */
	public static FavoriteTweetListItem getFavoritesListFavoriteItem(long user_id, String screen_name, String url, int number, String dir_path) {
		String unique_id = "Favorites."+screen_name+"."+user_id;
		FavoriteTweetListItem favItem = new FavoriteTweetListItem(unique_id, number, dir_path);
		favItem.setThumbnailURL(url);
		favItem.setItemName("Favorites:"+screen_name);
		return favItem;
	}

	@Override
	public String getItemName() {
		return "Tweet List";
	}
}
