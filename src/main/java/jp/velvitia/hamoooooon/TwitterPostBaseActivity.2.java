package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.popupmenu.ActionPopupWindow;
import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;
import jp.velvitia.hamoooooon.popupmenu.DimensionUtils;
import jp.velvitia.hamoooooon.popupmenu.MenuItemListener;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;

public abstract class TwitterPostBaseActivity extends BaseActivity implements LocationListener,
		Handler.Callback, TextWatcher, View.OnClickListener, ActionHandler, DialogClickListener2 {

    public static ItemFilter DEFAULT_COMMENT_FORMATTER = new UserMenuBinder();
    public static ItemFilter DEFAULT_TEXT_FORMATTER = new UserMenuBinderAlt();
    ActionPopupWindow actionPopup;

	protected AppConfig settings;
	GestureDetector gestureDetector;
	LocationManager locationManager;
	LocationManager networkLocationManager;
	protected boolean autoPostEnabled = false;
	Float fontSize = null;

	boolean gestureEnabled = false;
	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(this);

	private MenuItemListener gestureCallback = new OptionsMenuListener(this);

	CheckableItemList checkedItems = null;

	protected Handler handler2 = null;
	protected String contextPreference = "";
	private PostItem selectedMessage = null;
	private long pendingId = -1;
	protected int displayMode;

    PostItem contextItem;


    Integer folderNumber;
    String contextName;

    LocationListener fallbackLocationListener;
    Location lastLocation;
    Timer timer;
    boolean locationPending;


    private void dispatchAction(FlingDirection command, boolean bottom, boolean right) {
        TimelineAction action = AppPreferences.getFlingCommand(this, command, bottom, right);
        // Any real action marks the menu flag and schedules a refresh 300 ms later. handler2
        // starts as null, so a subclass must assign it before flings reach here.
        if (action != TimelineAction.None) {
            setMenuOpen(true);
            this.handler2.postDelayed(new RefreshTask(this), 300L);
        }
        switch(action) {
            case MyProfile:
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
                intent.putExtra("UserId", AppHelper.getUserName(this));
                startActivity(intent);
                break;
            case Update:
                onNothing();
                break;
            case Favstar:
                StringUtils.openUrl(this, "http://favstar.fm/users/" + AppHelper.getUserName(this) + "/recent");
                break;
            case MyListMenu:
                showUserLists();
                break;
            case COMMANDLINE:
                openCommandLine();
                break;
            case RETURNTOHOME:
                returnToHome();
                break;
            case STARTTRENDLIST:
                loadTrends();
                break;
            case STARTMASHROOMAPP:
                openSimeji();
                break;
            case FLINGOPENSTATUSBAR:
                StringUtils.expandStatusBar(this);
                break;
            case ACTIVITY_CLOSE:
                closeActivity();
                break;
            case MoveTopUpdate:
                selectFirstItem();
                // The refresh is posted after the selection so it runs once the list has moved to
                // the top.
                this.handler2.postDelayed(new RefreshTimelineTask(this), 300);
                break;
            case MoveDown:
                selectLastItem();
                break;
            case MoveTop:
                selectFirstItem();
                break;
            case TUMBLRDASHBOARD:
                Intent intentToLaunch = new Intent();
                intentToLaunch.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                intentToLaunch.putExtra("Type", "tumblr_home");
                startActivity(intentToLaunch);
                break;
            case KEYBOARDPOPUP:
                togglePanel(true);
                if (getInputView() != null) {
                    getInputView().requestFocus();
                    // The keyboard is requested 100 ms after focus is asked for, so the input view
                    // already holds focus when it opens.
                    this.handler2.postDelayed(new ShowKeyboardRunnable(this
                    ), 100L);
                }
                break;
            case Launcher2:
                Intent openLauncherIntent = new Intent();
                openLauncherIntent.setClassName("jp.velvitia.hamoooooon",
                        "jp.velvitia.hamoooooon.LauncherGridActivity");
                openLauncherIntent.putExtra("page", 2);
                startActivityForResult(openLauncherIntent, 2);
                break;
            case Launcher:
                Intent openLauncherIntent2 = new Intent();
                openLauncherIntent2.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.LauncherGridActivity");
                startActivityForResult(openLauncherIntent2, 2);
                break;
            case Mention:
                Intent intentToOpenfavorites = new Intent();
                intentToOpenfavorites.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
                intentToOpenfavorites.putExtra("UserId", AppHelper.getUserName(this));
                intentToOpenfavorites.putExtra("Type", "getMentions");
                startActivity(intentToOpenfavorites);
                break;
            case Dm:


                Intent dmIntent = new Intent();
                dmIntent.setClassName("jp.velvitia.hamoooooon",
                        "jp.velvitia.hamoooooon.DirectMessageStoreThreadListActivity");
                startActivity(dmIntent);
                break;

            case Bookmark:
                Intent restoreFromCache = new Intent();
                restoreFromCache.setClassName("jp.velvitia.hamoooooon",
                        "jp.velvitia.hamoooooon.BookmarkListActivity");
                startActivity(restoreFromCache);
                break;
            default:
                break;
        }
    }

    public void returnToHome() {
        int currentNumber = AppHelper.getCurrentNumber(this);
        // Only acts when the current feed is local and its account still exists. From HelloSample
        // itself nothing happens.
        if (FeedTypes.isLocalFeed(currentNumber)) {
            Account userAccount = AppHelper.findAccountByNumber(this, currentNumber);
            // 自分自身でなければ戻る
            if (!((this instanceof HelloSample)) && userAccount != null) {
                // This activity is finished before HelloSample is started for the same account
                // number and name.
                finish();
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HelloSample");
                intent.putExtra("UserId", currentNumber);
                intent.putExtra("TwitterID", userAccount.getName());
                intent.putExtra("IsNotOnNewIntentFinish", true);
                startActivity(intent);
                return;
            }
        }
    }

	public boolean getMenuOpen() {
		return gestureEnabled;
	}

	public void setMenuOpen(boolean newGestureEnabled) {
		this.gestureEnabled = newGestureEnabled;
	}

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
	}

	public void openTweet2(PostItem item) {
        handleItemClick(item, false);
    }

	/**
	 * Position 0 is left, 1 is right and 2 is center. Any other position yields null.
	 */
	String getClickCommand(int position) {
		String clickCommand = null;
		switch (position) {
		case 0:
			clickCommand = settings.getPrefString(PreferenceKey.POS_CLICK_CMD_LEFT);
			break;
		case 1:
			clickCommand = settings.getPrefString(PreferenceKey.POS_CLICK_CMD_RIGHT);
			break;
		case 2:
			clickCommand = settings.getPrefString(PreferenceKey.POS_CLICK_CMD_CENTER);
			break;
		}
		return clickCommand;
	}


	String getLongClickCommand(int position) {
		String clickCommand = null;
		switch (position) {
		case 0:
			clickCommand = settings.getPrefString(PreferenceKey.POS_LONGCLICK_CMD_LEFT);
			break;
		case 1:
			clickCommand = settings.getPrefString(
					PreferenceKey.POS_LONGCLICK_CMD_RIGHT);
			break;
		case 2:
			clickCommand = settings.getPrefString(
					PreferenceKey.POS_LONGCLICK_CMD_CENTER);
			break;
		}
		return clickCommand;
	}

	int getColumnIndex() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int rowIndex = 0;
		// Picks the click column from the font size against fractions of the screen width: 0
		// (left) by default, 1 (right) when two thirds of the width is below it, 2 (center) when
		// only one third is. With a 1080 px width the thresholds are 720 and 360.
		if (2 * (double) dm.widthPixels / 3 < getFontSize()) {
			rowIndex = 1;
		} else if ((1) * (double) dm.widthPixels / 3 < getFontSize()) {
			rowIndex = 2;
		}
		return rowIndex;
	}

	boolean canShowActions(PostItem item) {
		// Actions are refused for feed, photo, file and source items, in select mode, while
		// auto-post is on, and when no font size is set. The null font size check also keeps
		// getColumnIndex from running without one.
		return !((item.isFeedlyFeed()) || (item.isFeedlyEntry())) && !item.isFlickr() && !isSelectMode()
				&& !(autoPostEnabled) && !item.isAppNetFile() && !item.isGooglePlus()
				&& !item.isSourceItem() && !(getFontSize() == null);

	}

    public void handleItemClick(PostItem item, boolean showActionPopup) {
        // The configured one-click command applies only when actions are allowed for this item and
        // the caller asked for the popup. A null, empty or "NOTHING" command falls through to the
        // list-item behavior below.
        if (canShowActions(item) && showActionPopup) {
            int columnIndex = getColumnIndex();
            String oneClickAction = getClickCommand(columnIndex);
            if (item != null) {
                if (oneClickAction != null && oneClickAction.length() > 0
                        && !oneClickAction.equals("NOTHING")) {
                    TweetItemBinder draftStore = getDraftStore();
                    if (draftStore != null) {
                        PostItem tweet2 = item;
						// For a retweet the command acts on the reposted item, and the wrapping
						// item is passed along as well.
						if (item.isRetweet()) {
							tweet2 = item.getRepostedItem();
						}
						draftStore.runCommand(oneClickAction, getContentView(),
								tweet2, item);

						return;
					}
				}
			}
		}
		String behavior = HamoooooonApplication.getInstance().getDataManager()
				.getPrefString(PreferenceKey.ONECLICK_LIST_ITEM);
		if (behavior.equals("CONTEXTMENU")) {
			HamoooooonApplication.getInstance().playSoundEffect(PreferenceKey.MENU_OPEN_SE_URL, 10000);
			getPollTask().showTweetMenu(item, getContentView());
		}  else if (item.hasExpandedContent() && behavior.equals("DETAIL")) {
			openTweet(item);
		} else {
			HamoooooonApplication.getInstance().playSoundEffect(PreferenceKey.MENU_OPEN_SE_URL, 10000);
			getPollTask().showTweetMenu(item, getContentView());
		}
	}

    public AbsListView getListView() {
        return getTimelineListView();
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        // Either event can be null, and then no fling is reported.
        if (e1 == null) {
            return false;
        }
        if (e2 == null) {
            return false;
        }
        try {

            if (Math.abs(velocityX) < Math.abs(velocityY)) {
                return false;
            }
            float diffX = Math.abs(e1.getX() - e2.getX());
            float diffY = Math.abs(e1.getY() - e2.getY());

            // 極端なカーブは無視
            String shift1 = HamoooooonApplication.getInstance().getPreference(
                    PreferenceKey.FlingDistance);
            float shift2 = 70;
            float shift3 = 100;
            if (shift1 != null && shift1.equals("LONG")) {
                // 長い場合
                shift2 *= 2;
                shift3 *= 2;
            }

            // A fling counts only when it is mostly horizontal. Either it is longer than 70 px
            // with a slope under 0.3, or longer than 100 px with a slope under 0.6 (140 and 200 px
            // on the LONG setting). For example, 120 px across and 30 down passes (0.25), while
            // 120 across and 50 down fails. The length test runs first, so the division never sees
            // a zero diffX.
            if ((diffX > shift2 && (diffY / diffX < 0.3))
                    || diffX > shift3 && (diffY / diffX < 0.6)) {
                DisplayMetrics dm = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(dm);

                boolean right = false, bottom = false;
                // The screen quadrant comes from where the fling started (e1), not where it ended.
                // It selects the per-quadrant command together with the direction.
                if ((double) dm.widthPixels / 2 < e1.getX()) {
                    right = true;
                }
                if ((1.0) * dm.heightPixels / 2 < e1.getY()) {
                    bottom = true;
                }

                // A start to the right of the end point means a leftward fling.
                if (e1.getX() - e2.getX() > 0) {
                    dispatchAction(FlingDirection.LeftFling, bottom, right);
                } else {
                    dispatchAction(FlingDirection.RightFling, bottom, right);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null if the lookup throws, so callers must handle a missing view.
     */
    public View getContentView() {
        View contentView = null;
        try {
            contentView = this.findViewById(android.R.id.content);
            return contentView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the icon of the package's first activity. Returns null when the package is not
     * installed.
     */
    Drawable getPackageIcon(String pkg) {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
			if (0 < pi.activities.length) {
				Drawable sentMessageImage = pi.activities[0].loadIcon(pm);
				return sentMessageImage;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void showMenu(CheckableItemList menu) {
        // Posted to the UI thread so menus can be requested from any thread.
        runOnUiThread(new DelayedCommandTask(this, menu));
    }

    private void showPopupMenu(CheckableItemList menu) {
        // The previous popup is dismissed before it is replaced, so at most one is open. A failing
        // dismiss does not stop the new one.
        if (actionPopup != null) {
            try {
                actionPopup.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The popup is 340 dp wide and is shown offset by 5 dp and 20 dp.
        actionPopup = new ActionPopupWindow(this, getContentView(),
                DimensionUtils.dpToPx(this, 340), menu, null);

        actionPopup.prepare();
        actionPopup.setMenuItemListener(gestureCallback);
        actionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        actionPopup
                .setOnDismissListener(new PopupDismissListener(this));

        int dimX = DimensionUtils.dpToPx(this, 5);
        int dimY = DimensionUtils.dpToPx(this, 20);
        try {
            actionPopup.showAt(Defaults.getDefaultCode(), dimX, dimY);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	CheckableItemList buildAppMenu() {
		CheckableItemList sub = new CheckableItemList(true);
		for (DataItem pkg : IconCache.loadShortcuts(this)) {
			jp.velvitia.hamoooooon.popupmenu.CheckableItem item = sub.addItem(0, -1, 0,
					pkg.screenName);
			Intent pkgIntent = new Intent();
			pkgIntent.putExtra("PackageName", pkg.name);
			item.setIntent(pkgIntent);
			item.setPackageName(pkg.name);
			item.setCheckable(true);
			Drawable icon = getPackageIcon(pkg.name);
			if (icon != null) {
				item.setIcon(icon);
			}
		}
		sub.addItem(0, 128, 0, this.getString(R.string.do_delete));
		// The built list is kept in checkedItems as well as returned.
		this.checkedItems = sub;
		return sub;
	}

	public void showDefaultFilterMenu() {
		showFilteredMenu(new AddAccountMenuCallback(this), false);

	}

	public void showAllFilterMenu() {
        showFilteredMenu(new UserIdMenuBinder(this), true);
    }

    /**
     * Returns null when the filter accepted no account, and callers then show nothing.
     */
    CheckableItemList buildAccountMenu(ItemFilter filter, boolean allowFavoriteTimeline) {
        CheckableItemList sub = new CheckableItemList(true);
		List<Account> timelineList = AppHelper.getAccounts(this, false);
		int skipIndex = AppHelper.getCurrentNumber(this);
		boolean hasMenuItems = false;
		for (Account user : timelineList) {
			// the current account is skipped unless all accounts are allowed
			if (allowFavoriteTimeline || (skipIndex != user.getId())) {
				if (filter.accept(sub, user)) {
					hasMenuItems = true;
				}
			}
		}
		if (hasMenuItems == false) {
			return null;
		}
		return sub;
	}

    /**
     * Returns null when no home account was accepted by the filter.
     */
    CheckableItemList buildHomeMenu(ItemFilter filter) {
        CheckableItemList sub = new CheckableItemList(true);
        boolean hasMenuItems = false;
        for (Account user : StringUtils.getHomeAccounts(this)) {
                if (filter.accept(sub, user)) {
                    hasMenuItems = true;
                }
            }
        if (hasMenuItems == false) {
            return null;
		}
		return sub;
	}
    /**
     * Returns null when no user was accepted by the filter.
     */
    CheckableItemList buildTimelineMenu(ItemFilter filter) {
        CheckableItemList sub = new CheckableItemList(true);
        boolean hasMenuItems = false;
        for (Account user : HamoooooonApplication.getInstance().getUserList()) {
            if (filter.accept(sub, user)) {
                hasMenuItems = true;
            }
        }
        if (hasMenuItems == false) {
            return null;
        }
        return sub;
    }


    public void addFilteredItem(int toMethod, String toMethod2, Integer folderNumber) {
		CheckableItemList menu = buildAccountMenu(new UserMenuItemAction(this, toMethod, toMethod2, folderNumber), false);
		if (menu != null) {
			showMenu(menu);
		}
    }

    public void showAccountChooser(final int toMethod, final String toMethod2, final Integer folderNumber) {
        List<Account> timelineList = AppHelper.getFilteredAccounts(this, false, StringUtils.getAccountFilter());
        // Labels are built in the same order as timelineList, so a chosen index maps straight back
        // to its account.
        String[] methodList = new String[timelineList.size()];
        for (int i = 0; i < timelineList.size(); i++) {
            methodList[i] = "@" + timelineList.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(methodList, new ShowUserListsClickListener(this, timelineList)).show();
    }

    public void addFilteredAccount(int toMethod, String toMethod2, Integer folderNumber) {
        CheckableItemList menu = buildAccountMenu(new AddUserMenuItemCallback(this, toMethod, toMethod2, folderNumber), false);
        if (menu != null) {
            showMenu(menu);
        }
    }


    public void addFilteredTimeline(int toMethod, String toMethod2, Integer folderNumber) {
        CheckableItemList menu = buildHomeMenu(new UserIntentAction(this, toMethod, toMethod2, folderNumber));
        if (menu != null) {
            showMenu(menu);
        }
    }

    public void addSearchItem(int toMethod, String toMethod2, Integer folderNumber) {
        List<FeedlyAccount> searchList = StringUtils.getFeedlyAccounts(this);
        // A search launcher item (type 64, no arguments) is added only when at least one Feedly
        // account exists.
        if ((!searchList.isEmpty())) {
            addLauncherItem(toMethod, toMethod2, folderNumber, "Search", 64, new ArrayList<String>());
        }
    }

    public void addFeedlyItem(int toMethod, String toMethod2, Integer folderNumber) {
        ArrayList<String> accounts = new ArrayList<String>();
        ArrayList<String> feedlyFeeds = new ArrayList<String>();
        List<FeedlyAccount> feedlyAccounts = StringUtils.getFeedlyAccounts(this);
        for (FeedlyAccount a : feedlyAccounts) {
            accounts.add(a.getDisplayName());
        }
        // No dialog appears without Feedly accounts. Labels follow the order of feedlyAccounts so
        // the listener can index into it.
        if (accounts.size() > 0) {
            String[] methodList = accounts.toArray(new String[0]);
            new AlertDialog.Builder(this).setItems(methodList,
                    new FeedlyAccountSelectListener(this, feedlyAccounts, toMethod, toMethod2, folderNumber)).show();
        }
    }

    void addLauncherItem(int toMethod, String toMethod2, Integer folderNumber, String title, int launcherType, List<String> args) {
        LauncherItem item = new LauncherItem();
        // Three modes in order of precedence. A folder number puts the item at position 0 in that
        // folder. Without toMethod2 it goes at position toMethod under the given title. Otherwise
        // it goes at position -1000, titled toMethod2, and the title argument is ignored.
        if (folderNumber != null) {
            item.setPosition(0);
            item.setTitle(title);
            item.setFolderNum(folderNumber);
        } else if (toMethod2 == null) {
            item.setPosition(toMethod);
            item.setTitle(title);
        } else {
            item.setPosition(-1000);
            item.setTitle(toMethod2);
        }
        item.setItemType(launcherType);
        // A null args list adds no arguments.
        if (args != null) {
            for (String a : args) {
                item.getArg().add(a);
            }
        }
        if (folderNumber != null) {
            IconCache.addItemToFolder(this, -1879048192, item);
        } else if (toMethod2 == null) {
            IconCache.addItem(this, item);
            // Only the appended case reloads the launcher items from settings.
            settings.reloadLauncherItems();
        } else {
            IconCache.insertItem(this, -1879048192, item);
        }
        // Views that can refresh are refreshed so the new item shows at once.
        if (this instanceof Refreshable) {
            ((Refreshable) this).refresh();
        }
    }

    public void addTimelineItem(int toMethod, String toMethod2, Integer folderNumber) {
        CheckableItemList menu = buildTimelineMenu(
                new UserListIntentAction(this, toMethod, toMethod2, folderNumber));
        if (menu != null) {
            showMenu(menu);
        }
    }

    public void showFilteredMenu(ItemFilter filter, boolean allowFavoriteTimeline) {
        CheckableItemList menu = buildAccountMenu(filter, allowFavoriteTimeline);
		if (menu != null) {
			showMenu(menu);
		}
    }

    public void showFirstListMenu() {
        CheckableItemList menu = buildAccountMenu(DEFAULT_COMMENT_FORMATTER, false);
        if (menu != null) {
            showMenu(menu);
        }
    }
    public void showSecondListMenu() {
        CheckableItemList menu = buildAccountMenu(DEFAULT_TEXT_FORMATTER, false);
        if (menu != null) {
            showMenu(menu);
        }
    }


    void buildTwitterMenu(CheckableItemList sub) {

		// Cleared first so rebuilding the same list does not duplicate entries.
		sub.clear();

		// Items with id 1032 carry their target in the "URL" extra.
		MenuItem ConnectItem = sub.addItem(0, (int) 1032, 0,
				getString(R.string.outer_twitter_activity)).setIcon(
				R.drawable.ic_menu_goto);
		Intent connectIntent = new Intent();
		connectIntent.putExtra("URL", "https://twitter.com/i/connect");
		ConnectItem.setIntent(connectIntent);

		MenuItem discoverItem = sub.addItem(0, (int) 1032, 0,
				getString(R.string.outer_twitter_discover)).setIcon(
				R.drawable.ic_menu_goto);
		Intent discoverIntent = new Intent();
		discoverIntent.putExtra("URL", "https://twitter.com/i/discover");
		discoverItem.setIntent(discoverIntent);

		sub.addItem(0, 112, 0, "Favstar").setIcon(
				R.drawable.ic_menu_goto);
		sub.addItem(0, 111, 0, this.getString(R.string.menu_twilog))
				.setIcon(R.drawable.ic_menu_goto);
		sub.addItem(0, 117, 0, "Favolog").setIcon(
				R.drawable.ic_menu_goto);

		MenuItem HTTPMenuItem = sub.addItem(0, (int) 1032, 0, "whotwi").setIcon(
				R.drawable.ic_menu_goto);
		Intent httpReqIntent = new Intent();
		httpReqIntent.putExtra("URL", "http://whotwi.com/user/" + AppHelper.getUserName(this));
		HTTPMenuItem.setIntent(httpReqIntent);

		MenuItem folderMenuItem = sub.addItem(0, (int) 1032, 0,
				this.getString(R.string.favotter)).setIcon(
				R.drawable.ic_menu_goto);
		Intent folderItentnt = new Intent();
		folderItentnt.putExtra("URL", "http://favotter.net/user/" + AppHelper.getUserName(this));
		folderMenuItem.setIntent(folderItentnt);


		// Each shortcut uses id 125 and carries its package in the "PackageName" extra, which is
		// also set on the item.
		for (DataItem pkg : IconCache.loadShortcuts(this)) {
			jp.velvitia.hamoooooon.popupmenu.CheckableItem item = sub.addItem(0, (int) 125, 0,
					pkg.screenName);
			Intent pkgIntent = new Intent();
			pkgIntent.putExtra("PackageName", pkg.name);
			item.setIntent(pkgIntent);
			item.setPackageName(pkg.name);
			Drawable icon = getPackageIcon(pkg.name);
			if (icon != null) {
				item.setIcon(icon);
			}
		}
		sub.addItem(0, (int) 124, 0,
				this.getString(R.string.add_shortcut));
		sub.addItem(0, (int) 129, 0,
				this.getString(R.string.delete_shortcut));

	}

	void buildSubMenu(SubMenu sub) {
		sub.clear();

		sub.add(0, (int) 112, 0, "Favstar");
		sub.add(0, (int) 111, 0, this.getString(R.string.menu_twilog));
		sub.add(0, (int) 117, 0, "Favolog");
		// Entries come from settings.savedFilterItems, not from the shortcut cache used by
		// buildTwitterMenu.
		for (DataItem pkg : settings.savedFilterItems) {
			MenuItem item = sub.add(0, (int) 125, 0, pkg.screenName);
			Intent pkgIntent = new Intent();
			pkgIntent.putExtra("PackageName", pkg.name);
			item.setIntent(pkgIntent);
		}
		sub.add(0, (int) 124, 0,
				this.getString(R.string.add_shortcut));
		sub.add(0, (int) 126, 0,
				this.getString(R.string.clear_shortcut));
	}


    /**
     * Collects the distinct screen names seen for each source, so duplicates collapse. For
     * example, posts A/u1, A/u1 and B/u2 give A:[u1] and B:[u2]. Hashtable key order decides the
     * order of sources and the set decides the order of names, so neither follows the input. An
     * empty list gives an empty result.
     */
    public static List<SourceItem> groupBySource(List<PostItem> sList) {
		Hashtable<String, Set<String>> peakMap = new Hashtable<>();
		for (PostItem info : sList) {
			if (peakMap.get(info.getSourceName()) == null) {
				Set<String> newList = new HashSet<>();
				newList.add(info.getScreenName2());
				peakMap.put(info.getSourceName(), newList);
			} else {
				peakMap.get(info.getSourceName()).add(info.getScreenName2());
			}
		}
		List<SourceItem> items = new ArrayList<>();
		for (String src : peakMap.keySet()) {
			Set<String> userList = peakMap.get(src);
			List<String> s = new ArrayList<>();
			s.addAll(userList);
			SourceItem item = new SourceItem(src, s);
			items.add(item);
		}
		return items;
	}

    public List<PostItem> getPinnedItems() {
        List<PostItem> returnResult = new ArrayList<>();
        // Keeps only replies to others, in timeline order.
        for (PostItem dItem : getTweets2()) {
            if (dItem.isReplyToOthers()) {
                returnResult.add(dItem);
            }
        }
        return returnResult;

    }

}
