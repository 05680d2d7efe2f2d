/*
 * Shows one page of launcher slots in a grid and lets the user fill, rename, remove and group them
 * into folders, and launch or return them. Page data comes from the application's data manager
 * through getPageItems into a LauncherGridAdapter that refreshGrid rebuilds; most edits save
 * through IconCache, reload the data manager and call refreshGrid. onCreateContextMenu and
 * onContextItemSelected share state through selectedItem, folderOpening, dummyView and
 * pendingPosition. Adding into a folder takes two menus: first the folder's contents, then the
 * type menu reopened on the hidden dummyView. Item types that need another screen are finished in
 * onActivityResult at the slot kept in pendingPosition.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.support.AppConfig;

public class LauncherGridActivity extends TwitterPostBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Refreshable {

    GridView gridView;
    TextView frontText;
    TextView nextText;
    TextView pageNumText;

    /**
     * Item the open context menu belongs to, taken from the grid row or from dummyView's tag;
     * onContextItemSelected reads it for the folder number and the fallback position.
     */
    LauncherItem selectedItem = null;
    /**
     * Set by onItemClick just before a folder's menu opens, so that onCreateContextMenu shows the
     * folder contents; onCreateContextMenu clears it after use.
     */
    boolean folderOpening = false;

    // Grid position where an item returned from another screen is stored
    int pendingPosition = -1;

    LauncherGridAdapter adapter;
    /**
     * Once true, refreshGrid does nothing; it is set when a background load of launcher items
     * starts.
     */
    boolean loadStarted = false;
    /**
     * Zero-based page index, while the intent's "page" extra and the page label are one-based.
     */
    int page = 0;

    /**
     * Caller's button id from the "ButtonID" extra, sent back with any item returned through
     * setResult.
     */
    int buttonId = -1;
    /**
     * When true, long presses build no context menu.
     */
    boolean menuLocked = false;

    GestureDetector gestureDetector2;

    /**
     * Hidden view registered for context menus; its tag carries the folder item when the
     * second-level menu for adding into that folder opens.
     */
    View dummyView;

    /**
     * Returns only the current page's items; a null result makes refreshGrid finish the activity.
     */
    final ArrayList<LauncherItem> getPageItems() {
        return HamoooooonApplication.getInstance().getDataManager().getLauncherItems(this, page);
    }

    /**
     * Builds one of three menus: a folder's contents, a folder's edit menu or a plain slot's edit
     * menu, and the last two end with the list of item types that can be placed.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        if (menuLocked) return;

        selectedItem = null;
        if (v.getId() == R.id.dummyLayout) {
            Object o = v.getTag();
            if (o == null) return;
            selectedItem = ((LauncherItem)o);
            // The tag is cleared after reading, so opening this menu again without a fresh tag
            // returns early with an empty menu.
            v.setTag(null);
        } else if (v.getId() == R.id.gridview) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            // If adapter.getItem throws, the exception is only logged and selectedItem stays null.
            try {
            selectedItem = adapter.getItem(info.position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Type 47 items act as folders: their position is the key passed to
        // IconCache.getFolderItems.
        if (selectedItem != null && selectedItem.getItemType() == 47) {

            List<LauncherItem> folder_items = IconCache.getFolderItems(this, selectedItem.getPosition());
            // The contents list appears only after a tap on the folder and only if it holds
            // something; otherwise the folder edit menu is built.
            if (folderOpening && folder_items != null && folder_items.size() > 0) {

                View view = getLayoutInflater().inflate(R.layout.context_menu_header, null);
                ImageView userPict = (ImageView) view.findViewById(R.id.user_pict);
                TextView userName = (TextView) view.findViewById(R.id.user_name);
                ImageView closePict = (ImageView) view.findViewById(R.id.close_pict);
                ImageLoader.setPlaceholder(userPict, R.drawable.ic_menu_archive);
                userName.setText(selectedItem.getTitle());
                closePict.setOnClickListener(new CloseContextMenuListener(this));
                menu.setHeaderView(view);

                // The string resource id doubles as the menu id, and onContextItemSelected matches
                // it to start the add-into-folder flow.
                menu.add(0, R.string.menu_launcher_folder_item_add, 0, getString(R.string.menu_launcher_folder_item_add));

                for (LauncherItem item : folder_items) {
                    String t = item.getTitle();
                    // An untitled child falls back to the default title of its type.
                    if (t.equals("")) t = getString(LauncherHelper.getEntry(item.getItemType()).titleResId);
                    // All children share id 200000; the child itself travels in the menu item's
                    // intent under "Item" and is read back in onContextItemSelected.
                    MenuItem mi = menu.add(Menu.NONE, 200000, Menu.NONE, t);
                    Intent intent = new Intent();
                    intent.putExtra("Item", item);
                    mi.setIntent(intent);
                }

                // The folder list editor is offered only when there are at least two items to
                // arrange.
                if (folder_items.size() > 1) {
                    menu.add(0, 200003, 0, getString(R.string.menu_launcher_folder_edit));
                }

                folderOpening = false;
                // Returns before the type list and before the superclass call, so this menu holds
                // only folder entries.
                return;

            } else {

                // Folder edit menu: rename (200001, carrying the current title in its intent) and
                // clear (200002).
                menu.setHeaderTitle(R.string.menu_launcher_add_item_in_folder);
                MenuItem mi = menu.add(0, 200001, 0, getString(R.string.menu_launcher_change_folder_name));
                Intent intent = new Intent();
                intent.putExtra("Title", selectedItem.getTitle());
                mi.setIntent(intent);
                menu.add(0, 200002, 0, getString(R.string.menu_launcher_clear_folder));
            }

        } else {

            String title = selectedItem.getTitle();
            int type = selectedItem.getItemType();
            // Type 0 slots get no rename entry; an empty or null title falls back to the type's
            // label.
            if (type != 0) {
                if (title == null || title.equals("")) title = LauncherHelper.getLabel(this, type);
                MenuItem mi = menu.add(0, 200001, 0, getString(R.string.menu_launcher_change_item_name));
                Intent intent = new Intent();
                intent.putExtra("Title", title);
                intent.putExtra("DialogTitle", getString(R.string.menu_launcher_change_item_name));
                mi.setIntent(intent);
            }

            // Offers the folder type under its own id 47, which the type loop below skips.
            menu.add(0, 47, 0, getString(R.string.menu_launcher_make_folder));
        }

        folderOpening = false;

        Hashtable<Integer, LauncherHelper> entries = LauncherHelper.getEntries();
        Map<Integer, SubMenu> subMenuMap = new HashMap<Integer, SubMenu>();
        Set<Integer> keySet = entries.keySet();
        List<Integer> keys = new ArrayList<Integer>(keySet);
        // Hashtable key order is unspecified, so the keys are sorted with EntryComparator to give
        // the menu a fixed order.
        Collections.sort(keys, new EntryComparator(entries));

        for (Integer key : keys) {

            LauncherHelper sp = entries.get(key);
            if (sp == LauncherHelper.getEntry(47)) continue;

            int parentResId = sp.getParentResId();
            // Entries with a parent resource go into one submenu per parent, created the first
            // time that parent appears.
            if (parentResId > 0) {
                SubMenu subMenu = subMenuMap.get(parentResId);
                if (subMenu == null) {
                    subMenu = menu.addSubMenu(getString(parentResId));
                    subMenuMap.put(parentResId, subMenu);
                }
                subMenu.add(Menu.NONE, key, Menu.NONE, getString(entries.get(key).titleResId));
            } else {
                menu.add(Menu.NONE, key, Menu.NONE, getString(entries.get(key).titleResId));
            }
        }

        // This entry has id Menu.NONE, which onContextItemSelected handles as removal of the item
        // at the position.
        if (selectedItem == null || selectedItem.getItemType() != 47) {
            menu.add(Menu.NONE, Menu.NONE, Menu.NONE, getString(R.string.misettei));
        }

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        try {

            // Menus opened on dummyView carry no adapter position, so the code falls back to the
            // inherited contextMenuInfo and then to the dbPos stored on selectedItem.
            ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
            AdapterView.AdapterContextMenuInfo info = menuInfo != null ? (AdapterView.AdapterContextMenuInfo)menuInfo : (AdapterView.AdapterContextMenuInfo)contextMenuInfo;

            // Stays -1 unless the menu belongs to a folder; a value of 0 or more sends a newly
            // created item into that folder instead of the grid.
            int folderNum = -1;
            if (selectedItem != null && selectedItem.getItemType() == 47) {
                folderNum = selectedItem.getPosition();
            }

            int position;
            if (info != null) {
                // Converts the slot to an absolute position: with 12 items per page, slot 3 on
                // page 2 gives 3 + 2 * 12 = 27.
                position = info.position + (page * AppConfig.getLauncherItemCount());
            } else {
                position = selectedItem.getDbPos();
            }

            LauncherItem newItem = null;

            // Menu.NONE is 0, so this branch removes the item at the position, reloads the data
            // and redraws the grid.
            if (item.getItemId() == Menu.NONE) {
                IconCache.removeItem(this, position);
                HamoooooonApplication.getInstance().getDataManager().reloadLauncherItems();

                refreshGrid();

            } else if (item.getItemId() == 200003) {

                // Opens the folder's item list screen for the folder number.
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SubLauncherItemListActivity");
                intent.putExtra("FolderNum", folderNum);
                startActivity(intent);

                return true;

            } else if (item.getItemId() == 200002) {

                clearFolder(position);

                return true;

            } else if (item.getItemId() == 200001) {

                LauncherItemRenameListener cl = new LauncherItemRenameListener(this, position);
                Intent intent = item.getIntent();
                String title = intent.getStringExtra("Title");
                String dialogTitle = intent.getStringExtra("DialogTitle");
                // The dialog title falls back to the folder rename string when the intent has no
                // DialogTitle, as with the folder edit menu.
                focusInput(AppHelper.showSearchDialog(cl, this, dialogTitle == null ? getString(R.string.menu_launcher_change_folder_name) : dialogTitle, title, null, null), 300L, false);

                return true;

            } else if (item.getItemId() == 200000) {

                LauncherItem sub_launcher_item = (LauncherItem)item.getIntent().getSerializableExtra("Item");
                // The "Exec" extra decides between launching the child here and returning it to
                // the caller with the button id.
                if (getIntent().getBooleanExtra("Exec", false)) {
                    LauncherHelper.launchItem(this, sub_launcher_item);
                } else {
                    Intent data = new Intent();
                    data.putExtra("ITEM", sub_launcher_item);
                    data.putExtra("ButtonID", buttonId);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                return true;
            } else if (item.getItemId() == R.string.menu_launcher_folder_item_add) {

                // Reopens a menu on dummyView for the same folder; the position is kept in dbPos
                // because that menu has no adapter position, and the tag is what
                // onCreateContextMenu reads.
                closeContextMenu();

                selectedItem.setDbPos(position);
                dummyView.setTag(selectedItem);

                openContextMenu(dummyView);
                return true;

            } else {
                // Any other id is an item type key from LauncherHelper's entries.
                newItem = LauncherHelper.createItem(this, item.getItemId(), position, null);
            }

            if (newItem != null) {
                // Items added into a folder get position 0 within it and are saved with
                // saveItemToFolder, and the grid is not reloaded in that case.
                if (folderNum >= 0) {
                    newItem.setFolderNum(folderNum);
                    newItem.setPosition(0);
                    IconCache.saveItemToFolder(this, newItem);
                } else {
                    IconCache.saveItem(this, newItem);
                    HamoooooonApplication.getInstance().getDataManager().reloadLauncherItems();

                    refreshGrid();
                }
                pendingPosition = -1;
            } else {
                // No item yet, so the slot is kept for onActivityResult to place the item another
                // screen returns.
                pendingPosition = position;
            }

        } catch (Exception e) {
            e.printStackTrace();  // ここでエラーが出ても無視
        }

        // Branches that do not return early, including ones that failed and were logged, end with
        // the superclass result.
        return super.onContextItemSelected(item);
    }

	/**
	 * Empty slots (type 0) and folders open the context menu; any other item is launched when the
	 * intent has Exec set, or else returned to the caller with ButtonID and the activity closes.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		GridView grid = (GridView) parent;
		LauncherItem item = (LauncherItem) grid.getItemAtPosition(position);

        // Reset first so that only a folder tap leaves the flag set when the menu is built.
        folderOpening = false;
		if (item.getItemType() == 0) {
			openContextMenu(view);
		} else if (item.getItemType() == 47) {
            folderOpening = true;
			openContextMenu(view);
		} else {
			if (getIntent().getBooleanExtra("Exec", false)) {
                LauncherHelper.launchItem(this, item);
			} else {
				Intent data = new Intent();
				data.putExtra("ITEM", item);
				data.putExtra("ButtonID", buttonId);
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		}
	}


	@Override
    public ListView getTweetListView() {
        // Returns null because this screen has no tweet list, post field or tweet rows.
        return null;
    }

    @Override
    public EditText getPostEditText() {
        return null;
    }

    @Override
    public PostItem getTweet(AdapterView.AdapterContextMenuInfo info) {
        return null;
    }

	/**
	 * True when there is no adapter or every slot on the page is type 0.
	 */
	private boolean isPageEmpty() {
		
		if (adapter == null) return true;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			LauncherItem item = adapter.getItem(i);
			if (item.getItemType() != 0) return false;
		}
		return true;
	}
	
	/**
	 * Hides the previous link on the first page and the next link when the current page has no
	 * filled slot; the label shows page + 1.
	 */
	final void updatePageLinks() {
		
		if (page == 0) frontText.setVisibility(View.GONE);
		else frontText.setVisibility(View.VISIBLE);
		
		if (isPageEmpty()) {
			nextText.setVisibility(View.GONE);
		} else {
			nextText.setVisibility(View.VISIBLE);
		}

		pageNumText.setText("" + (page + 1));
	}

	public void refreshGrid() {

        if (!loadStarted) {
			// A background load starts only when the data manager has no items yet, and the page
			// is still built right away from what getPageItems returns.
			if (!HamoooooonApplication.getInstance().getDataManager().hasLauncherItems()) {
				loadStarted = true;
				Thread t = new Thread(new LauncherItemsLoader(this));
				t.start();
			}

            ArrayList<LauncherItem> texts = getPageItems();
            if (texts == null) {
                finish();
            } else {
                // A new adapter is made on each refresh from the current page's items.
                adapter = new LauncherGridAdapter(this, this, R.layout.launcher_grid_item, texts);
                gridView.setAdapter(adapter);

                updatePageLinks();
            }
		}

	}

	/**
	 * Removes the folder at the grid position together with the items it holds.
	 */
	void clearFolder(int position) {
		// Same steps as the Menu.NONE removal in onContextItemSelected.
		IconCache.removeItem(this, position);
		HamoooooonApplication.getInstance().getDataManager().reloadLauncherItems();
		refreshGrid();
	}

	@Override
	public void refresh() {
		refreshGrid();
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // When relaunched from recents as the only activity in its task, this screen closes
            // and starts HamtterUserListActivity in a new task instead.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                if (isTaskRoot()) {

                    finish();

                    Intent i = new Intent();
                    i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HamtterUserListActivity");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);

                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.launcher_grid_activity);

        page = 0;
        buttonId = getIntent().getIntExtra("ButtonID", -1);
        // The "page" extra is one-based and defaults to 1, which gives page 0.
        page = getIntent().getIntExtra("page", 1) - 1;
        frontText = (TextView) findViewById(R.id.front_textview);
        nextText = (TextView) findViewById(R.id.next_textview);
        pageNumText = (TextView) findViewById(R.id.pagenum);
        frontText.setOnClickListener(this);
        nextText.setOnClickListener(this);

        ImageView close_pict = (ImageView) findViewById(R.id.close_pict);
        close_pict.setOnClickListener(this);

        gridView = (GridView) this.findViewById(R.id.gridview);

        gridView.setOnItemClickListener(this);

        // Both the grid and dummyView take context menus; dummyView's menu is opened only from
        // code.
        registerForContextMenu(gridView);

        // Column count comes from AppConfig.
        int display_number = AppConfig.getLauncherColumns();
        gridView.setNumColumns(display_number);

        dummyView = findViewById(R.id.dummyLayout);
        registerForContextMenu(dummyView);

        refreshGrid();

        HamoooooonApplication.getInstance().playNoticeSound(PreferenceKey.LAUNCHER_OPEN_SE_URL, 10000);
    }

    @Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public ImageView getHeaderImage() {
		return (ImageView) findViewById(R.id.banner_pict);
	}

	@Override
	public boolean hasFetchTask() {
		return true;
	}

	@Override
	public WallPaperTarget getFetchMode() {
		return WallPaperTarget.LAUNCHER;
	}

	@Override
	public void clearTouchListener() {
		// Removes the GridTouchListener installed by setGesture.
		gridView.setOnTouchListener(null);
	}

    public View getButtonLayout() {
        return findViewById(R.id.ButtonLayout2);
    }

    @Override
	public void setGesture(View v) {
		// The detector is built from gestureListener2, which already exists because field
		// initializers run at construction.
		gestureDetector2 = new GestureDetector(this,
				gestureListener2);
		
		gridView.setOnTouchListener(new GridTouchListener(this));
	}
	
    private final GestureDetector.SimpleOnGestureListener gestureListener2 = new GridGestureListener(this);
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void applyTheme() {
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			// Closing finishes without calling setResult.
			case R.id.close_pict:
				finish();
				break;
			case R.id.front_textview:
				// Previous stops at page 0. Next has no bound here, but updatePageLinks hides
				// the link when the current page has no filled slot.
				if (page > 0) {
					page--;
					refreshGrid();
				}
				break;
			case R.id.next_textview:
				page++;
				refreshGrid();
				break;
		}
	}

	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Codes 300 and 305 return an app: 305 also carries a component and is stored as type
            // 59 with the argument "package///component", for example "a.b///a.b.Main", while 300
            // stores only the package as type 33.
            if (requestCode == 300 || requestCode == 305) {

                if (resultCode == Activity.RESULT_OK) {

                    String title = data.getStringExtra("Title");
                    String packageName = data.getStringExtra("PackageName");
                    String componentName = requestCode == 305 ? data.getStringExtra("ComponentName") : null;

                    LauncherItem item = new LauncherItem();
                    // pendingPosition was set by onContextItemSelected when the chosen type
                    // produced no item.
                    item.setPosition(pendingPosition);
                    item.setTitle(title);
                    if (requestCode == 305) item.setItemType(59);
                    else item.setItemType(33);
                    String s = packageName;
                    if (componentName != null && componentName.length() > 0) {
                        s = packageName + "///" + componentName;
                    }
                    item.getArg().add(s);

                    IconCache.saveItem(this, item);
                    HamoooooonApplication.getInstance().getDataManager().reloadLauncherItems();
                    refreshGrid();
                }
            } else if (requestCode == 302) {

                if (resultCode == Activity.RESULT_OK) {

                    String url = data.getStringExtra("Pass");
                    String title = data.getStringExtra("Name");
                    // The item is not saved here; a name dialog opens, and
                    // FavoriteItemDialogListener receives the "Pass" value.
                    FavoriteItemDialogListener cl = new FavoriteItemDialogListener(this, url);
                    focusInput(AppHelper.showSearchDialog(cl, this, "Input Item Name", title, null, null), 300L, false);
                }

            } else if (requestCode == 304) {

                if (resultCode == Activity.RESULT_OK && data != null) {
                    twitter4j.UserList r = (twitter4j.UserList) data.getSerializableExtra("UserList");

                    long id = r.getId();
                    // Builds screenName/id.fullName: screen name "u", id 5 and full name "L" give
                    // "u/5.L".
                    String url = r.getUser().getScreenName() + "/" + id + "." + r.getFullName();
                    String title = r.getFullName();
                    UrlItemDialogListener cl = new UrlItemDialogListener(this, url);
                    focusInput(AppHelper.showSearchDialog(cl, this, "Input Item Name", title, null, null), 300L, false);
                }

            } else if (requestCode == 303) {
                if (resultCode == Activity.RESULT_OK) {

                    Intent shortcutIntent = (Intent) data.getParcelableExtra("android.intent.extra.shortcut.INTENT");
                    String name = data.getStringExtra("android.intent.extra.shortcut.NAME");
                    String packageName = data.getStringExtra("PackageName");
                    String activityName = data.getStringExtra("Name");
                    // The shortcut's intent, package and activity name go to
                    // IntentItemDialogListener, and the shortcut name fills the name dialog.
                    IntentItemDialogListener cl = new IntentItemDialogListener(this, shortcutIntent, packageName, activityName);
                    focusInput(AppHelper.showSearchDialog(cl, this, "Input Item Name", name, null, null), 300L, false);
                }

            } else if (requestCode == 301) {
                if (resultCode == Activity.RESULT_OK) {

                    twitter4j.Location woeid = (twitter4j.Location) data.getSerializableExtra("Location");

                    LauncherItem item = new LauncherItem();
                    item.setPosition(pendingPosition);
                    item.setTitle("Trend " + woeid.getName());
                    item.setItemType(34);
                    // The trend item's single argument is the location's WOEID as a decimal
                    // string.
                    item.getArg().add("" + woeid.getWoeid());

                    IconCache.saveItem(this, item);
                    HamoooooonApplication.getInstance().getDataManager().reloadLauncherItems();
                    refreshGrid();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
