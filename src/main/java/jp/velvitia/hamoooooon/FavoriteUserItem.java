/*
 * Bookmark of a Twitter user that keeps the whole twitter4j User object, either fetched by screen
 * name or passed in, and uses its name and profile thumbnail.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.support.StringUtils;

public class FavoriteUserItem extends FavoriteItem {

	private static final long serialVersionUID = 5429032175427104882L;

	twitter4j.User mUser;

	/**
	 * Performs a network lookup in the constructor. On failure it shows a short notification and
	 * leaves mUser null, so getName returns "" and setImage only logs.
	 */
	public FavoriteUserItem(Context context, String user_name, int number, String dir_path) {
		super(FavoriteManager.Type.User, user_name, number, dir_path);
		twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(context);
		try {
			mUser = twitter.showUser(user_name);
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(context, "fail showUser", Toast.LENGTH_SHORT);
		}
	}
	public FavoriteUserItem(twitter4j.User u, int number, String dir_path) {
		super(FavoriteManager.Type.User, u.getScreenName(), number, dir_path);
		mUser = u;
	}

	@Override
	public String getName() {
		return mUser == null ? "" : mUser.getName();
	}

	@Override
	public boolean setImage(ImageView imageView) {
		try {
			// A null mUser makes this throw; the exception is caught below, so the method still
			// returns true.
			String profImageUrl = StringUtils.getThumbnailUrl( mUser.getProfileImageURL() );
			ImageLoader.getInstance().load(null, profImageUrl, imageView, true, null, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
