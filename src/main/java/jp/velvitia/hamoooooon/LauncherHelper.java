/*
 * Maps each launcher item type number to its title, icon and parent-menu string resources, and
 * turns a stored LauncherItem into an action. A static Hashtable, built once when the class loads,
 * holds one LauncherHelper per type, and getIconResource, getLabel and getEntry read from it.
 * launchItem and launchItemWithFlag record the item on the activity, take its first argument and
 * hand off to launchByType, whose switch starts an activity, opens a URL or calls back into the
 * TwitterPostBaseActivity. createItemWithOptions either builds a LauncherItem at once, or starts a
 * dialog, delegate call or activity-for-result and returns null, so the item is added later by
 * that path.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.popupmenu.CheckableItem;
import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * Each instance is an immutable-by-convention row of the type table: the item type it describes
 * plus the resource ids used to draw and group it in the launcher.
 */
public class LauncherHelper {
	

	/**
	 * The item type number; in the entries table it always equals the key the row is stored under.
	 */
	int itemId;
	int titleResId;
	/**
	 * Zero means the type has no icon of its own, and getIconResource then substitutes the generic
	 * "more" icon.
	 */
	int iconResId = 0;
	/**
	 * Zero when the type is not grouped under a parent menu; the rows that set it use either the
	 * search or the service parent string.
	 */
	int parentResId = 0;
	
	// item types that are sorted ahead of all others
	static HashMap<Integer, Integer> specialTypeIndex = new HashMap<Integer, Integer>();
	static {
		// The map ranks four types by fixed position: type 33 sorts first, then 48, 47 and 37, and
		// every other type shares the same large rank behind them.
		specialTypeIndex = new HashMap<Integer, Integer>();
		specialTypeIndex.put(33, new Integer(0));
		specialTypeIndex.put(48, new Integer(1));
		specialTypeIndex.put(47, new Integer(2));
		specialTypeIndex.put(37, new Integer(3));
	}
	
	/**
	 * Worked example: itemId 47 gives 2, itemId 33 gives 0, and itemId 1 gives 99999. The result
	 * is a boxed Integer, so callers comparing two orders should use compareTo or equals rather
	 * than ==.
	 */
	public Integer getSortOrder() {
		return specialTypeIndex.containsKey(itemId)
				? specialTypeIndex.get(itemId)
				: new Integer(99999);
	}
	
	/**
	 * Keyed by item type; every type from 1 to 66 gets a row except that 15 and 20 are only added
	 * on Gingerbread or later, so lookups of those two can return null on older platforms.
	 */
	private static Hashtable<Integer,LauncherHelper> entries = new Hashtable<Integer, LauncherHelper>();
	static {
		entries.put(1, 
				new LauncherHelper(1, R.string.launcher_item_setting, android.R.drawable.ic_menu_manage));
		entries.put(2, 
				new LauncherHelper(2, R.string.launcher_item_url, android.R.drawable.ic_menu_mapmode));
		entries.put(3, 
				new LauncherHelper(3, R.string.launcher_item_twitter_search, android.R.drawable.ic_menu_search));
		entries.put(4, 
				new LauncherHelper(4, R.string.launcher_item_direct_mail, android.R.drawable.ic_menu_send));
		entries.put(5, 
				new LauncherHelper(5, R.string.underwrite, android.R.drawable.ic_menu_agenda));
		entries.put(6, 
				new LauncherHelper(6, R.string.notice, android.R.drawable.ic_menu_compass));
		entries.put(7, 
				new LauncherHelper(7, R.string.lovelove, android.R.drawable.ic_menu_sort_by_size));
		entries.put(8, 
				new LauncherHelper(8, R.string.google_search, R.drawable.google_icon, R.string.parent_menu_search));
		
		entries.put(9, 
				new LauncherHelper(9, R.string.retweets_of_me, android.R.drawable.ic_menu_sort_by_size));
		entries.put(10, 
				new LauncherHelper(10, R.string.base_menu_image, android.R.drawable.ic_menu_gallery));
		entries.put(11, 
				new LauncherHelper(11, R.string.grid_mention, R.drawable.ic_mention));
		entries.put(12, 
				new LauncherHelper(12, R.string.grid_bookmark, R.drawable.bookmark));
		entries.put(13, 
				new LauncherHelper(13, R.string.launcher_ngword_list, android.R.drawable.ic_menu_agenda));
		entries.put(14, 
				new LauncherHelper(14, R.string.launcher_follower_records_list, android.R.drawable.ic_menu_agenda));
		
		// Without this row, getEntry(15) returns null and getLabel(15) falls through to the
		// unset-item label on older platforms.
		if (HamoooooonApplication.isGingerbreadOrLater()) {
			entries.put(15, 
					new LauncherHelper(15, R.string.change_account, android.R.drawable.ic_menu_rotate));
		}
		
		entries.put(16, 
				new LauncherHelper(16, R.string.launcher_sort_folder, R.drawable.ic_menu_archive));

		entries.put(17, 
				new LauncherHelper(17, R.string.launcher_other_sort_folder, R.drawable.ic_menu_archive));
		entries.put(18, 
				new LauncherHelper(18, R.string.launcher_other_mention, R.drawable.ic_mention));
		entries.put(19, 
				new LauncherHelper(19, R.string.launcher_other_home));
		
		// Type 20 still gets a label on older platforms because getLabel handles it in its own
		// case before consulting this table.
		if (HamoooooonApplication.isGingerbreadOrLater()) {
			entries.put(20,
					new LauncherHelper(20, R.string.launcher_stream_switch, android.R.drawable.ic_media_play));
		}
		
		// Put out of numeric order; the Hashtable keeps no order, so position in this block has no
		// effect.
		entries.put(51,
				new LauncherHelper(51, R.string.launcher_tts_switch, android.R.drawable.ic_media_play));

		
		entries.put(21, 
					new LauncherHelper(21, R.string.launcher_favstar_recent, 
							R.drawable.btn_star_big_on, R.string.parent_menu_service));
		entries.put(22, 
				new LauncherHelper(22, R.string.launcher_favstar_best,
						R.drawable.btn_star_big_on, R.string.parent_menu_service));
		entries.put(23, 
				new LauncherHelper(23, R.string.launcher_twilog, 
						android.R.drawable.ic_menu_search, R.string.parent_menu_service));
		entries.put(24, 
				new LauncherHelper(24, R.string.launcher_favolog, 
						android.R.drawable.ic_menu_search, R.string.parent_menu_service));
		entries.put(25, 
				new LauncherHelper(25, R.string.launcher_whotwi, 
						android.R.drawable.ic_menu_search, R.string.parent_menu_service));
		entries.put(26, 
				new LauncherHelper(26, R.string.launcher_favotter, 
						R.drawable.btn_star_big_on, R.string.parent_menu_service));
		
		
		entries.put(27,
				new LauncherHelper(27, R.string.launcher_search_menu_tweet, 
						R.drawable.icon_ham_twitter, R.string.parent_menu_search));
		entries.put(28,
				new LauncherHelper(28, R.string.launcher_search_menu_user, 
						R.drawable.icon_ham_search, R.string.parent_menu_search));
		entries.put(29,
				new LauncherHelper(29, R.string.id_input, 
						R.drawable.icon_ham_search, R.string.parent_menu_search));
		entries.put(30,
				new LauncherHelper(30, R.string.launcher_search_menu_twilog, 
						R.drawable.icon_ham_search, R.string.parent_menu_search));

		entries.put(31, 
				new LauncherHelper(31, R.string.kataomoware, android.R.drawable.ic_menu_sort_by_size));
		entries.put(32, 
				new LauncherHelper(32, R.string.one_way_love, android.R.drawable.ic_menu_sort_by_size));
		
		// Types registered with only a title, such as this one, carry icon 0 and are drawn with
		// the fallback icon.
		entries.put(33, 
				new LauncherHelper(33, R.string.menu_launcher_application));
		entries.put(34, 
				new LauncherHelper(34, R.string.menu_launcher_trend_location, android.R.drawable.ic_menu_sort_by_size));
		entries.put(35, 
				new LauncherHelper(35, R.string.menu_launcher_public_timeline, android.R.drawable.ic_menu_mylocation));
		entries.put(36, 
				new LauncherHelper(36, R.string.menu_launcher_multi_timeline, android.R.drawable.ic_menu_mylocation));
		entries.put(37, 
				new LauncherHelper(37, R.string.menu_launcher_bookmark_item));
		entries.put(38, 
				new LauncherHelper(38, R.string.menu_launcher_mute_mention));
		entries.put(39, 
				new LauncherHelper(39, R.string.menu_launcher_saved_search, R.drawable.ic_menu_attachment));
		entries.put(40, 
				new LauncherHelper(40, R.string.menu_launcher_account_home));
		entries.put(41, 
				new LauncherHelper(41, R.string.menu_launcher_finish_hamoooooon, android.R.drawable.ic_dialog_alert));
		entries.put(42, 
				new LauncherHelper(42, R.string.menu_launcher_mylistmenu, android.R.drawable.ic_menu_sort_by_size));

		entries.put(43, 
				new LauncherHelper(43, R.string.menu_launcher_template_post));
		entries.put(44, 
				new LauncherHelper(44, R.string.menu_launcher_tumblr_home, R.drawable.tumblr));
		entries.put(45, 
				new LauncherHelper(45, R.string.menu_launcher_instagram_home, R.drawable.instagram));
		entries.put(46, 
				new LauncherHelper(46, R.string.menu_launcher_instagram_popular, R.drawable.instagram));
		
		entries.put(47, 
				new LauncherHelper(47, R.string.menu_launcher_make_folder, R.drawable.ic_menu_archive));
		entries.put(48, 
				new LauncherHelper(48, R.string.menu_launcher_appshortcut));
		entries.put(49, 
				new LauncherHelper(49, R.string.launcher_evernote_account, R.drawable.evernote));
		
		entries.put(50, 
				new LauncherHelper(50, R.string.launcher_appnet_account));
		
		entries.put(52,
				new LauncherHelper(52, R.string.menu_launcher_fb_home, R.drawable.facebook_icon));
		

		entries.put(53,
				new LauncherHelper(53, R.string.menu_launcher_image_list, R.drawable.icon_ham_pic));
		

		entries.put(54,
				new LauncherHelper(54, R.string.menu_launcher_flickr_home, R.drawable.flickr));
		

		entries.put(55,
				new LauncherHelper(55, R.string.menu_launcher_read_later_list, R.drawable.yomoooooon));
		
		

		entries.put(56,
				new LauncherHelper(56, R.string.menu_launcher_today_wikipedia, R.drawable.wikipedia));
		
		entries.put(57,
				new LauncherHelper(57, R.string.menu_launcher_twitter_list, android.R.drawable.ic_menu_sort_by_size));
		
		
		entries.put(58,
				new LauncherHelper(58, R.string.menu_launcher_blueline, R.drawable.icon_ham_blue));
		
		
		entries.put(59,
				new LauncherHelper(59, R.string.menu_launcher_mashroomapp));
		
		entries.put(60,
				new LauncherHelper(60, R.string.menu_launcher_auto_rotation));

		entries.put(61,
				new LauncherHelper(61, R.string.launcher_instagram_search,
						R.drawable.icon_ham_search, R.string.parent_menu_search));

		entries.put(62,
				new LauncherHelper(62, R.string.launcher_mute_user_list,
						android.R.drawable.ic_menu_manage));


		entries.put(63,
				new LauncherHelper(63, R.string.menu_launcher_feedly_home, R.drawable.feedly_icon));

		entries.put(64,
				new LauncherHelper(64, R.string.menu_launcher_feedly_search, R.drawable.feedly_icon));
		
		
		entries.put(65,
				new LauncherHelper(65, R.string.launcher_bing_search,
						R.drawable.bingicon, R.string.parent_menu_search));

		entries.put(66,
				new LauncherHelper(66, R.string.launcher_account_setting_web,
						android.R.drawable.ic_menu_manage));
	}
	
	/**
	 * No dialog is built here despite the name; the position, title and order pass straight to the
	 * activity, which owns whatever happens next.
	 */
	public static void relayUrlDialog(TwitterPostBaseActivity p, int position, String name, Integer order) {
		p.addFilteredItem(position, name, order);
	}

	/**
	 * Likewise delegates at once, to the activity's account-filter handler.
	 */
	public static void relaySearchDialog(TwitterPostBaseActivity p, int position, String name, Integer order) {
		p.addFilteredAccount(position, name, order);
	}
	
	
	/**
	 * Reuses the two-field dialog layout but hides the second field, so only a name is asked for.
	 * The first field is prefilled as "Folder" plus the position, for example position 3 gives
	 * "Folder3". Pressing OK hands the field, position and activity to the listener; this method
	 * itself returns nothing and creates no item.
	 */
	public static void showFolderNameDialog(final Activity p, final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(p);
		
		builder.setTitle("Make folder");
		
		LayoutInflater lf = p.getLayoutInflater();
        View view = lf.inflate(R.layout.edittext2_dialog, null);
    	final EditText edittext1 = (EditText)view.findViewById(R.id.edit_text_1);
        edittext1.setHint("name");
        // Prefill only; the user can overwrite it before confirming.
        edittext1.setText("Folder" + position);
        EditText edittext2 = (EditText)view.findViewById(R.id.edit_text_2);
        edittext2.setVisibility(android.view.View.GONE);
        
    	builder.setView(view);
    	
    	builder.setPositiveButton("OK",
    			new NewTextItemListener(edittext1, position, p));
    		
    	final AlertDialog alertDialog = builder.create();
    	alertDialog.show();		
		
	
	}
	
	/**
	 * Shows a one- or two-field input dialog; both fields, the order, the title and the position
	 * go to the OK listener, which is where any item is created.
	 */
	public static void showUrlDialog(final Activity p, final int position, final String name, final Integer order) {
		AlertDialog.Builder builder = new AlertDialog.Builder(p);
		
		builder.setTitle("URL Setting");
		
		LayoutInflater lf = p.getLayoutInflater();
        View view = lf.inflate(R.layout.edittext2_dialog, null);
    	final EditText edittext1 = (EditText)view.findViewById(R.id.edit_text_1);
    	final EditText edittext2 = (EditText)view.findViewById(R.id.edit_text_2);
        
    	// Only the first field remains when a title is already known but no order was given; in
    	// every other combination both fields stay visible.
    	if(name != null && order == null){
    		edittext2.setVisibility(android.view.View.GONE);
    	}
    	
    	builder.setView(view);
    	
    	builder.setPositiveButton("OK",
    			new NewFolderDialogListener(edittext1, edittext2, order, name, position, p));
    		
    	final AlertDialog alertDialog = builder.create();
    	alertDialog.show();		
	}

	/**
	 * Same layout and field-hiding rule as the URL dialog, with the first field hinted as a search
	 * word and a different OK listener.
	 */
	public static void showTwitterSearchDialog(final Activity p, final int position, final String name, final Integer order) {
		AlertDialog.Builder builder = new AlertDialog.Builder(p);
		
		builder.setTitle("Twitter Search");
		
		LayoutInflater lf = p.getLayoutInflater();
        View view = lf.inflate(R.layout.edittext2_dialog, null);
    	final EditText edittext1 = (EditText)view.findViewById(R.id.edit_text_1);
        edittext1.setHint(p.getString(R.string.search_word));
        EditText edittext2 = (EditText)view.findViewById(R.id.edit_text_2);
      	if(name != null && order == null){
    		edittext2.setVisibility(android.view.View.GONE);
    	} 

    	builder.setView(view);
    	
    	builder.setPositiveButton("OK",
    			new NewItemDialogListener(edittext1, edittext2, order, name, position, p));
    		
    	final AlertDialog alertDialog = builder.create();
    	alertDialog.show();		
	
	}
	
	
	/**
	 * Convenience form that never asks for the open-in-browser variant.
	 */
	public static boolean launchItem(TwitterPostBaseActivity hamoooooonActivity, LauncherItem li) {
		return launchItemWithFlag(hamoooooonActivity, li, false);
	}
	
	/**
	 * The item is stored on the activity before dispatch, so any dialog or callback started by
	 * launchByType can read which item triggered it. Only the first argument is passed on; later
	 * arguments are ignored here, and an empty or null argument list gives a null param.
	 */
	public static boolean launchItemWithFlag(TwitterPostBaseActivity hamoooooonActivity, LauncherItem li, boolean openInBrowser) {
		hamoooooonActivity.currentLauncherItem = li;
		String param = null;
		if (li.getArg() != null && li.getArg().size() > 0) {
			param = li.getArg().get(0);
		}
		
		return launchByType(hamoooooonActivity, li.getItemType(), param, openInBrowser);
	}
	
	/**
	 * Returns false for types 8, 65, 27, 61, 28, 29, 30, 35, 15, 17, 10, 42, 43 and 59, and true
	 * for every other type, including unknown ones. Any exception caught by the outer catch is
	 * logged and also ends in true, so a true result does not mean the action succeeded. Types
	 * that read param (2, 3, 18, 19, 33, 34, 37, 48, 49, 50, 57, 59, 63) rely on the first
	 * argument being present and in the expected form.
	 */
	public static boolean launchByType(TwitterPostBaseActivity hamoooooonActivity, int itemType, String param,
			boolean openInBrowser) {
		try {
			switch (itemType) {
				case 1:
					Intent i = new Intent();
					// Intents in this switch name their target by explicit package and class name
					// rather than by class literal, so a renamed activity is not caught at compile
					// time.
					i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SettingLoadActivity");
					i.putExtra("UserNum", AppHelper.getCurrentNumber(hamoooooonActivity));
					hamoooooonActivity.startActivity(i);
					break;
				case 13:
					i = new Intent();
					i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.NgWordListActivity");
					hamoooooonActivity.startActivity(i);
					break;
				case 14:
					i = new Intent();
					i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FollowerRecordsListActivity");
					hamoooooonActivity.startActivity(i);
					break;
				// The inner catch logs an open failure and still falls to break, so this type
				// returns true even when the URL could not be opened.
				case 2:
					try {
						StringUtils.openUrl((Context) hamoooooonActivity, param);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 19:
					// A null or non-numeric param throws NumberFormatException here; the outer
					// catch logs it and no activity starts.
					int userno = Integer.parseInt(param);
					i = new Intent();
					i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
					i.putExtra("UserId", AppHelper.getUserName(hamoooooonActivity));
					i.putExtra("Type", "getHomeTimeline");
					i.putExtra("UserNum", userno);
					hamoooooonActivity.startActivity(i);
					break;
				case 18:
					userno = Integer.parseInt(param);
					i = new Intent();
					i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
					i.putExtra("UserId", AppHelper.getUserName(hamoooooonActivity));
					i.putExtra("Type", "getMentions");
					i.putExtra("UserNum", userno);
					hamoooooonActivity.startActivity(i);
					break;
				case 8:
					// Dialog-opening cases return false straight away and skip the common return
					// at the end.
					hamoooooonActivity.searchGoogleDialog(openInBrowser);
					return false;
				case 65:
					hamoooooonActivity.showBingSearchDialog(openInBrowser);
					return false;
				case 7:
					// A null or empty list skips everything in this case, so neither the
					// notification nor the list screen appears.
					ArrayList<Long> lovelove = AppHelper.getInstance2().getMutualIds((Context) hamoooooonActivity);
					if (lovelove != null && lovelove.size() > 0) {
						// Copied into a primitive array because the intent extra is stored as
						// long[]; the boxed list cannot be put directly.
						long[] idto = new long[lovelove.size()];
						for (int c = 0; c < lovelove.size(); c++) {
							idto[c] = lovelove.get(c);
						}
						AppHelper.showNotification(hamoooooonActivity,
								hamoooooonActivity.getString(R.string.lovelove) + "(" + lovelove.size() + ")", 0);

						i = new Intent();
						i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TwitterUserIDListActivity");
						i.putExtra("IDs", idto);
						i.putExtra("Title", hamoooooonActivity.getString(R.string.lovelove) + "(" + lovelove.size() + ")");
						hamoooooonActivity.startActivity(i);
					}
					break;
				case 21:
					// These six cases each build a fixed site URL from the current user name and
					// open it; a failure here reaches the outer catch rather than a local one.
					StringUtils.openUrl((Context) hamoooooonActivity, "http://favstar.fm/users/" + AppHelper.getUserName(hamoooooonActivity) + "/recent");
					break;
				case 22:
					StringUtils.openUrl((Context) hamoooooonActivity, "http://favstar.fm/users/" + AppHelper.getUserName(hamoooooonActivity));
					break;
				case 23:
					StringUtils.openUrl((Context) hamoooooonActivity, "http://twilog.org/" + AppHelper.getUserName(hamoooooonActivity));
					break;
				case 24:
					StringUtils.openUrl((Context) hamoooooonActivity, "http://favolog.org/" + AppHelper.getUserName(hamoooooonActivity));
					break;
				case 25:
					StringUtils.openUrl((Context) hamoooooonActivity, "http://whotwi.com/user/" + AppHelper.getUserName(hamoooooonActivity));
					break;
				case 26:
					StringUtils.openUrl((Context) hamoooooonActivity, "http://favotter.net/user/" + AppHelper.getUserName(hamoooooonActivity));
					break;
				case 3:
					hamoooooonActivity.searchQuery(param);
					break;
				case 27:
					hamoooooonActivity.showSearchDialogWithMode(openInBrowser);
					return false;
				case 61:
					hamoooooonActivity.showInstagramTagSearchDialog(openInBrowser);
					return false;
				case 28:
					hamoooooonActivity.showUserSearchDialog(openInBrowser);
					return false;
				case 29:
					hamoooooonActivity.showInputIdDialog(openInBrowser);
					return false;
				case 30:
					hamoooooonActivity.showTwilogSearchDialog(AppHelper.getUserName(hamoooooonActivity), openInBrowser);
					return false;
				case 31:
					hamoooooonActivity.showKataomowareList();
					break;
				case 32:
					hamoooooonActivity.showOneWayLoveList();
					break;
				case 35:
					hamoooooonActivity.showPublicTimelineDialog(openInBrowser);
					return false;
				case 36:
					hamoooooonActivity.openUserSelector();
					break;
				case 15:
					hamoooooonActivity.showDefaultFilterMenu();
					return false;
				case 16:
					i = new Intent();
					i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetDbItemListActivity");
					hamoooooonActivity.startActivity(i);
					break;
				case 17:
					hamoooooonActivity.showFirstListMenu();
					return false;
				case 4:
					i = new Intent();
					i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.DirectMessageStoreThreadListActivity");
					hamoooooonActivity.startActivity(i);
					break;
				case 5:
					i = new Intent();
					i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SendMessageListActivity");
					hamoooooonActivity.startActivity(i);
					break;
				case 6:
					i = new Intent();
					i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.NoticeItemListActivity");
					hamoooooonActivity.startActivity(i);
					break;
				case 33:
					PackageManager pm = hamoooooonActivity.getPackageManager();
					// param is a package name; the package manager returns null when that package
					// has no launchable activity, and then nothing is started.
					Intent launchIntent = pm.getLaunchIntentForPackage(param);
					if (launchIntent != null) {
						hamoooooonActivity.startActivity(launchIntent);
					}
					break;
				case 34:
					int lId = Integer.parseInt(param);
					// The dialog is shown before the task exists and is passed to it; nothing in
					// this method dismisses it.
					ProgressDialog progressDialog = new ProgressDialog(hamoooooonActivity);
					progressDialog.show();
					TrendListTask trendListTask = new TrendListTask(hamoooooonActivity, lId, progressDialog);
					// The trend task runs on a new thread so this call returns immediately; a
					// non-numeric param fails earlier, at the parse above.
					Thread t = new Thread(trendListTask);
					t.start();
					break;
				case 12:
					i = new Intent();
					i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.BookmarkListActivity");
					hamoooooonActivity.startActivity(i);
					break;
				case 9:
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
					intent.putExtra("Type", "getRetweetsOfMe");
					hamoooooonActivity.startActivity(intent);
					break;
				case 10:
					// Routes through the activity's own options-menu handler with a synthesized
					// menu item instead of starting anything directly.
					hamoooooonActivity.onOptionsItemSelected(new CheckableItem(123));
					return false;
				case 11:
					AppHelper.getInstance2();
					String userId = AppHelper.getUserName(hamoooooonActivity);
					// A null or empty user name means no screen is opened and the method still
					// returns true.
					if (userId != null && userId.length() > 0) {
						intent = new Intent();
						intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
						intent.putExtra("UserId", userId);
						intent.putExtra("Type", "getMentions");
						hamoooooonActivity.startActivity(intent);
					}
					break;
				case 37:
					// param is the key the bookmark was saved under; a key that loads nothing is
					// silently ignored.
					FavoriteItem fp = FavoriteManager.loadFavoriteItem(hamoooooonActivity, param);
					if (fp != null) {
						BookmarkListActivity.openFavorite(hamoooooonActivity, fp);
					}
					break;
				case 38:
					intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
					intent.putExtra("UserId", AppHelper.getUserName(hamoooooonActivity));
					intent.putExtra("Type", "getMentions");
					// Same screen as the mentions case, with the extra flag asking it to filter
					// mentions.
					intent.putExtra("MentionFilter", true);
					hamoooooonActivity.startActivity(intent);
					break;
				case 39:
					intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SavedSearchListActivity");
					hamoooooonActivity.startActivity(intent);
					break;
				case 62:
					hamoooooonActivity.showMuteUserList();
					break;
				case 66:
					hamoooooonActivity.showHelp();
					break;
				case 40:
					hamoooooonActivity.openUserList();
					break;
				case 20:
					hamoooooonActivity.syncWhenEnabled();
					break;
				case 41:
					hamoooooonActivity.showFinishConfirmDialog();
					break;
				case 42:
					hamoooooonActivity.addUserListItems(openInBrowser);
					return false;
				case 43:
					hamoooooonActivity.showTemplateEditMenu();
					return false;
				case 45:
					// Both cases require a stored account; without one they do nothing and return
					// true.
					if (HamoooooonApplication.getInstance().getInstagramAccount() != null) {
						hamoooooonActivity.openInstagramHome();
					}
					break;
				case 46:
					if (HamoooooonApplication.getInstance().getInstagramAccount() != null) {
						hamoooooonActivity.openHomeTimelineMulti();
					}
					break;
				case 44:
					intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
					intent.putExtra("Type", "tumblr_home");
					hamoooooonActivity.startActivity(intent);
					break;
				case 48:
					try {
						// param is an intent serialized with the intent URI scheme; the new-task
						// flag is set because the shortcut may target another application.
						Intent shortCutIntent = Intent.parseUri(param, Intent.URI_INTENT_SCHEME);
						shortCutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						hamoooooonActivity.startActivity(shortCutIntent);
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					}
					break;
				case 49:
					intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.EvernoteAccountActivity");
					intent.putExtra("PreferenceName", param);
					hamoooooonActivity.startActivity(intent);
					break;
				case 50:
					// param identifies the account; the current-account preference is written
					// before the activity starts, so the launched screen and later reads see the
					// same account.
					AppNetAccount account = HamoooooonApplication.getInstance().getAppNetAccount(param);
					if (account != null) {
						HamoooooonApplication.getInstance().setPrefString(PreferenceKey.CurrentAppNetAccountId,
								account.getAccountId());
						i = new Intent();
						i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
						i.putExtra("Type", "AppNet.HomeStream");
						i.putExtra("AppNetAccessToken", account.getAccessToken());
						hamoooooonActivity.startActivity(i);
					}
					break;
				case 52:
					intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
					intent.putExtra("Type", "fb_me_home");
					hamoooooonActivity.startActivity(intent);
					break;

				case 53:
					hamoooooonActivity.showAlbumList();

					break;

				case 54:
					hamoooooonActivity.openFlickr();

					break;

				case 55:
					hamoooooonActivity.openReadLaterList();

					break;

				case 56:
					hamoooooonActivity.reloadSettings();

					break;

				case 57:
					// param is "owner/listId.fullName"
					String owner = param.split("/")[0];
					// Worked example: param "abc/42.x.y" gives owner "abc", listTitle0 "42.x.y",
					// listId 42 and listTitle2 "x.y"; only the first dot separates id from name,
					// so names containing dots survive. A param with no "/" or no "." throws and
					// is logged by the outer catch.
					String listTitle0 = param.substring(owner.length() + 1);
					String listTitle1[] = listTitle0.split("\\.");
					long listId = Long.parseLong(listTitle1[0]);
					String listTitle2 = listTitle0.substring(listTitle1[0].length() + 1);

					i = new Intent();
					i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
					i.putExtra("Type", "list");
					i.putExtra("ListId", listId);
					i.putExtra("ListOwnerId", owner);
					i.putExtra("ListFullName", listTitle2);
					hamoooooonActivity.startActivity(i);
					break;

				case 58:
					hamoooooonActivity.openBlueLine();

					break;

				case 59:
					try {
						// param may carry a second value after "///"
						String otherParam = null;
						// Worked example: "a///b" sends "a" and "b"; "a///b///c" keeps only "a"
						// and "b". "a///" splits to a single element because Java drops trailing
						// empty strings, so param stays "a///" and otherParam stays null.
						if (param.indexOf("///") >= 0) {
							String[] params = param.split("///");
							if (params.length > 1) {
								param = params[0];
								otherParam = params[1];
							}
						}
						hamoooooonActivity.sendToInputMethod(param, otherParam);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// Returns false even when sending failed, since the inner catch swallows the
					// exception.
					return false;

				case 60:
					hamoooooonActivity.toggleAutoRotation();

					break;

				case 51:
					hamoooooonActivity.toggleTtsReading();

					break;
				case 63: {
					// param selects the stored account; the list opened is that account's
					// whole-stream category built from its profile id.
					FeedlyAccount feedlyAccount = StringUtils.getFeedlyAccount(hamoooooonActivity, param);
					if (feedlyAccount != null) {
						i = MessageWrapperListActivity.createFeedlyEntryListIntent(feedlyAccount,
								FeedlyClient.buildCategoryId(feedlyAccount.getFeedlyProfile().id, "global.all"));
						hamoooooonActivity.startActivity(i);
					}

					break;
				}
				case 64: {
					final List<FeedlyAccount> accountList = StringUtils.getFeedlyAccountList(hamoooooonActivity);
					// With several accounts only the first is opened; an empty list does nothing.
					if (accountList.size() > 0) {
						hamoooooonActivity.openFeedlyAccount(accountList.get(0));
					}

					break;
				}
				default:
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/** Stores a changed item (its title and arguments). */
	public static void saveItem(Context context, LauncherItem item) {
		IconCache.updateItem(context, item);
	}

	/**
	 * Type 0 gets the close icon; a registered type gets its own icon when that id is positive;
	 * anything else, including types 15 and 20 on older platforms and title-only rows, gets the
	 * generic "more" icon.
	 */
	public static int getIconResource(LauncherItem li) {
		if (li.getItemType() == 0) {
			return android.R.drawable.ic_menu_close_clear_cancel;
		} else {
			LauncherHelper lh = entries.get(li.getItemType());
			if (lh != null) {
				if (lh.getIconResId() > 0) {
					return lh.getIconResId();
				} else {
					return android.R.drawable.ic_menu_more;
				}
			} else {
				return android.R.drawable.ic_menu_more;
			}
		}
	}

	public static LauncherItem createItem(TwitterPostBaseActivity p, int type, int position, ArrayList<String> param) {
		return createItemWithTitle(p, type, position, param, null);
	}
	
	public static LauncherItem createItemWithTitle(TwitterPostBaseActivity p, int type, int position, ArrayList<String> param, String title) {
		return createItemWithOptions(p, type, position, param, title, null);
	}

	/**
	 * Only the default branch and the named-folder branch return an item; every other listed type
	 * starts a dialog, a delegate call on the activity, or an activity-for-result and returns
	 * null. The request codes 300, 301, 302, 303 and 305 are what the activity's result handler
	 * must match to finish creating those items, so they must not be changed on one side only.
	 */
	public static LauncherItem createItemWithOptions(TwitterPostBaseActivity p, int type, int position, ArrayList<String> param, String title, Integer order) {
		LauncherItem li = null;

		switch (type) {
		case 2:
			showUrlDialog(p, position, title, order);
			break;
		case 3:
			showTwitterSearchDialog(p, position, title, order);
			break;
		case 18:
			relayUrlDialog(p, position, title, order);
			break;
		case 19:
			relaySearchDialog(p, position, title, order);
			break;
		case 34:
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.AvailableTrendsLocationListActivity");
			intent.putExtra("SelectLocation", true);
			p.startActivityForResult(intent, 301);
			break;
		case 37: 
			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.BookmarkListActivity");
			intent.putExtra("RegistLauncher", true);
			p.startActivityForResult(intent, 302);
			break;
		case 33: 
			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon","jp.velvitia.hamoooooon.PackageListActivity");
			intent.putExtra("MenuPosition", position);
			intent.putExtra("MenuLauncher", true);
			p.startActivityForResult(intent, 300);
			break;
		case 48: 
			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon","jp.velvitia.hamoooooon.PackageListActivity");
			intent.putExtra("ShortCut", true);
			p.startActivityForResult(intent, 303);
			break;
		case 59:
			intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon","jp.velvitia.hamoooooon.PackageListActivity");
			intent.putExtra("MenuPosition", position);
			intent.putExtra("MenuLauncher", true);
			intent.putExtra("MashRoomApp", true);
			p.startActivityForResult(intent, 305);
			break;
		case 47:
			// A non-empty title means the folder name is already known, so the item is built
			// without asking; null or empty falls back to the name dialog and null is returned.
			if (title != null && title.length() > 0) {
				li = new LauncherItem();
				li.setPosition(position);
				li.setTitle(title);
				li.setItemType(type);
			} else {
				showFolderNameDialog(p, position);
			}
			break;
		case 57:
			p.showAccountChooser(position, title, order);
			break;
		case 49:
			p.addTimelineItem(position, title, order);
			break;			
		case 50:
			p.addFilteredTimeline(position, title, order);
			break;
		case 63:
			p.addFeedlyItem(position, title, order);
			break;
		case 64:
			p.addSearchItem(position, title, order);
			break;
		default:
			// Default items get an empty title, so their displayed label comes from getLabel
			// rather than the item itself.
			li = new LauncherItem();
			li.setPosition(position);
			li.setTitle("");
			li.setItemType(type);
			break;
		}

		return li;
	}

	/**
	 * Types 20 and 51 are toggles whose label names the action that pressing would take: with the
	 * preference on, the label offers to switch it off. Several types use a shorter string than
	 * their table title. Every other type uses its table title, or the unset-item string when the
	 * type has no row.
	 */
	public static String getLabel(final Context context, final int type) {
		switch (type) {
		case 20: {
			// Read on every call, so the label follows the current preference without any cached
			// state.
			boolean streamingOn = HamoooooonApplication.getInstance().getDataManager().getPrefBool(PreferenceKey.STREAMING_SWITCH);
			return streamingOn ? context.getString(R.string.launcher_stream_off) : context
					.getString(R.string.launcher_stream_on);
		}
		case 42:
			return context.getString(R.string.menu_launcher_mylistmenu_short);
		case 43:
			return context.getString(R.string.menu_launcher_template_post_short);
		case 44:
			return context.getString(R.string.menu_launcher_tumblr_home_short);
		case 45:
			return context.getString(R.string.menu_launcher_instagram_home_short);
		case 46:
			return context.getString(R.string.menu_launcher_instagram_popular_short);
		case 51: {
			boolean readingOn = HamoooooonApplication.getInstance().getDataManager().getPrefBool(PreferenceKey.TTS_STREAM_TWEET_READING);
			return readingOn ? context.getString(R.string.launcher_reading_stop) : context
					.getString(R.string.launcher_reading_start);
		}
		case 52:
			return context.getString(R.string.menu_launcher_fb_home_short);
		case 53:
			return context.getString(R.string.menu_launcher_image_list_short);
		case 54:
			return context.getString(R.string.menu_launcher_flickr_home_short);
		case 55:
			return context.getString(R.string.menu_launcher_read_later_list_short);
		case 56:
			return context.getString(R.string.menu_launcher_today_wikipedia_short);
		case 58:
			return context.getString(R.string.menu_launcher_blueline_short);
		case 66:
			return context.getString(R.string.launcher_account_setting_web_short);
		default:
			// Checking entries first avoids a null dereference for type 0, unknown types and the
			// platform-dependent types missing from the table.
			if (entries.get(type) != null) {
				return context.getString(getEntries().get(type).getTitleResId());
			} else {
				return context.getString(R.string.misettei);
			}
		}
	}

	/**
	 * Returns null for any type with no row, so callers must check before reading fields.
	 */
	public static LauncherHelper getEntry(int type) {
		return getEntries().get(type);
	}
	
	/**
	 * Hands out the shared table itself; anything a caller puts or removes changes lookups for
	 * every other caller.
	 */
	public static Hashtable<Integer,LauncherHelper> getEntries() {
		return entries;
	}
	
	
	
	public int getParentResId() {
		return parentResId;
	}



	public int getIconResId() {
		return iconResId;
	}



	public int getTitleResId() {
		return titleResId;
	}



	public int getItemId() {
		return itemId;
	}


	/**
	 * Single place that fills all four fields, so the three constructors differ only in which
	 * values default to 0.
	 */
	void setFields(int id, int title, int icon, int parent) {
		itemId = id;
		titleResId = title;
		iconResId = icon;
		parentResId = parent;		
	}
	
	public LauncherHelper(int id, int title, int icon, int parent) {
		setFields(id, title, icon, parent);
	}
	
	/**
	 * No parent group.
	 */
	public LauncherHelper(int id, int title, int icon) {
		setFields(id, title, icon, 0);
	}
	
	/**
	 * No icon and no parent; getIconResource will draw this type with the fallback icon.
	 */
	public LauncherHelper(int id, int title) {
		setFields(id, title, 0, 0);
	}
	
	
}
