/*
 * Bookmark of a search. The stored word is either a plain query or, when it starts with JSON_HEAD,
 * a JSON-encoded HomeSlot whose label is shown as the name instead.
 */
package jp.velvitia.hamoooooon;

import android.widget.ImageView;

import com.google.gson.Gson;

import java.util.Date;

import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;

public class FavoriteTweetSearchItem extends FavoriteItem {

	private static final long serialVersionUID = 5429032175427104882L;

	public static final String JSON_HEAD = "homeslotjson:";

	String mSearchWord;
	public FavoriteTweetSearchItem(String searchWord, int userNum, String dir_path) {
		// The id is the creation time in milliseconds, so two bookmarks of the same word get
		// different ids; FavoriteManager.saveItem therefore filters duplicates by name.
		super(FavoriteManager.Type.TweetSearch, ""+new Date().getTime(), userNum, dir_path);
		mSearchWord = searchWord;
	}
	/**
	 * Parses on every call: for "homeslotjson:" followed by JSON, the 13-character prefix is
	 * dropped and the rest is parsed. A plain word, bad JSON or a null word gives null.
	 */
	HomeSlot getHomeSlot() {
		try{
			if( mSearchWord.indexOf(JSON_HEAD)==0 ) {
				String json = mSearchWord.substring(JSON_HEAD.length(), mSearchWord.length());
				return new Gson().fromJson(json, HomeSlot.class);
			}
		} catch(Exception e1) {
			e1.printStackTrace();
		}
		return null;
	}
	@Override
	public String getName() {
		HomeSlot homeSlot = getHomeSlot();
		if( homeSlot != null ) {
			return homeSlot.getSearchWordLabel();
		} else {
			return mSearchWord;
		}
	}
	@Override
	public boolean setImage(ImageView imageView) {
		ImageLoader.getInstance().setPlaceholder(imageView, R.drawable.search_word_bookmark);
		return true;
	}
	public String getSearchWord() {
		return mSearchWord;
	}
	@Override
	public String getItemName() {
		return "Tweet Search Result";
	}
	public void setSearchWord(String mSearchWord) {
		this.mSearchWord = mSearchWord;
	}

}
