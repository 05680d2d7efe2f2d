/*
 * Bookmark of a Twitter list that copies, at creation, the list id, the owner's screen name, the
 * full list name and the owner's profile thumbnail from the twitter4j list.
 */
package jp.velvitia.hamoooooon;

import android.widget.ImageView;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.support.StringUtils;

public class FavoriteTwitterUserListItem extends FavoriteItem {

	private static final long serialVersionUID = 5429032175427104882L;

	/**
	 * Kept as text and parsed back to a long by getListId.
	 */
	String mListId;
	String mListOwnerId;
	String mListName;
	String mThumbnailURL = "";

	public FavoriteTwitterUserListItem(twitter4j.UserList userList, int number, String dir_path) {
		// The id is the owner screen name, an underscore, then the list id: owner "alice" and list
		// 123 give "alice_123".
		super(FavoriteManager.Type.TwitterUserList, userList.getUser().getScreenName()+"_"+userList.getId(), number, dir_path);

		mListId = ""+userList.getId();
		mListOwnerId = userList.getUser().getScreenName();
		mListName = userList.getFullName();
		mThumbnailURL = StringUtils.getThumbnailUrl( userList.getUser().getProfileImageURL() );
	}

	@Override
	public String getName() {
		return mListName;
	}

	@Override
	public boolean setImage(ImageView imageView) {
		ImageKey imageKey = new ImageKey(mThumbnailURL);
		ImageLoader.getInstance().load( null, imageKey, imageView, true, null, true, false, "List"+mListId );
		return true;
	}

	@Override
	public String getItemName() {
		return "Tweet User List";
	}

	public long getListId() {
		return Long.parseLong(mListId);
	}

	/**
	 * Returns the owner's screen name as set in the constructor.
	 */
	public String getListOwnerId() {
		return mListOwnerId;
	}

}
