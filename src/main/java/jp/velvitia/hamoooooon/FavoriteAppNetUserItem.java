/*
 * A favorite entry for an App.net user that stores the user as a JSON string and rebuilds the
 * object from it on first access. Its id is ADNUSER. followed by the user id.
 */
package jp.velvitia.hamoooooon;

import android.widget.ImageView;

import com.google.gson.Gson;

import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;
import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;

public class FavoriteAppNetUserItem extends FavoriteItem
	{
	private static final long serialVersionUID = 5429032175427104882L;

	String appNetUserJson;
	/**
	 * Caches the object parsed from appNetUserJson.
	 */
	AppNetUser mAppNetUser;

	public AppNetUser getAppNetUser()
		{
			// A null or empty JSON string leaves the cache null, so every call checks again.
			if (mAppNetUser == null) {
				if (appNetUserJson != null && appNetUserJson.length() > 0) {
					mAppNetUser = new Gson().fromJson(appNetUserJson, AppNetUser.class);
				}
			}
			return mAppNetUser;
		}

	@Override
	public String getName()
		{
			AppNetUser item = getAppNetUser();
			// Without a parsed user, the label falls back to "Name".
			if(item == null)
				return "Name";
			return "ADN:@" + item.username;
		}

	@Override
	public boolean setImage(ImageView view)
		{
		AppNetUser item = getAppNetUser();
		if(item != null) {
			final String url = item.getAvatarUrl();
			ImageKey key = new ImageKey(url);
			ImageLoader loader = ImageLoader.getInstance();
			loader.load(null, key, view, true, null, true, false, null);
		}
		// Returns true whether or not an image load was started.
		return true;
		}

	public FavoriteAppNetUserItem(AppNetUser user,int userNum, String parentDir)
		{
			super(FavoriteManager.Type.AppNetUser, "ADNUSER." + user.id, userNum, parentDir);
			Gson gson = new Gson();
			appNetUserJson = gson.toJson(user);
		}
	}
