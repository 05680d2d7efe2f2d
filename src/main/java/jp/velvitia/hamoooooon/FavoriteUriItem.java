/*
 * Bookmark of a web address with a title. Unlike the other items, getItemName returns the title
 * rather than a fixed type label, and getName shows the address cut to MAX_DISPLAY_URL characters.
 */
package jp.velvitia.hamoooooon;

import android.net.Uri;
import android.widget.ImageView;

import jp.velvitia.hamoooooon.imageloader.ImageLoader;

public class FavoriteUriItem extends FavoriteItem {

	private static final long serialVersionUID = 5429032175427104889L;

	String mUrl;
	String mTitle;

	static final int MAX_DISPLAY_URL = 50;

	@Override
	public String getItemName() {
		return mTitle;
	}

	public String getUri() {
		return mUrl;
	}
	public String getTitle() {
		return mTitle;
	}

	@Override
	public String getName() {
		// An 80-character address shows its first 50 characters followed by "...".
		return mUrl.length() > MAX_DISPLAY_URL ? mUrl.substring( 0, MAX_DISPLAY_URL ) + "..." : mUrl;
	}

	@Override
	public boolean setImage(ImageView imageView) {
		ImageLoader.getInstance().setPlaceholder(imageView, R.drawable.icon_ham_web);
		return true;
	}

	public FavoriteUriItem( String id, String url, String title, int number, String dir_path) {
		super(FavoriteManager.Type.Uri, id, number, dir_path);
		mUrl = url;
		mTitle = title;
	}

	/**
	 * The id is the host, a dot, then the URL string's hashCode, so the same address always maps
	 * to the same id. A URL without a host puts "null" first. Returns null only if building the
	 * item throws.
	 */
	static public FavoriteUriItem create( String url, String title, int number, String dir_path  ) {
		try{
			Uri aUrl = Uri.parse( url );
			String domain = aUrl.getHost();
			int hash = url.hashCode();
			String id = domain + "." + hash;
			return new FavoriteUriItem( id, url, title, number, dir_path );
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
