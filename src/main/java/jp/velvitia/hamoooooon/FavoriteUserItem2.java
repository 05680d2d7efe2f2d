/*
 * Bookmark of a Twitter user with the same User type as FavoriteUserItem, but it copies only the
 * display name and thumbnail URL out of the User instead of keeping the object.
 */
package jp.velvitia.hamoooooon;

import android.widget.ImageView;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.support.StringUtils;

public class FavoriteUserItem2 extends FavoriteItem {

	private static final long serialVersionUID = 5429032175427104882L;

	String mUserName;
	String mUserImageURL;

	@Override
	public String getName() {
		return mUserName;
	}

	@Override
	public boolean setImage(ImageView imageView) {
		ImageKey imageKey = new ImageKey(mUserImageURL);
		ImageLoader.getInstance().load( null, imageKey, imageView, true, null, true, false, mUserName );
		return true;
	}

	public FavoriteUserItem2( twitter4j.User user, int number, String dir_path) {
		// The screen name becomes the id, while the display name is what getName shows.
		super(FavoriteManager.Type.User, user.getScreenName(), number, dir_path);
		mUserName = user.getName();
		mUserImageURL = StringUtils.getThumbnailUrl( user.getProfileImageURL() );
	}

}
