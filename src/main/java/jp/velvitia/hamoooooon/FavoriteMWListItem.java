/*
 * A favorite that stands for a list from another service, with the service type and its parameters
 * packed into the id. create joins the id and each option with the separator __.___.__, and
 * getTypeName splits on it to recover the type. That type picks both the icon and the label.
 */
package jp.velvitia.hamoooooon;

import android.widget.ImageView;

import java.util.List;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;

public class FavoriteMWListItem extends FavoriteItem
	{
	private static final long serialVersionUID = 5429032175427104882L;


	String itemName;
	String thumbnailUrl;

	@Override
	public String getName()
		{
		return itemName;
		}

	@Override
	public boolean setImage(ImageView view)
		{
			String typeName = getTypeName();
			// Four types get a fixed drawable; any other type loads thumbnailUrl.
			if(typeName.equals("Evernote.findNotes")) {
				ImageLoader loader = ImageLoader.getInstance();
				loader.setPlaceholder(view, R.drawable.evernote);
			} else if(typeName.equals("Feedly.Entry.List")) {
				ImageLoader loader = ImageLoader.getInstance();
				loader.setPlaceholder(view, R.drawable.feedly_icon);
			} else if(typeName.equals("tumblr_tag_posts")) {
				ImageLoader loader = ImageLoader.getInstance();
				loader.setPlaceholder(view, R.drawable.tumblr);
			} else if(typeName.equals("InstagramTagRecent")) {
				ImageLoader loader = ImageLoader.getInstance();
				loader.setPlaceholder(view, R.drawable.instagram);
			} else {

				final String url = thumbnailUrl;
				ImageKey key = new ImageKey(url);
				ImageLoader loader = ImageLoader.getInstance();
				loader.load(null, key, view, true, null, true, false, null);
			}
		return true;
		}

	static public FavoriteMWListItem create(String id, List<String> optionParas, String itemName, String thumbnailUrl, int userNum, String parentDir)
		{
			String id2 = id;
			if (optionParas != null) {
				for (String item : optionParas) {
					// For example, id Evernote.findNotes with options [work] becomes
					// Evernote.findNotes__.___.__work, whose type is Evernote.findNotes and whose
					// label is EVERNOTE work.
					id2 += "__.___.__";
					id2 += item;
				}
			}

		return new FavoriteMWListItem(id2, itemName, thumbnailUrl, userNum, parentDir);
		}

	String getTypeName(){
		// The dots are escaped because split takes a regular expression.
		String type = getId().split("__\\.___\\.__")[0];
		return type;
	}

	@Override
	public String getItemName() {
		String type = getTypeName();
		if (type.equals("tumblr_blog_posts")) {
			return "Tumblr Blog";
		} else if (type.equals("Evernote.findNotes")) {
			// Needs at least one packed option; without one, index 1 is out of range.
			return "EVERNOTE " + getId().split("__\\.___\\.__")[1];
		} else if (type.equals("instagram_user_recent")) {
			return "Instagram User Recent";
		} else if (type.equals("InstagramTagRecent")) {
			return "Instagram Tag";
		} else if (type.equals("tumblr_tag_posts")) {
		return "Tumblr Tag";
		} else if (type.equals("user_feed")) {
		return "FACEBOOK USER POSTS";
		} else if (type.equals("Feedly.Entry.List")) {
		return "Feedly";
		}
		// Types not listed here get an empty label.
		return "";
	}

	public FavoriteMWListItem(String id, String itemName, String thumbnailUrl, int userNum, String parentDir)
		{
			super(FavoriteManager.Type.MWList, id, userNum, parentDir);
			this.thumbnailUrl = thumbnailUrl;
			this.itemName = itemName;
		}
	}
