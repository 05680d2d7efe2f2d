package jp.velvitia.hamoooooon;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * Base for post screens. The build*Menu methods fill a context menu for one Tweet: each item's id
 * picks the action and its Intent extras carry the data that action needs.
 */
public abstract class TwitterPostBaseActivity extends BaseActivity
		implements LocationListener, Handler.Callback, TextWatcher, View.OnClickListener, ActionHandler,
		DialogClickListener2
{
	void buildInstagramMenu(ContextMenu menu, Tweet message)
	{
		// Id 1049 is shared with the Facebook and Twitter builders, so a single id means "copy
		// json" in every menu.
		MenuItem item_del = menu.add(Menu.NONE, 1049, Menu.NONE, "copy json");
		{
			Intent intent = new Intent();
			intent.putExtra("CopyString", message.toJson());
			item_del.setIntent(intent);
		}

		// Items are added in display order, and a count item is left out when the count is zero.
		// The label format takes the count, so 3 replies fills the label with 3.
		if (message.getReplyCount() > 0) {
			MenuItem item = menu.add(Menu.NONE, R.string.comments_label, Menu.NONE,
					String.format(getString(R.string.comments_label), message.getReplyCount()));
			{
				Intent intent = new Intent();
				intent.putExtra("InstagramMediaId", message.getUniqueId());
				item.setIntent(intent);
			}
		}

		MenuItem item_cn = menu.add(Menu.NONE, R.string.instagram_comment_post, Menu.NONE,
				R.string.instagram_comment_post);
		{
			Intent intent = new Intent();
			intent.putExtra("OrgMessage", message);
			item_cn.setIntent(intent);
		}

		if (message.getFavoriteCount() > 0) {
			// This shares InstagramMediaId with the comments item, so only the item id tells likes
			// from comments.
			MenuItem item = menu.add(Menu.NONE, R.string.likes_label, Menu.NONE,
					String.format(getString(R.string.likes_label), message.getFavoriteCount()));
			{
				Intent intent = new Intent();
				intent.putExtra("InstagramMediaId", message.getUniqueId());
				item.setIntent(intent);
			}
		}

		MenuItem item_share = menu.add(Menu.NONE, R.string.menu_message_image_share, Menu.NONE,
				R.string.menu_message_image_share);
		{
			Intent intent = new Intent();
			intent.putExtra("ImageUrl", message.getInstagramCaption());
			intent.putExtra("Title", "Instagram " + message.getDisplayName2() + " post");
			intent.putExtra("OrgMessage", message);
			item_share.setIntent(intent);
		}
	}

	void buildFacebookMenu(ContextMenu menu, Tweet message)
	{
		MenuItem item_del = menu.add(Menu.NONE, 1049, Menu.NONE, "copy json");
		{
			Intent intent = new Intent();
			intent.putExtra("CopyString", message.toJson());
			item_del.setIntent(intent);
		}

		if (message.getFavoriteCount() > 0) {
			MenuItem item_favs = menu.add(Menu.NONE, R.string.likes_label, Menu.NONE,
					String.format(getString(R.string.likes_label), message.getFavoriteCount()));
			{
				Intent intent = new Intent();
				intent.putExtra("MessageId", message.getFacebookObjectId());
				item_favs.setIntent(intent);
			}
		}
		if (message.getReplyCount() > 0) {
			MenuItem item;
			// a full page of 25 comments means there may be more
			if (message.getReplyCount() == 25)
				item = menu.add(Menu.NONE, R.string.comments_label, Menu.NONE,
						String.format(getString(R.string.comments_label), message.getReplyCount()) + "+");
			else
				item = menu.add(Menu.NONE, R.string.comments_label, Menu.NONE,
						String.format(getString(R.string.comments_label), message.getReplyCount()));
			{
				Intent intent = new Intent();
				// Comments look up the post path, while likes use the object id.
				intent.putExtra("MessageId", message.getFacebookPostPath());
				intent.putExtra("CommentsNum", message.getReplyCount());
				item.setIntent(intent);
			}
		}
		MenuItem item_cn = menu.add(Menu.NONE, R.string.fb_comment_post, Menu.NONE, R.string.fb_comment_post);
		{
			Intent intent = new Intent();
			intent.putExtra("OrgMessage", message);
			item_cn.setIntent(intent);
		}
	}

	void buildFlickrMenu(ContextMenu menu, Tweet message)
	{
		SubMenu child = menu.addSubMenu("@" + message.getDisplayName2() + " >");
		{
			// Both entries share one item id. Only the FlickrFavlist extra on the second one tells
			// the favourites list apart from the photostream.
			MenuItem item = child.add(Menu.NONE, R.string.menu_item_flickr_favorite_list, Menu.NONE, "Photostream");
			{
				Intent intent = new Intent();
				intent.putExtra("FlickrUserId", message.getScreenName2());
				item.setIntent(intent);
			}
			MenuItem item_fl = child.add(Menu.NONE, R.string.menu_item_flickr_favorite_list, Menu.NONE,
					getString(R.string.menu_item_flickr_favorite_list));
			{
				Intent intent = new Intent();
				intent.putExtra("FlickrUserId", message.getScreenName2());
				intent.putExtra("FlickrFavlist", true);
				item_fl.setIntent(intent);
			}
		}
		if (message.isOwnedBy(null)) {
			MenuItem item_cn = menu.add(Menu.NONE, R.string.menu_item_delete_flickr_photo, Menu.NONE,
					getString(R.string.flickr_remove_comment));
			{
				Intent intent = new Intent();
				intent.putExtra("Message", message);
				item_cn.setIntent(intent);
			}
		}
	}

	void buildTwitterMenu(ContextMenu menu, Tweet message)
	{
		MenuItem item_del = menu.add(Menu.NONE, 1049, Menu.NONE, "copy json");
		{
			Intent intent = new Intent();
			intent.putExtra("CopyString", message.toJson());
			item_del.setIntent(intent);
		}

		if (message.canComment()) {
			// This uses the same id as the Facebook comment item. The CommentReply extra is what
			// marks it as a reply to this post.
			MenuItem item_cn = menu.add(Menu.NONE, R.string.fb_comment_post, Menu.NONE, R.string.fb_comment_post);
			{
				Intent intent = new Intent();
				intent.putExtra("OrgMessage", message);
				intent.putExtra("CommentReply", true);
				item_cn.setIntent(intent);
			}
		}

		if (message.getFavoriteCount() > 0) {
			MenuItem item_favs = menu.add(Menu.NONE, R.string.likes_label, Menu.NONE,
					String.format(getString(R.string.likes_label), message.getFavoriteCount()));
			{
				Intent intent = new Intent();
				intent.putExtra("MessageId", message.getFacebookObjectId());
				item_favs.setIntent(intent);
			}
		}
	}
}
