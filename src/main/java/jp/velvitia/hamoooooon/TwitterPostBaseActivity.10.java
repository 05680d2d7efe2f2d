package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import java.io.File;
import java.util.List;
import jp.velvitia.hamoooooon.feedly.FeedlyPrefs;
import jp.velvitia.hamoooooon.filter.FolderRule;
import jp.velvitia.hamoooooon.gsonmodel.EvernoteTag;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.popupmenu.ActionPopupWindow;

/**
 * Base activity for post lists and composing. It builds the per-item and multi-select context
 * menus, and the item and action choices depend on which kind of list the subclass reports.
 */
abstract public class TwitterPostBaseActivity extends BaseActivity implements LocationListener, Handler.Callback, TextWatcher, View.OnClickListener, ActionHandler, DialogClickListener2{

	/**
	 * This static formatter instance is shared by every activity of this type.
	 */
	public static ItemFilter DEFAULT_TEXT_FORMATTER = new UserMenuBinderAlt();
	
	ActionPopupWindow actionPopupWindow;
	
	GestureDetector gestureDetector;
	
	boolean forceRefresh = false;
	
	public boolean multiSelectEnabled = false;
	
	private final GestureDetector.SimpleOnGestureListener gestureListener = new PostGestureListener(this);
	
	boolean fileMode = false;
	/**
	 * Subclasses return true to drop the save-to-folder, user-list and other-account list items
	 * from the multi-select menu.
	 */
	public boolean shouldHideAccountMenus() {
		return false;
	}

	/**
	 * Context fields start as empty strings and -1 until a context is chosen.
	 */
	protected String contextType = "";
	protected long contextId = -1;
	protected String contextPreference = "";
	protected String contextSubtype = "";
	protected twitter4j.UserList selectedUserList = null;
	
	protected AdapterView.AdapterContextMenuInfo contextMenuInfo = null;
	private PostItem selectedMessage = null;
	String contextName;
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	// Any exception while building leaves the menu with whatever items were already added.
    	// Nothing is rethrown.
    	try{
			super.onCreateContextMenu(menu, v, menuInfo);
	    	// When another menu is already open, only the framework items from super are kept.
	    	if(getMenuOpen()) return;
			// The cast runs before any view id check, so every view registered for a context menu
			// must supply an AdapterContextMenuInfo or null. Any other type throws here, the outer
			// catch swallows it, and that view gets no items.
			contextMenuInfo = (AdapterView.AdapterContextMenuInfo)menuInfo;

			// These text inputs get their own menu from onContextMenuCreate and skip every
			// list-based branch.
			if(v.getId() == R.id.postpost
					|| v.getId() == R.id.input
					|| v.getId() == R.id.fbpost){
				onContextMenuCreate(menu);
				return;
			}
			// This is a first-match else-if chain. A list that satisfies more than one predicate
			// only gets the items of the earliest branch, so reordering the branches changes which
			// menu a list type shows.
			if(v.getId() == R.id.on_select){
				if(supportsMultiSelect()){
					// Menu item ids are the string resource ids, so handlers dispatch on R.string
					// values. Several labels below reuse the destroyTweet id, which means a
					// changed label never changes the action.
					menu.add(0, R.string.base_context_multi_select_destroyTweet, 0, getString(R.string.base_context_multi_select_destroyTweet));
					List<Account> list = StringUtils.getEvernoteAccounts(this);
					if(list != null && list.size() > 0){
						SubMenu submenu=menu.addSubMenu(R.string.base_context_multi_send_evernote);
						for(Account a : list){
							EvernoteAccount la = (EvernoteAccount)a;
							// Every account entry shares one item id. The Intent extras attached
							// to the item are the only thing that tells the handler which account
							// was picked.
							MenuItem item = submenu.add(0, R.string.base_context_multi_send_evernote, 0, la.getName() + "(" + la.getScreenName()+ ")");
							Intent i = new Intent();
							i.putExtra("PreferenceName", la.getPreferenceName());
							i.putExtra("NotebookGuid", la.getNotebookGuid());
							item.setIntent(i);
						}
					}
					
				} else if("Feedly.Feed.List".equals(getListType())) {
					FeedlyAccount a = this.resolveFeedlyAccount();
					if(a != null){
						FeedlyPrefs store = new FeedlyPrefs(this, a);
						List<FeedlyCategory> categories = store.getCategories();
						// An empty category list adds no submenu, so the move-to-category action
						// is not offered.
						if(categories.size() > 0){
							SubMenu submenu=menu.addSubMenu(R.string.base_context_multi_feedly_mark_add_category);
							for(FeedlyCategory category : categories){
								MenuItem item = submenu.add(0, R.string.base_context_multi_feedly_mark_add_category, 0, category.label);
								Intent i = new Intent();
								i.putExtra("FeedlyCategory", category);
								item.setIntent(i);
							}
						}
					}
				} else if("Feedly.Entry.List".equals(getListType())) {
					menu.add(0, R.string.base_context_multi_feedly_mark_as_read, 0, getString(R.string.base_context_multi_feedly_mark_as_read));
				}else if(supportsLongClick()){
					menu.add(0, R.string.base_context_multi_select_destroyTweet, 0, getString(R.string.base_context_multi_select_destroyFile));
				}else if(supportsRetweet()){
					menu.add(0, R.string.base_context_multi_select_destroyTweet, 0, getString(R.string.base_context_multi_select_destroyTweet));
				}else if(supportsFavorite()){
					menu.add(0, R.string.base_context_multi_select_destroyTweet, 0, getString(R.string.base_context_multi_select_destroyTweet));
					menu.add(0, R.string.base_context_multi_flickr_add_tags, 0, getString(R.string.base_context_multi_flickr_add_tags));
					menu.add(0, R.string.base_context_multi_flickr_remove_tags, 0, getString(R.string.base_context_multi_flickr_remove_tags));
				}else if(isEvernoteNoteList()){
					menu.add(0, R.string.base_context_multi_select_destroyTweet, 0, getString(R.string.base_context_multi_select_destroyNote));
					// Without a PreferenceName extra, this list only offers delete, translate and
					// reject. The read-state and tag items all need the preference name.
					String preferenceName = getIntent().getStringExtra("PreferenceName");
					if(preferenceName != null){
						if(allowsMediaPreview()){
							MenuItem item = menu.add(0, R.string.base_context_multi_unread_item, 0,R.string.base_context_multi_unread_item);
							Intent i = new Intent();
							i.putExtra("preferenceName", preferenceName);
							item.setIntent(i);
							item = menu.add(0, R.string.base_context_multi_read_item, 0,R.string.base_context_multi_read_item);
							i = new Intent();
							i.putExtra("preferenceName", preferenceName);
							item.setIntent(i);
						}
						SubMenu submenu = menu.addSubMenu(R.string.base_context_multi_add_evernote_tag);
						final List<EvernoteTag> tags = StringUtils.getEvernoteTags(this, preferenceName);
						
						for(final EvernoteTag tag : tags){
							MenuItem item = submenu.add(0, R.string.base_context_multi_add_evernote_tag, 0, "#"+tag.getName());
							Intent i = new Intent();
							i.putExtra("guid", tag.getGuid());
							i.putExtra("name", tag.getName());
							i.putExtra("preferenceName", preferenceName);
							item.setIntent(i);
						}
						{
							MenuItem item = submenu.add(0, R.string.base_context_multi_add_evernote_tag, 0,R.string.base_context_multi_add_evernote_newtag);
							Intent i = new Intent();
							i.putExtra("preferenceName", preferenceName);
							i.putExtra("isNew", true);
							item.setIntent(i);
						}

						MenuItem item = menu.add(0, R.string.base_context_multi_select_evernote_deleteTag, 0,getString(R.string.base_context_multi_select_evernote_deleteTag));
						Intent i = new Intent();
						i.putExtra("preferenceName", preferenceName);
						item.setIntent(i);
					}
					menu.add(0, R.string.base_context_multi_translate_tweet, 0, getString(R.string.base_context_multi_translate_tweet));
					menu.add(0, R.string.base_context_multi_reject_tweet, 0, getString(R.string.base_context_multi_reject_tweet));
				}else if(isTumblrList()){
					SubMenu submenu=menu.addSubMenu(R.string.base_context_multi_select_download_photo);
					// The "(default)" entry has no Intent attached, so its getIntent() returns
					// null. Handlers must treat a missing intent as the default download folder.
					submenu.add(0, R.string.base_context_multi_select_download_photo, 0, "(default)");
					List<File> pathlist = listPhotoFiles();
					for(File path : pathlist){
						MenuItem item = submenu.add(0, R.string.base_context_multi_select_download_photo, 0, path.getName());
						Intent i = new Intent();
						i.putExtra("DirPath", path.getPath());
						item.setIntent(i);
					}
					MenuItem item = submenu.add(0, R.string.base_context_multi_select_download_photo, 0, R.string.make_new_dlfolder);
					Intent i = new Intent();
					i.putExtra("NewFolder", true);
					item.setIntent(i);
					
					menu.add(0, R.string.base_context_multi_select_favorite, 0, getString(R.string.base_context_multi_select_favorite));
					menu.add(0, R.string.base_context_multi_select_destroyTweet, 0, getString(R.string.base_context_multi_select_destroyTweet));

					// With exactly one Tumblr account, reblog and reblog-to-queue are plain items.
					// With more than one, they become per-account submenus. A null or empty list
					// adds no reblog items. All of these share one id, and only the "queue"
					// TumblrPostState extra separates a queued reblog from a direct one.
					List<Account> urlist = FeedTypes.getTumblrAccounts();
					if(urlist != null && urlist.size() == 1){
						MenuItem reblog = menu.add(0, R.string.base_context_multi_select_reblog, 0, getString(R.string.base_context_multi_select_reblog));
						Intent j = new Intent();
						j.putExtra("TumblrUserId", urlist.get(0).getId());
						reblog.setIntent(j);

						reblog = menu.add(0, R.string.base_context_multi_select_reblog, 0, getString(R.string.base_context_multi_select_reblog_queue));
						j = new Intent();
						j.putExtra("TumblrUserId", urlist.get(0).getId());
						j.putExtra("TumblrPostState", "queue");
						reblog.setIntent(j);
					}else if(urlist != null && urlist.size() > 1){
						SubMenu subselected1=menu.addSubMenu(R.string.base_context_multi_select_reblog);
						for(Account u : urlist){
							MenuItem reblog = subselected1.add(0, R.string.base_context_multi_select_reblog, 0, u.getName());
							Intent j = new Intent();
							j.putExtra("TumblrUserId", u.getId());
							reblog.setIntent(j);
						}
						submenu=menu.addSubMenu(R.string.base_context_multi_select_reblog_queue);
						for(Account u : urlist){
							MenuItem reblog = submenu.add(0, R.string.base_context_multi_select_reblog, 0, u.getName());
							Intent j = new Intent();
							j.putExtra("TumblrUserId", u.getId());
							j.putExtra("TumblrPostState", "queue");
							reblog.setIntent(j);
						}
					}
					menu.add(0, R.string.base_context_multi_select_usercolor, 0, getString(R.string.base_context_multi_select_usercolor));
					menu.add(0, R.string.base_context_multi_select_follow, 0, getString(R.string.base_context_multi_select_follow));
					menu.add(0, R.string.base_context_multi_select_user_unfollow, 0, getString(R.string.base_context_multi_select_user_unfollow));
					
					List<Account> evernotelist = StringUtils.getEvernoteAccounts(this);
					if(evernotelist != null && evernotelist.size() > 0){
						SubMenu subselected1=menu.addSubMenu(R.string.base_context_multi_send_evernote);
						for(Account a : evernotelist){
							EvernoteAccount la = (EvernoteAccount)a;
							MenuItem reblog = subselected1.add(0, R.string.base_context_multi_send_evernote, 0, la.getName() + "(" + la.getScreenName() + ")");
							Intent j = new Intent();
							j.putExtra("PreferenceName", la.getPreferenceName());
							j.putExtra("NotebookGuid", la.getNotebookGuid());
							reblog.setIntent(j);
						}
					}
					menu.add(0, R.string.base_context_multi_translate_tweet, 0, getString(R.string.base_context_multi_translate_tweet));
					menu.add(0, R.string.base_context_multi_reject_tweet, 0, getString(R.string.base_context_multi_reject_tweet));
				 }else if (isFavoriteDestroyList()){
					menu.add(0, R.string.base_context_multi_select_favorite, 0, getString(R.string.base_context_multi_select_favorite));
					menu.add(0, R.string.base_context_multi_select_destroyTweet, 0, getString(R.string.base_context_multi_select_destroyTweet));
					menu.add(0, R.string.base_context_multi_select_usercolor, 0, getString(R.string.base_context_multi_select_usercolor));
					List<Account> list = StringUtils.getEvernoteAccounts(this);
					if(list != null && list.size() > 0){
						SubMenu submenu=menu.addSubMenu(R.string.base_context_multi_send_evernote);
						for(Account a : list){
							EvernoteAccount la = (EvernoteAccount)a;
							MenuItem item = submenu.add(0, R.string.base_context_multi_send_evernote, 0, la.getName() + "(" + la.getScreenName()+ ")");
							Intent i = new Intent();
							i.putExtra("PreferenceName", la.getPreferenceName());
							i.putExtra("NotebookGuid", la.getNotebookGuid());
							item.setIntent(i);
						}
					}
					
					menu.add(0, R.string.base_context_multi_translate_tweet, 0, getString(R.string.base_context_multi_translate_tweet));
					menu.add(0, R.string.base_context_multi_reject_tweet, 0, getString(R.string.base_context_multi_reject_tweet));
				}else if (isInstagramList()){
					if(getListType() != null && getListType().equals("InstagramComment")){
						menu.add(0, R.string.base_context_multi_select_destroyTweet, 0, getString(R.string.base_context_multi_select_destroyTweet));
						menu.add(0, R.string.base_context_multi_select_usercolor, 0, getString(R.string.base_context_multi_select_usercolor));
						menu.add(0, R.string.base_context_multi_select_follow, 0, getString(R.string.base_context_multi_select_follow));
						menu.add(0, R.string.base_context_multi_select_user_unfollow, 0, getString(R.string.base_context_multi_select_user_unfollow));
					}else{
						menu.add(0, R.string.base_context_multi_select_favorite, 0, getString(R.string.base_context_multi_select_favorite));
						menu.add(0, R.string.base_context_multi_select_usercolor, 0, getString(R.string.base_context_multi_select_usercolor));
						menu.add(0, R.string.base_context_multi_select_follow, 0, getString(R.string.base_context_multi_select_follow));
						menu.add(0, R.string.base_context_multi_select_user_unfollow, 0, getString(R.string.base_context_multi_select_user_unfollow));
						List<Account> list = StringUtils.getEvernoteAccounts(this);
						if(list != null && list.size() > 0){
							SubMenu submenu=menu.addSubMenu(R.string.base_context_multi_send_evernote);
							for(Account a : list){
								EvernoteAccount la = (EvernoteAccount)a;
								MenuItem item = submenu.add(0, R.string.base_context_multi_send_evernote, 0, la.getName() + "(" + la.getScreenName()+ ")");
								Intent i = new Intent();
								i.putExtra("PreferenceName", la.getPreferenceName());
								i.putExtra("NotebookGuid", la.getNotebookGuid());
								item.setIntent(i);
							}
						}
					}
					

					menu.add(0, R.string.base_context_multi_translate_tweet, 0, getString(R.string.base_context_multi_translate_tweet));
					menu.add(0, R.string.base_context_multi_reject_tweet, 0, getString(R.string.base_context_multi_reject_tweet));	
				}else{
					if (canDownloadPhotos()){
						SubMenu submenu=menu.addSubMenu(R.string.base_context_multi_select_download_photo);
						submenu.add(0, R.string.base_context_multi_select_download_photo, 0, "(default)");
						List<File> paths = listPhotoFiles();
						for(File path : paths){
							MenuItem item = submenu.add(0, R.string.base_context_multi_select_download_photo, 0, path.getName());
							Intent i = new Intent();
							i.putExtra("DirPath", path.getPath());
							item.setIntent(i);
						}
						MenuItem item = submenu.add(0, R.string.base_context_multi_select_download_photo, 0, R.string.make_new_dlfolder);
						Intent i = new Intent();
						i.putExtra("NewFolder", true);
						item.setIntent(i);						
					}
					// Deleting a folder is only offered in the database list activity while it
					// shows a folder.
					if((this instanceof TweetDbItemListActivity)){
						if(isFolderView()){
							menu.add(0, R.string.base_context_multi_delete_folder, 0, getString(R.string.base_context_multi_delete_folder));
						}
					}
					menu.add(0, R.string.base_context_multi_select_reply, 0, getString(R.string.base_context_multi_select_reply));
					menu.add(0, R.string.base_context_multi_select_favorite, 0, getString(R.string.base_context_multi_select_favorite));
					menu.add(0, R.string.base_context_multi_select_destroyTweet, 0, getString(R.string.base_context_multi_select_destroyTweet));
					menu.add(0, R.string.base_context_multi_select_retweet, 0, getString(R.string.base_context_multi_select_retweet));
					menu.add(0, R.string.base_context_multi_select_usercolor, 0, getString(R.string.base_context_multi_select_usercolor));
					if(!shouldHideAccountMenus()){
						List<String> folders = HamoooooonApplication.getInstance().getDataManager().getFolderNames();
						SubMenu submenu = menu.addSubMenu(getString(R.string.multi_select_save_folder));
						{
							// The new-folder entry is added before the existing folder names, so
							// it stays at the top. It is marked by NewFolder instead of a
							// FolderName.
							MenuItem item = submenu.add(0, R.string.multi_select_save_folder, 0, getString(R.string.new_make_folder));
							Intent i = new Intent();
							i.putExtra("NewFolder", true);
							item.setIntent(i);
						}	
						for(String folder : folders){
							MenuItem item = submenu.add(0, R.string.multi_select_save_folder, 0, folder);
							Intent i = new Intent();
							i.putExtra("FolderName", folder);
							item.setIntent(i);
						}						
					}
					menu.add(0, R.string.base_context_multi_select_follow, 0, getString(R.string.base_context_multi_select_follow));
					menu.add(0, R.string.base_context_multi_select_user_unfollow, 0, getString(R.string.base_context_multi_select_user_unfollow));
					if(!shouldHideAccountMenus()){
						List<twitter4j.UserList> selectedUserLists = AppHelper.getInstance2().getUserLists();
						if(selectedUserLists != null && selectedUserLists.size() > 0){
							SubMenu submenu = menu.addSubMenu(getString(R.string.multi_select_add_list));
							for(twitter4j.UserList list : selectedUserLists){
								String name = list.getName();
								// The private marker only changes the label. The Intent still
								// carries the list object itself.
								if(!list.isPublic()){
									name += "(private)";
								}
								MenuItem item = submenu.add(0, R.string.multi_select_add_list, 0, name);
								Intent i = new Intent();
								i.putExtra("UserList", list);
								item.setIntent(i);
							}
						}
						// Adding to another account's list is only offered when more than one
						// account exists.
						if(AppHelper.getAccounts(this, false).size() > 1){
							menu.add(0, R.string.multi_select_add_list_other, 0, R.string.multi_select_add_list_other);
						}
					}
					if(isUserListView()){
						menu.add(0, R.string.base_context_multi_remove_list, 0, getString(R.string.base_context_multi_remove_list));
					}
					List<Account> list = StringUtils.getEvernoteAccounts(this);
					if(list != null && list.size() > 0){
						SubMenu submenu=menu.addSubMenu(R.string.base_context_multi_send_evernote);
						for(Account a : list){
							EvernoteAccount la = (EvernoteAccount)a;
							MenuItem item = submenu.add(0, R.string.base_context_multi_send_evernote, 0, la.getName() + "(" + la.getScreenName()+ ")");
							Intent i = new Intent();
							i.putExtra("PreferenceName", la.getPreferenceName());
							i.putExtra("NotebookGuid", la.getNotebookGuid());
							item.setIntent(i);
						}
					}
					
					menu.add(0, R.string.base_context_multi_translate_tweet, 0, getString(R.string.base_context_multi_translate_tweet));
					menu.add(0, R.string.base_context_multi_reject_tweet, 0, getString(R.string.base_context_multi_reject_tweet));	
				}
			}else if(getPostTextView() != null && getPostTextView().getId() == v.getId()){
				menu.add(0, R.string.insert_tag, 0, getString(R.string.insert_tag));
				menu.add(0, R.string.main_menu_share_text, 0, getString(R.string.main_menu_share_text));
				menu.add(0, R.string.make_header_footer_title, 0, getString(R.string.make_header_footer_title));				
				
			}else{
				PostItem item = null;
				// A failure to resolve the pressed item is tolerated. The item stays null and the
				// item menu is still built.
				try{
					item = getContextItem(contextMenuInfo);
				}catch(Exception e){
					e.printStackTrace();
				}
				HamoooooonApplication.getInstance().playSoundEffect(PreferenceKey.MENU_OPEN_SE_URL, 10000);
				showItemMenu(menu, item);
			
			}
			
    	}catch(Exception e){
    		e.printStackTrace();
    	}
	}
	
	/**
	 * selectedMessage keeps the item as pressed, so for a retweet it holds the wrapper, not the
	 * original post.
	 */
	public void showItemMenu(final ContextMenu menu, final PostItem item){
    	try{
			selectedMessage = item;
			PostItem message = item;
			PostItem retweetinfo = null;
			// For a retweet the menu is built for the original post
			if(item != null && item.isRetweet()){
				// The menu is built for the original post. The wrapper is passed separately so
				// retweet-specific entries can still use it.
				message = message.getRepostedItem();
				retweetinfo = item;
			}

			buildContextMenu(menu, message, retweetinfo, item);
			
    	}catch(Exception e){
    		e.printStackTrace();
    	}
	}
	
	/**
	 * Opens the folder condition dialog for a rule. A null list falls back to the application's
	 * event list. If that is also null, the list is loaded on a background thread while a loading
	 * dialog is shown.
	 */
	public static void loadAndOpen(final Activity act, final FolderRule c, List<Attachment> list){
		if(list == null){
			list = HamoooooonApplication.getInstance().getEventList();
		}
		// Only the loading path runs off the calling thread. With a list already present, the
		// dialog opens right away on the caller's thread.
		if(list == null){
			LoadingDialog ld = new LoadingDialog(act);
			ld.show();
			Runnable runnable = new LoadListRunnable(act, c, ld);
			new Thread(runnable).start();
		}else{
			showFolderConditionDialog(act, c, list);
		}
	}
}
