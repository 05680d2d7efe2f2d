/*
 * A favorite for a Facebook user whose id is the item id; it shows FB: plus the stored name and
 * loads the profile picture whose URL is built from that id.
 */
package jp.velvitia.hamoooooon;

import android.widget.ImageView;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.support.StringUtils;

public class FavoriteFbUserItem extends FavoriteItem
	{
	private static final long serialVersionUID = 5429032175427104882L;

	String mUserName;

	@Override
	public String getName()
		{
		return "FB:" + mUserName;
		}

	@Override
	public boolean setImage(ImageView view)
		{
		final String url = StringUtils.getFacebookPictureUrl(getId());
		ImageKey key = new ImageKey(url);
		ImageLoader loader = ImageLoader.getInstance();
		// Unlike the other favorites, this load passes a per-user string built from the id as its
		// last argument.
		loader.load(null, key, view, true, null, true, false, "facebook_" + getId());

		return true;
		}

	public FavoriteFbUserItem(String id, String name,int userNum, String parentDir)
		{
			super(FavoriteManager.Type.FbUser, id, userNum, parentDir);
			mUserName = name;
		}



	}
