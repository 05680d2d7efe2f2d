/*
 * Lets the user browse, organise and open saved favorite items, arranged in folders and grouped
 * per account. The current folder id and two parallel stacks (parent folder ids and display names)
 * hold the navigation state; onItemClick pushes onto them, goUpDirectory pops them, and reloadList
 * redraws from whatever they hold. Long-press menus rename, edit, delete or move items through
 * FavoriteManager, and each change either edits the adapter or reloads the list. In pick mode a
 * tapped non-folder item is returned to the caller as a launcher entry or a home-screen shortcut;
 * otherwise the static openFavorite turns the item into an Intent, chosen by its type and its
 * encoded id.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.FavoriteManager.Type;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;
import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * dirIdStack and dirNameStack must stay the same length: they are pushed together on entering a
 * folder and popped together on going up, so index i of one matches index i of the other.
 */
public class BookmarkListActivity extends TwitterPostBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, DialogViewClickListener {
    /**
     * Saved when a context menu is built, so onContextItemSelected can find the long-pressed row
     * even when the selected MenuItem carries no menu info.
     */
    private AdapterView.AdapterContextMenuInfo lastContextInfo = null;
	/**
	 * Null until the user picks an account from the change-user menu; getCurrentAccountId then
	 * falls back to the app's current account number.
	 */
	Account currentAccount = null;
	/**
	 * Set in onCreate when the activity is launched to create a shortcut or to register a launcher
	 * entry; tapping a non-folder then returns a result instead of opening the item.
	 */
	boolean pickMode = false;
	private List<FavoriteItem> currentItems = null;

	ListView listView = null;
	/**
	 * Starts null and is passed as is to FavoriteManager.getItems; on entering a folder it becomes
	 * that folder's getDirName value.
	 */
	String currentDirId = null;
	List<String> dirIdStack = new ArrayList<String>();
	List<String> dirNameStack = new ArrayList<String>();
	LaunchMode pickerMode = LaunchMode.NONE;
	/**
	 * Stays null unless the launching Intent has a FilterList; otherwise it holds the mapped types
	 * plus Folder, and it is passed to every getItems call.
	 */
	List<Type> typeFilter = null;
	

	@Override
	public ListView getTimelineListView() {
		return listView;
	}

	@Override
	public EditText getPostEditText() {
		return null;
	}

	@Override
	public PostItem getPostItem(AdapterView.AdapterContextMenuInfo paramAdapterContextMenuInfo) {
		return null;
	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// lastContextInfo is cast from menuInfo for both the button menu and the row menu; only
		// the row branch reads it.
		super.onCreateContextMenu(menu, v, menuInfo);
		lastContextInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		
		if( v.getId() == R.id.change_user) {		
		
			// The change-user button gets one entry per account, plus the common feed. The feed is
			// added to a new list, so the list returned by AppHelper is not changed.
			List<Account> accounts = AppHelper.getAccounts(this, false);
			List<Account> localAccounts = new ArrayList<Account>();
			localAccounts.addAll(accounts);
			localAccounts.add(FeedTypes.getCommonFeed());
			for(Account user : localAccounts) {
				// Every account entry shares id 1021; the chosen Account travels in the item's
				// Intent extra "User".
				MenuItem item = menu.add(0, 1021, 0, user.getDisplayName());
				Intent intent = new Intent();
				intent.putExtra("User", user);			
				item.setIntent(intent);
			}
		} else {
			// Any failure while building the row menu is only logged, so the menu may show with
			// fewer entries.
			try {
                FavoriteItem item = (FavoriteItem) listView.getAdapter().getItem(lastContextInfo.position);
				String typeText = "";
				if (item.getType() == Type.Folder) {
					typeText ="Directory ";
				} else {
					typeText = item.getItemName()+" ";
				}
				menu.setHeaderTitle(typeText+item.getName());
				// Rename (1022) is offered only for folders, Edit (1020) only for TweetSearch and
				// Uri items, and Other browser (1023) only for Uri items; Delete (1000) is offered
				// for every item.
				if(item.getType() == Type.Folder) {
					menu.add(0, 1022, 0, getString(R.string.edit_folder_rename));
				}
				menu.add(0, 1000, 0, getString(R.string.delete_label));
				if (item.getType() == Type.TweetSearch ) {
					menu.add(0, 1020, 0, getString(R.string.edit_label));
				} else if(item.getType() == Type.Uri) {
					menu.add(0, 1020, 0, getString(R.string.edit_label));
					menu.add(0, 1023, 0, getString(R.string.other_browser));				
				}
				List<FavoriteItem> items = new ArrayList<FavoriteItem>();
				int stackSize = dirIdStack.size();
				String upDirName = null;
				boolean upFlag = false;
				// The top of dirIdStack is the folder holding the current one. Example: opening
				// folder X from the root pushes null, so "Up" carries null, which later sets the
				// item's parent back to the root.
				if(stackSize > 0) {
					upDirName = dirIdStack.get(stackSize-1);
					upFlag = true;
					Log.d("BookmarkListActivity"," in for");
				} 
				
				// The current folder is read again from storage to list its sub-folders as move
				// targets. A long-pressed folder appears among its own targets; the move handler
				// skips that case.
				for(FavoriteItem favoriteItem: FavoriteManager.getItems(this, getCurrentAccountId(), currentDirId, typeFilter) ) {
					Log.d("BookmarkListActivity"," "+favoriteItem.getId());
					if(favoriteItem.getType() == Type.Folder) {
						items.add(favoriteItem);	
					}
				}
				
				// The Move submenu is added only when there is at least one target: a parent level
				// or a sibling folder.
				if(upFlag==true || items.size() >0 ) {
					SubMenu sub = menu.addSubMenu(0, 1010, 0, getString(R.string.label_move));
					if(upFlag==true) {
						MenuItem upDirItem = sub.add(0, 1010, 0, "Up ");
						Intent upDitIntent = new Intent();
						upDitIntent.putExtra("UpDirName", upDirName);
						upDirItem.setIntent(upDitIntent);
					}
					if(items.size() > 0) {				
						for (FavoriteItem dirItem : items) {
							// All move entries share id 1010; the handler tells them apart by the
							// "DirId" or "UpDirName" extra.
							MenuItem moveMenuItem = sub.add(0, 1010, 0, dirItem
							.getName());
							Intent moveIntent = new Intent();
							moveIntent.putExtra("DirId", dirItem.getId());
							moveMenuItem.setIntent(moveIntent);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		
		if(item.getItemId() == 1021) {
			// Switching accounts resets navigation to that account's root with empty stacks before
			// reloading.
			currentAccount = (Account) item.getIntent().getSerializableExtra("User");
			currentDirId = null;
			dirIdStack = new ArrayList<String>();
			dirNameStack = new ArrayList<String>();
			reloadList();
		} else {
			
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();
			// Falls back to the row saved in onCreateContextMenu when this item has no menu info.
			if (info == null) {
				info = lastContextInfo;
			}
			final FavoriteItem targetItem = (FavoriteItem) listView.getAdapter()
					.getItem(info.position);
	
			switch (item.getItemId()) {
			case 1020:
	
				if (targetItem.getType() == Type.Uri) {
					FavoriteUriItem fui = (FavoriteUriItem) targetItem;
					// The existing item is passed to the dialog so saving edits this bookmark.
					StringUtils.showUriBookmarkDialog(this, fui.getUri(),
							fui.getTitle(), AppHelper.getCurrentNumber(this),
							null, fui);
				} else if (targetItem.getType() == Type.TweetSearch) {
					FavoriteTweetSearchItem fts = (FavoriteTweetSearchItem) targetItem;
					BookmarkSearchSaveListener listener = new BookmarkSearchSaveListener(
							this, targetItem);
					// When the item has a HomeSlot, the slot's search word is used in place of the
					// item's stored word.
					HomeSlot slot = fts.getHomeSlot();
					String searchText = fts.getSearchWord();
					if (slot != null) {
						searchText = slot.getSearchWord();
					}
					AppHelper.showTweetSearchDialog(listener, this, searchText,
							false, slot);
				}
	
				break;
			case 1022:
				if (targetItem.getType() == Type.Folder) {
					FavoriteDirItem dir = (FavoriteDirItem) targetItem;
					// Opens the shared text dialog filled with the folder's current name;
					// BookmarkRenameListener handles saving.
					AppHelper.showSearchDialog(
							new BookmarkRenameListener(this, dir), this,
							getString(R.string.edit_folder_rename), targetItem
									.getName(), null, null);
				}
				break;
			case 1000:
				confirmDelete(targetItem);
				break;
			case 1023:
				if (targetItem.getType() == Type.Uri) {
					FavoriteUriItem ui = (FavoriteUriItem) targetItem;
					// Always shows a chooser, so the user can pick a browser other than the
					// default.
					Uri u = Uri.parse(ui.getUri());
					startActivity(Intent.createChooser(new Intent(
							Intent.ACTION_VIEW, u), ui.getUri()));
				}
				break;
			case 1010:
				Intent moveIntent = item.getIntent();
				if(moveIntent != null) {
					String moveDirId = moveIntent.getStringExtra("DirId");
					String upDirId = moveIntent.getStringExtra("UpDirName");
					if(moveDirId!= null) {
						// Moving a folder into itself is ignored by leaving the switch before
						// anything is deleted.
						if(targetItem.getType() == Type.Folder && moveDirId.equals(targetItem.getId())) {
							break;
						}
						// A move deletes the stored item and removes its row first, then changes
						// its parent and saves it again under the new folder.
						FavoriteManager.deleteItem(targetItem,this);
						FavoriteItemAdapter adapter = (FavoriteItemAdapter) listView.getAdapter();
						adapter.remove(targetItem);
						adapter.notifyDataSetChanged();
						
						FavoriteItem moveItem = null;
						// The chosen id is matched against the folders in the current folder, and
						// the parent is set from that folder's getDirName, not from the id itself.
						for(FavoriteItem testItem : FavoriteManager.getItems(this, getCurrentAccountId(), currentDirId, typeFilter)) {
							if(testItem.getType() == Type.Folder) {
								if( testItem.getId().equals(moveDirId)) {
									moveItem = testItem;
									break;
								}
							}
						}
						if(moveItem != null) {
							FavoriteDirItem moveDir = (FavoriteDirItem) moveItem;
							targetItem.setParentDir(moveDir.getDirName(this));
							FavoriteManager.saveItem(targetItem,this);
						}
						
					} else {
						// Moving up sets the parent to the id carried by the "Up" entry; at the
						// first level that id is null.
						FavoriteManager.deleteItem(targetItem,this);
						FavoriteItemAdapter adapter = (FavoriteItemAdapter) listView.getAdapter();
						adapter.remove(targetItem);
						adapter.notifyDataSetChanged();
						targetItem.setParentDir(upDirId);
						FavoriteManager.saveItem(targetItem,this);					
					}

				}
				break;
			default:
				break;
			}
		}

		// Every context item counts as handled, including ids this switch does not know.
		return true;
	}

	/**
	 * Deletion happens only in BookmarkDeleteListener when the user confirms; the cancel listener
	 * is wired to No.
	 */
	private void confirmDelete(FavoriteItem item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// タイトルを設定します。
		builder.setTitle(R.string.delete_bmitem_confirm_title);
		builder.setMessage(R.string.delete_bmitem_confirm_message);

		// ボタンを設定します。
		builder.setPositiveButton(R.string.dialogyes,
				new BookmarkDeleteListener(this, item));
		builder.setNegativeButton(R.string.dialogno, new BookmarkCancelListener(
				this));

		// ダイアログを作成します。
		builder.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Id 2000 opens the same new-folder dialog as the make_directory button, with this
		// activity as the listener.
		menu.add(0, 2000, 0,
				"MkDir");
		return true;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, View v) {
		// Reads the typed name from the dialog's EditSearchText field. The cast assumes the field
		// holds a SpannableStringBuilder.
		EditText dirnameView = (EditText) v.findViewById(R.id.EditSearchText);
		String dirName = ((SpannableStringBuilder) dirnameView.getText()).toString();

		// The new folder is created for the current account inside currentDirId. When the factory
		// returns null nothing is saved and the list is not reloaded.
		FavoriteDirItem favoriteDirItem = FavoriteDirItem.factory(this ,dirName,
				getCurrentAccountId(), currentDirId);
		if (favoriteDirItem != null) {
			FavoriteManager.saveItem(favoriteDirItem,this);
			reloadList();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2000:
			AppHelper.showSearchDialog(this, this,
					getString(R.string.make_directory), null, null, null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

    /**
     * Returns false only for folders, so callers know to navigate into them. Every other type
     * returns true, even when no branch below matches and nothing is started.
     */
    public static boolean openFavorite(Activity activity, FavoriteItem favorite) {

        if(favorite.getType() == Type.User) {
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
            intent.putExtra("UserId", favorite.getId());
            activity.startActivity(intent);
            return true;
        } else if (favorite.getType() == Type.Folder) {
            return false;
        } else if ( favorite.getType() == Type.TweetSearch ) {
            FavoriteTweetSearchItem item = (FavoriteTweetSearchItem)favorite;
            HomeSlot slot = item.getHomeSlot();
            // When called from a search result screen, the search runs again in place instead of
            // starting a new activity; the slot's six flags are copied into PostSettings through
            // setters in this fixed pairing.
            if (activity instanceof SearchResultListActivity) {
                SearchResultListActivity searchResult = (SearchResultListActivity)activity;
                if( slot == null ) {
                    PostSettings settings = new PostSettings(item.getSearchWord());
                    searchResult.startSearch(settings);
                } else {
                    PostSettings settings = new PostSettings(slot.getSearchWord());
                    settings.setRetweeted(slot.isJpOnly());
                    settings.setVerified(slot.isResultPopular());
                    settings.setProtectedUser(slot.isEliminateTagTweet());
                    settings.setFavorited(slot.isEliminateLinkTweet());
                    settings.setEnabled(slot.isImageOnlySearch());
                    settings.setSelected(slot.isEliminateUserId());
                    searchResult.startSearch(settings);
                }
            } else {
                // From other activities the search options travel as Intent extras; location
                // values are added as strings, and only when present.
                if ( slot == null ) {
                    Intent intent = new Intent();
                    intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SearchResultListActivity");
                    intent.putExtra("Query", item.getSearchWord());
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SearchResultListActivity");
                    intent.putExtra("Query", slot.getSearchWord());
                    intent.putExtra("japan", slot.isJpOnly());
                    intent.putExtra("eliminate_link_tweet", slot.isEliminateLinkTweet());
                    intent.putExtra("eliminate_tag_tweet", slot.isEliminateTagTweet());
                    intent.putExtra("image_only_search", slot.isImageOnlySearch());
                    intent.putExtra("result_popular", slot.isResultPopular());
                    intent.putExtra("eliminate_user_id", slot.isEliminateUserId());
                    if(slot.getLongitude() != null) {
                        intent.putExtra("longitude", ""+slot.getLongitude());
                    }
                    if(slot.getLatitude() != null) {
                        intent.putExtra("latitude", ""+slot.getLatitude());
                    }
                    if(slot.getRadius() != null) {
                        intent.putExtra("radius", ""+ slot.getRadius());
                    }
                    activity.startActivity(intent);
                }
            }
        } else if( favorite.getType() == Type.TweetList ) {
			String id = favorite.getId();
			// TweetList ids have the form "<prefix>.<user id>", and only the second dot-separated
			// piece is used. Example: "Favorites.12345" opens the favorites timeline of user
			// 12345.
			if( id.indexOf("FriendsTimeline")==0 ) {
				String[] userIdParams = id.split("\\.");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", userIdParams[1]);
				activity.startActivity(intent);
			} else if( id.indexOf("Favorites")==0 ) {
				String[] userIdParams = id.split("\\.");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
                intent.putExtra("Type", "Favorites");
                intent.putExtra("UserId", userIdParams[1]);
				activity.startActivity(intent);
			}	
		} else if( favorite.getType() == Type.UserList ) {
			String id = favorite.getId();
			// UserList ids follow the same "<prefix>.<value>" form; the prefix selects a follow
			// list, a follower list or a stored list.
			if( id.indexOf("FriendsUserList")==0 ) {
				String[] userIdParams = id.split("\\.");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");
				intent.putExtra("UserId", userIdParams[1]);
				intent.putExtra("Type", "Follow");
				activity.startActivity(intent);
			} else if( id.indexOf("FollowersUserList")==0 ) {
				String[] userIdParams = id.split("\\.");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");
				intent.putExtra("UserId", userIdParams[1]);
				intent.putExtra("Type", "Follower");
				activity.startActivity(intent);
			} else if( id.indexOf("StoreUserList")==0 ) {
				String[] userIdParams = id.split("\\.");
				// For stored lists the second piece must parse as a long; otherwise
				// NumberFormatException reaches the caller.
				long insertDate = Long.parseLong(userIdParams[1]);
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");
				intent.putExtra("Type", "StoreUserList");
				intent.putExtra("InsertDate", insertDate);
				activity.startActivity(intent);
			}
		} else if( favorite.getType() == Type.SortFolder ) {
			
			String value = favorite.getId();
			// The regex escapes each dot, so the separator is the literal text "__.___.__".
			// Example: "Work__.___.__2" opens folder "Work" for user number 2.
			String[] items = value.split("__\\.___\\.__");
			String folderName = items[0];
			int userNum = Integer.parseInt(items[1]);
			
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetDbItemListActivity");
			intent.putExtra("FolderName", folderName);
			intent.putExtra("UserNum", userNum);
			activity.startActivity(intent);

		} else if(favorite.getType() == Type.MWList) {
			
			String value = favorite.getId();
			// MWList ids use the same separator; the first piece names the list kind, and the
			// remaining pieces are that kind's parameters.
			String[] items = value.split("__\\.___\\.__");
			String listType = items[0];
			
			if( listType.equals("tumblr_blog_posts") ) {
				String hostname = items[1];

				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				intent.putExtra("Type",
						listType);
				intent.putExtra("HostName", hostname);				
				activity.startActivity(intent);

			} else if( listType.equals("tumblr_tag_posts") ) {
				String hostname = items[1];
				try {
					// The tag is stored URL-encoded and decoded as UTF-8 here; if decoding fails
					// the error is logged and nothing is opened.
					hostname = URLDecoder.decode(hostname, "UTF-8");
					
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.MessageWrapperListActivity");
					intent.putExtra("Type",
							listType);
					intent.putExtra("Tag", hostname);				
					activity.startActivity(intent);				
					
				} catch(Exception e) {
					e.printStackTrace();
				}
				
			} else if( listType.equals("user_feed") ) {
				
				String userId = items[1];
				
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				intent.putExtra("Type",
						listType);
				intent.putExtra("UserId", userId);	
				activity.startActivity(intent);
	

			} else if( listType.equals("InstagramTagRecent") ) {
				String tagname = items[1];
				try {
					tagname = URLDecoder.decode(tagname, "UTF-8");
					
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.MessageWrapperListActivity");
					intent.putExtra("Type",
							listType);
					intent.putExtra("Tag", tagname);				
					activity.startActivity(intent);				
					
				} catch(Exception e) {
					e.printStackTrace();
				}
			
			} else if( listType.equals("Feedly.Entry.List") ) {
				// Feedly ids hold the user id, a URL-encoded entry value and an optional encoded
				// query as a fourth piece; the query overload is used only when that piece exists.
				String userId = items[1];
				String entryValue = items[2];
				String queryStr = null;
				
				if(items.length > 3) {
					queryStr = items[3];
				}
				try {
					if(queryStr != null) {
						queryStr = URLDecoder.decode(queryStr, "UTF-8");
					}
					entryValue = URLDecoder.decode(entryValue, "UTF-8");
					FeedlyAccount account = StringUtils.findFeedlyAccount(activity, userId);
					// Nothing opens when no stored Feedly account matches the user id.
					if(account != null) {
						if(queryStr != null) {
							Intent intent = MessageWrapperListActivity.createFeedlyEntryListIntent(
									account, entryValue, queryStr);
							activity.startActivity(intent);						
						} else {
							Intent intent = MessageWrapperListActivity.createFeedlyEntryListIntent(account, entryValue);
							activity.startActivity(intent);
						}
					}				
				} catch(Exception e) {
					e.printStackTrace();
				}
			} else if(listType.equals("Evernote.findNotes")) {
				
				// For Evernote the second piece is the sub-kind (QUERY, ALLNOTE, NOTEBOOK or TAG)
				// and the third is a user number parsed as an int; a null preference name means
				// nothing opens.
				if(items[1].equals("QUERY")) {
					
					String userId = items[2];
					
					String evernoteUserId = StringUtils.getEvernotePreferenceName(activity, Integer.parseInt(userId));
					if(evernoteUserId != null) {
						// Only the query is URL-decoded; the notebook guid and tag guids below are
						// passed as stored.
						String queryStr = items[3];
						try {
							queryStr = URLDecoder.decode(queryStr, "UTF-8");						
							Intent intent = new Intent();
							intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
							intent.putExtra("Type", listType);
							intent.putExtra("PreferenceName", evernoteUserId);				
							intent.putExtra("Query", queryStr);
							intent.putExtra("Title", "Evernote Search:"+queryStr);
							activity.startActivity(intent);
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				} else if(items[1].equals("ALLNOTE")) {
					String userId = items[2];
					String evernoteUserId = StringUtils.getEvernotePreferenceName(activity, Integer.parseInt(userId));
					
					if(evernoteUserId != null) {					
						Intent intent = new Intent();
						intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
						intent.putExtra("Type", listType);
						intent.putExtra("PreferenceName", evernoteUserId);				
						intent.putExtra("Title", "Evernote AllNote");
						activity.startActivity(intent);
					}
				} else if(items[1].equals("NOTEBOOK")) {
					String userId = items[2];
					
					String evernoteUserId = StringUtils.getEvernotePreferenceName(activity, Integer.parseInt(userId));
					
					if(evernoteUserId != null) {					
						String notebookGuid = items[3];
						Intent intent = new Intent();
						intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
						intent.putExtra("Type", listType);
						intent.putExtra("PreferenceName", evernoteUserId);
						intent.putExtra("NotebookGuid", notebookGuid);						
						intent.putExtra("Title", "Notebook:"+favorite.getName());
						activity.startActivity(intent);
					}					
					
				} else if(items[1].equals("TAG")) {
					String userId = items[2];
					String evernoteUserId = StringUtils.getEvernotePreferenceName(activity, Integer.parseInt(userId));
					
					if(evernoteUserId != null) {					
						ArrayList<String> guidList = new ArrayList<String>();
						// Every piece from index 3 onward is a tag guid, so one favorite can name
						// any number of tags.
						for(int ii=3;ii < items.length;ii++) {
							String tagGuid = items[ii];
							guidList.add(tagGuid);
						}
						Intent intent = new Intent();
						intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
						intent.putExtra("Type", listType);
						intent.putExtra("PreferenceName", evernoteUserId);
						intent.putExtra("TagGuidList", guidList);						
						intent.putExtra("Title", "EvernoteTag:"+favorite.getName());
						activity.startActivity(intent);
					}				
					
				}			
				
			} else if(listType.equals("instagram_user_recent")) {
				String userId = items[1];
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                intent.putExtra("Type", "instagram_user_recent");
                intent.putExtra("UserId", userId);
                // The user name extra is sent as an empty string; only the id is known here.
                intent.putExtra("UserName", "");
				activity.startActivity(intent);					
			}
			
		} else if (favorite.getType() == Type.FbUser) {
            FavoriteFbUserItem item = (FavoriteFbUserItem) favorite;
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon",
                    "jp.velvitia.hamoooooon.FbUserActivity");
            intent.putExtra("FacebookId",
                    item.getId());

            activity.startActivity(intent);
        } else if( favorite.getType() == Type.Uri ) {
            FavoriteUriItem item = (FavoriteUriItem) favorite;
            StringUtils.openUri(activity, item.getUri());
		} else if( favorite.getType() == Type.AppNetUser ) {	
			FavoriteAppNetUserItem item = (FavoriteAppNetUserItem) favorite;					
			// App.net profiles open only while a current App.net account exists, since its access
			// token is needed.
			AppNetAccount appNetAccount = HamoooooonApplication.getInstance()
					.getCurrentAppNetAccount();
			if(appNetAccount != null) {
				activity.startActivity(AppNetUserActivity.createIntent(appNetAccount.getAccessToken(), item
						.getAppNetUser().id, (String) null));
			}
		} else if( favorite.getType() == Type.TwitterUserList ) {		
			FavoriteTwitterUserListItem item = (FavoriteTwitterUserListItem) favorite;
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
			intent.putExtra("Type", "list");
            intent.putExtra("ListId", item.getListId());
            intent.putExtra("ListOwnerId", item.getListOwnerId());
            intent.putExtra("ListFullName", item.getName());
			activity.startActivity(intent);					
		}
        return true;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		FavoriteItem selectedItem = (FavoriteItem) ((ListView) parent)
				.getItemAtPosition(position);
		// In pick mode, folders still open so the user can browse; any other item ends the
		// activity with a result.
		if (pickMode == true) {
			if (selectedItem.getType() == Type.Folder) {
				FavoriteDirItem dir = (FavoriteDirItem) selectedItem;
				currentItems = FavoriteManager.getItems(this, getCurrentAccountId(),
						dir.getDirName(this), typeFilter);
				FavoriteItemAdapter la = new FavoriteItemAdapter(this,
						R.layout.bookmark_item, currentItems);
				listView.setAdapter(la);
				// The old folder id is pushed before currentDirId is replaced, so goUpDirectory
				// can restore it.
				dirIdStack.add(currentDirId);
				dirNameStack.add(dir.getName());
				currentDirId = dir.getDirName(this);
				updateTitle();
				
				Button bt = (Button) findViewById(R.id.up_directory);
				bt.setVisibility(View.VISIBLE);
				bt.setOnClickListener(this);
			} else {
				switch(pickerMode) {
				case LAUNCHER:
					Intent picIntent = new Intent();
					// For a launcher entry the caller gets the item's Pass string and an
					// "<name>:<item name>" label, with RESULT_OK.
					picIntent.putExtra("Pass",selectedItem.getPass(this));
					picIntent.putExtra("Name", selectedItem.getName()+":"+selectedItem.getItemName());
					setResult(Activity.RESULT_OK,picIntent);
					finish();					
					break;
				case SHORTCUT:
					// For a shortcut the result holds an inner Intent that opens
					// HamtterUserListActivity in a new task, carrying the same Pass string, plus a
					// label and the app icon.
					Intent shortIntent = new Intent("jp.velvitia.hamoooooon.ShortCut.Bookmark");
					shortIntent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HamtterUserListActivity");
					shortIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					shortIntent.putExtra("Pass",selectedItem.getPass(this));				
					
					Intent intent = new Intent();
					intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,shortIntent);
					intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, selectedItem.getName()+":"+selectedItem.getItemName());
					intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
							Intent.ShortcutIconResource.fromContext(this,
									R.drawable.icon_ham));
					setResult(Activity.RESULT_OK, intent);
					finish();					
					break;
				default:
					break;
				}

			}
		} else {
            // openFavorite does nothing for folders, so only the folder branch below acts on them.
            openFavorite(this, selectedItem);
			
			if (selectedItem.getType() == Type.Folder) {
				FavoriteDirItem dir = (FavoriteDirItem) selectedItem;
				currentItems = FavoriteManager.getItems(this, getCurrentAccountId(),
						dir.getDirName(this), typeFilter);
				// Unlike pick mode, a null item list here leaves navigation where it was.
				if (currentItems != null) {
					FavoriteItemAdapter la = new FavoriteItemAdapter(this,
							R.layout.bookmark_item, currentItems);
					listView.setAdapter(la);
					dirIdStack.add(currentDirId);
					dirNameStack.add(dir.getName());
					currentDirId = dir.getDirName(this);
					updateTitle();
					
					Button bt = (Button) findViewById(R.id.up_directory);
					bt.setVisibility(View.VISIBLE);
					bt.setOnClickListener(this);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it applies to the whole layout.
		setTheme(AppHelper.getThemeResId(this));
		super.onCreate(savedInstanceState);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		setContentView(R.layout.bookmark_list);

		try {

			// FilterList holds integer type keys; unknown keys map to null and are skipped.
			List<Integer> filterList = getIntent().getIntegerArrayListExtra("FilterList");

			if( filterList != null ) {
				typeFilter = new ArrayList<Type>();
				for(Integer key : filterList) {
					Type type = FavoriteManager.getFavoriteManagerType(key);
					if( type != null ) {
						typeFilter.add(type);							
					}
				}
				// フォルダは常に含める。
				typeFilter.add(Type.Folder);
			}
			String act = getIntent().getAction();
	        String clsName = getIntent().getComponent().getClassName();
	        // Shortcut mode needs both the create-shortcut action and this alias component name.
	        if(Intent.ACTION_CREATE_SHORTCUT.equals(act) && clsName.equals("alias.BookmarkShortCut")) {
	        	pickMode = true;
	        	pickerMode = LaunchMode.SHORTCUT;
	        }

            // Checked after the shortcut test, so an Intent matching both ends in LAUNCHER mode.
            if(getIntent().getBooleanExtra("RegistLauncher", false)) {
            	pickMode = true;
            	pickerMode = LaunchMode.LAUNCHER;
            }
			
			// listView must be assigned before reloadList, which sets its adapter.
			listView = (ListView) findViewById(R.id.timeline_tl);
			listView.setOnItemClickListener(this);
			registerForContextMenu(listView);

			listView.setScrollingCacheEnabled(false);
			
			Button closeButton = (Button) findViewById(R.id.close);
			closeButton.setOnClickListener(this);
			Button makeDirButton = (Button) findViewById(R.id.make_directory);
			makeDirButton.setOnClickListener(this);
			
			reloadList();
			
			/*
			 ボタンParent
			  */
			Button parentButton = (Button) findViewById( R.id.change_user);
			parentButton.setOnClickListener(this);

			// The change-user button gets a context menu; onClick opens it on a normal tap.
			registerForContextMenu(parentButton);
		} catch(Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(this, "fail bookmarklist", Toast.LENGTH_SHORT);
			Log.d("aaaaaa"," "+e.toString());
		}

	}

	/**
	 * An explicitly chosen account takes precedence over the app-wide current account number.
	 */
	int getCurrentAccountId() {
		if(currentAccount == null) {
			return AppHelper.getCurrentNumber(this);
		} else {
			return currentAccount.getUserNumber();
		}
	}
	
	/**
	 * Builds a path-style title. Example: account "Main" inside folders Work then Links gives
	 * "/Main/<root>/Work/Links"; with no account found the title starts at "/<root>".
	 */
	void updateTitle() {
		
		Account account = AppHelper.getAccount(this , getCurrentAccountId());
		
		StringBuilder sb = new StringBuilder();
		if(account != null) {
			sb.append("/").append(account.getDisplayName());
		} 
		sb.append("/");
		sb.append("<root>");

		if(dirNameStack!=null) {
			for( String dir : dirNameStack ) {
				sb.append("/");
				sb.append(dir);
			}
		}
		setTitle(sb.toString());
		
	}
	
	public void reloadList() {
		// The up button is visible only while at least one parent level is on the stack.
		if (dirIdStack.size() == 0) {
			Button bt = (Button) findViewById(R.id.up_directory);
			bt.setVisibility(View.GONE);
		} else {
			Button bt = (Button) findViewById(R.id.up_directory);
			bt.setVisibility(View.VISIBLE);
		}
		
		// Reads the current folder again from storage and replaces the adapter, so any earlier
		// adapter edits are discarded.
		currentItems = FavoriteManager.getItems(this, getCurrentAccountId(), currentDirId, typeFilter);

		FavoriteItemAdapter la = new FavoriteItemAdapter(this,
				R.layout.bookmark_item, currentItems);
		listView.setAdapter(la);		

		updateTitle();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBackKeyAction = false;
		try {
			// Back first leaves the current folder; only at the root does the default back
			// handling run.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
					isBackKeyAction = goUpDirectory();
		}

		if (!isBackKeyAction) {
			return super.onKeyDown(keyCode, event);
		}
		} catch(Exception e) {
			e.printStackTrace();
		}

		return isBackKeyAction;
	}


	/**
	 * Pops one level from both stacks and shows the parent folder; returns false without changes
	 * at the root, so callers can finish instead.
	 */
	private boolean goUpDirectory() {
		int depth = dirIdStack.size();
		boolean movedUp = false;

		if (depth > 0) {
			String dirId = dirIdStack.get(depth - 1);
			currentDirId = dirId;
			dirIdStack.remove(depth - 1);
			dirNameStack.remove(depth - 1);
			List<FavoriteItem> items =  FavoriteManager.getItems(this, getCurrentAccountId(), currentDirId, typeFilter);
			FavoriteItemAdapter la = new FavoriteItemAdapter(this,
					R.layout.bookmark_item, items);
			listView.setAdapter(la);
			// The up button is hidden once the root is reached again.
			if (dirIdStack.size() == 0) {
				Button bt = (Button) findViewById(R.id.up_directory);
				bt.setVisibility(View.GONE);
			}
			updateTitle();
			movedUp = true;
		}
		return movedUp;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			// Close goes up one level and finishes the activity only from the root.
			if (!goUpDirectory()) {
				finish();
			}
			break;
		case R.id.up_directory:
			goUpDirectory();
			break;
		case R.id.make_directory:
			AppHelper.showSearchDialog(this, this,
					getString(R.string.make_directory), null, null, null);
			break;
		case R.id.change_user:
			openContextMenu(v);
			break;
		}
	}

	
}
