/*
 * Bookmark of a list of users: a friend's following list, a friend's followers list, or a list
 * saved in the local user database. The kind is encoded as a prefix of the id. Saved lists resolve
 * their display name from the database the first time getName is called.
 */
package jp.velvitia.hamoooooon;

import android.widget.ImageView;

import jp.velvitia.hamoooooon.database.TwitterUserDbHelper;
import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;

public class FavoriteUserListItem extends FavoriteItem {

	private static final long serialVersionUID = 5429032175427104882L;

	String mItemName;
	String mThumbnailURL;
	/**
	 * An ordinary serialized field, so a resolved name is written out with the item if it is saved
	 * after getName has run.
	 */
	String mStoreListName;

	/**
	 * For ids starting with "StoreUserList", the part after the first dot is the database list id.
	 * "StoreUserList.77" looks up list 77 once in the current account's database and caches the
	 * name in mStoreListName. A failed lookup caches "StoreUserList". Other ids return mItemName.
	 */
	@Override
	public String getName() {
		if (getId().indexOf("StoreUserList") == 0) {
			if (mStoreListName == null) {
				String[] sp = getId().split("\\.");
				long storeUserListId = Long.parseLong(sp[1]);
				TwitterUserDbHelper twitterUserDbHelper = null;
				try {
					twitterUserDbHelper = TwitterUserDbHelper.forCurrentAccount( HamoooooonApplication.getInstance() );
					mStoreListName = twitterUserDbHelper.getListName(storeUserListId);
				} catch(Exception e1) {
					e1.printStackTrace();
					mStoreListName = "StoreUserList";
				} finally {
					if( twitterUserDbHelper!=null ) {
						// The helper is closed even when the lookup fails.
						twitterUserDbHelper.close();
					}
				}
			}
			return mStoreListName;
		}
		return mItemName;
	}

	public void setItemName(String itemName) {
		mItemName = itemName;
	}
	public void setThumbnailURL(String url) {
		mThumbnailURL = url;
	}
	public FavoriteUserListItem(String id, int number, String dir_path) {
		super(FavoriteManager.Type.UserList, id, number, dir_path);
	}

	@Override
	public boolean setImage(ImageView imageView) {
		if( mThumbnailURL!=null && mThumbnailURL.length()>0 ) {
			ImageKey imageKey = new ImageKey(mThumbnailURL);
			ImageLoader.getInstance().load(null, imageKey, imageView, true, null, true, false, mItemName);
		} else {
			ImageLoader.getInstance().setPlaceholder(imageView, R.drawable.ic_menu_attachment);
		}
		return true;
	}

	/**
	 * 友達のuser_listブックマーククラス生成メソッド
	 */
	public static FavoriteUserListItem getFriendsUserListFavoriteItem(long user_id, String screen_name, String url, int number, String dir_path) {
		String unique_id = "FriendsUserList."+screen_name+"."+user_id;
		FavoriteUserListItem favItem = new FavoriteUserListItem(unique_id, number, dir_path);
		favItem.setThumbnailURL(url);
		favItem.setItemName("FriendsUser:"+screen_name);
		return favItem;
	}
	/**
	 * 友達のfollowers_user_listブックマーククラス生成メソッド
	 */
	public static FavoriteUserListItem getFollowersUserListFavoriteItem(long user_id, String screen_name, String url, int number, String dir_path) {
		String unique_id = "FollowersUserList."+screen_name+"."+user_id;
		FavoriteUserListItem favItem = new FavoriteUserListItem(unique_id, number, dir_path);
		favItem.setThumbnailURL(url);
		favItem.setItemName("Followers:"+screen_name);
		return favItem;
	}
	/**
	 * 保存したユーザーリストブックマーククラス生成メソッド
	 */
	public static FavoriteUserListItem getStoreUserListFavoriteItem(long list_id, int number, String dir_path) {
		String unique_id = "StoreUserList."+list_id;
		FavoriteUserListItem favItem = new FavoriteUserListItem(unique_id, number, dir_path);
		favItem.setItemName("StoreUserList:"+list_id);
		return favItem;
	}

	@Override
	public String getItemName() {
		return "User List";
	}
}
