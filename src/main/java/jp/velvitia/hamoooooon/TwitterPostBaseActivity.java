package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Pattern;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.popupmenu.ActionPopupWindow;
import jp.velvitia.hamoooooon.popupmenu.MenuItemListener;
import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.MessageIdentity;
import jp.velvitia.hamoooooon.gsonmodel.TtsDicItem;
import jp.velvitia.hamoooooon.feedly.FeedlyPrefs;
import jp.velvitia.hamoooooon.instagram.AuthListener;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.tweetmarker.TweetMarkerClient;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.ViewGroup;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import jp.velvitia.hamoooooon.popupmenu.DimensionUtils;
import jp.velvitia.hamoooooon.support.AppConfig;
import android.app.Activity;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import java.io.Serializable;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import jp.velvitia.hamoooooon.database.TweetDbHelper;
import jp.velvitia.hamoooooon.listmenu.ItemList;
import twitter4j.User;
import jp.velvitia.hamoooooon.facebook.FacebookUtil;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.support.TimelineMenuItem;
import jp.velvitia.hamoooooon.tumblr.TumblrClient;
import com.google.gson.Gson;
import jp.velvitia.gsonmodel.GeoCodeResult;
import jp.velvitia.gsonmodel.GeoItem;
import jp.velvitia.hamoooooon.database.SettingMapHelper;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;
import twitter4j.UserList;
import java.io.OutputStream;
import android.text.ClipboardManager;
import android.text.Editable;
import java.net.URLEncoder;
import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.dialog.TimelineSeekMoveDialogFragment;
import jp.velvitia.hamoooooon.popupmenu.CheckableItem;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentTransaction;
import jp.velvitia.hamoooooon.dialog.PublicTimelineDialogFragment;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;
import jp.velvitia.hamoooooon.instagram.InstagramAuthClient;
import android.view.ContextMenu;
import java.io.File;
import jp.velvitia.hamoooooon.filter.FolderRule;
import jp.velvitia.hamoooooon.gsonmodel.EvernoteTag;
import android.app.Dialog;
import android.widget.Button;
import jp.velvitia.hamoooooon.dialog.ConfirmCloseDialogFragment;
import jp.velvitia.hamoooooon.evernote.EvernoteSender;
import java.util.Collection;
import twitter4j.RateLimitStatus;
import twitter4j.Status;
import twitter4j.Trends;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import jp.velvitia.hamoooooon.gsonmodel.PostSlot;
import jp.velvitia.hamoooooon.support.PostMenuItem;
import android.content.ComponentName;
import android.os.Environment;
import android.util.Log;
import java.io.IOException;
import jp.velvitia.hamoooooon.billing.exception.BillingException;
import jp.velvitia.hamoooooon.dialog.MashAppDialogFragment;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;
import jp.velvitia.hamoooooon.gsonmodel.ReadsLaterItem;
import jp.velvitia.hamoooooon.database.HamoooooonDbHelper;
import jp.velvitia.hamoooooon.database.UserColor;
import jp.velvitia.hamoooooon.dialog.MuteFragment;
import android.view.inputmethod.InputMethodManager;


import jp.velvitia.hamoooooon.database.TwitterUserDbHelper;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyEntry;


import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import jp.velvitia.hamoooooon.dialog.TwitterUserReplyDialogFragment;
import jp.velvitia.hamoooooon.gsonmodel.MessageBody;
import twitter4j.media.MediaProvider;
import android.content.ContentResolver;
import android.graphics.Matrix;
import android.os.BatteryManager;
import android.os.ParcelFileDescriptor;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;

import jp.velvitia.hamoooooon.support.ImageFileInfo;
import jp.velvitia.hamoooooon.support.TwitterKeys;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;
import twitter4j.media.ImageUpload;
import twitter4j.media.ImageUploadFactory;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.provider.MediaStore;
import jp.velvitia.hamoooooon.gsonmodel.ShareTextSlot;
import java.text.SimpleDateFormat;
import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;
import org.json.JSONException;
import android.location.LocationProvider;
import android.text.Html;
import jp.velvitia.hamoooooon.tumblr.PostType;
import twitter4j.GeoLocation;
import twitter4j.MediaEntity;
import twitter4j.URLEntity;
import jp.velvitia.hamoooooon.database.UserListIndex;
import jp.velvitia.hamoooooon.gsonmodel.EvernoteNoteBook;

import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.MenuItemType;
import android.view.KeyEvent;

/**
 * Abstract base for activities that post and list messages. It receives location, handler,
 * text-change, click, action and dialog callbacks, and routes menu and dialog actions through
 * handleRequestAction. Subclasses supply the input box, the accounts and the list that these
 * actions work on.
 * It builds the popup menus for replies, tags, lists, templates and places, the per-item and
 * multi-select context menus, and the confirmation dialogs for post actions, and runs their
 * work on new threads.
 */
public abstract class TwitterPostBaseActivity extends BaseActivity implements LocationListener, Handler.Callback,
		TextWatcher, View.OnClickListener, ActionHandler, DialogViewClickListener {
	public static ItemFilter DEFAULT_COMMENT_FORMATTER = new UserMenuBinder();

	/**
	 * This static formatter instance is shared by every activity of this type.
	 */
	public static ItemFilter DEFAULT_TEXT_FORMATTER = new UserMenuBinderAlt();
	ActionPopupWindow actionPopup;
	String savedQuery;

	/**
	 * Not assigned in this class; showAlbumList dereferences it, so it must be set before that
	 * runs.
	 */
	protected AppConfig settings;
	GestureDetector gestureDetector;
	TextView statusText;
	PopupWindow popupWindow;
	LocationManager gpsLocationManager;
	LocationManager networkLocationManager;
	private Uri fileUri;
	protected boolean gridMode = false;
	boolean forceRefresh = false;
	long lastMarkedId = -1;
	int lastMarkedPosition = -1;
	boolean loadingMore = false;
	Float fontSize = null;
	protected AdapterView.OnItemLongClickListener itemLongClickListener = new TweetItemLongClickListener(this);
	boolean initialized = false;
	boolean inputExpanded = false;
	public boolean busy = false;
	private MenuItemListener menuItemListener = new OptionsMenuListener(this);
	boolean menuVisible = false;
	CheckableItemList checkableItems = null;
	boolean selectionMode = false;
	boolean selectionDirty = false;
	ItemCallback itemCallback = new ItemCallbackHandler(this);
	Map<MessageIdentity, Long> messageTimes = new HashMap<>();
	CopyOnWriteArraySet<String> processingIds = new CopyOnWriteArraySet<>();
	AuthListener authListener = new InstagramAuthHandler(this);
	FeedlyPrefs feedlyPrefs = null;
	protected Handler handler2 = null;
	protected String draftText = "";
	protected String draftHint = "";
	protected long draftReplyId = -1L;
	protected String draftScreenName = "";
	protected String draftUrl = "";
	protected UserList statusUpdate = null;
	protected int pageNumber = 1;
	protected AdapterView.AdapterContextMenuInfo contextMenuInfo = null;
	private PostItem currentItem = null;
	boolean textChanged = false;
	Long pendingStatusId = null;
	UserContextMenu asyncTask = null;
	boolean mentionPending = false;
	List<Uri> attachedUris = new ArrayList<>();
	Map<String, List<String>> keywordMap = new HashMap<>();
	ProgressDialog progressDialog = null;
	Integer cursorPosition = null;
	String pendingUrl = null;
	LocationListener locationListener = null;
	Location lastLocation = null;
	Timer locationTimer = null;
	boolean locationFound = false;
	private final BroadcastReceiver broadcastReceiver = new ExpandEndReceiver(this);

	public boolean supportsReply() {
		return true;
	}

	public boolean supportsDelete() {
		return true;
	}

	public boolean supportsShare() {
		return true;
	}

	public void showRetweetDialog(final PostItem msg) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Retweet and Post Comment");
		View view = getLayoutInflater().inflate(R.layout.comment_retweet_dialog, null);
		final PostItem tt;
		// For a repost the dialog shows and links the inner item, but the positive button still
		// receives the outer msg.
		if (msg.getRepostedItem() != null) {
			tt = msg.getRepostedItem();
		} else {
			tt = msg;
		}
		final EditText etext = (EditText) view.findViewById(R.id.EditSearchText);
		String custom = PreferenceKey.CommentRetweetCustomText.getStringValue();
		String perma = tt.getPermalink();
		if (perma == null) {
			perma = "";
		}
		// [PERMALINK] is replaced before [CURSOR] is looked up, so the cursor offset already
		// includes the inserted link length when the link comes first. Without a [CURSOR] token
		// the cursor goes to offset 0. Every [CURSOR] token is removed, and the first one sets the
		// position.
		custom = custom.replace("[PERMALINK]", perma);
		int pos = custom.indexOf("[CURSOR]");
		if (pos < 0) {
			pos = 0;
		}
		custom = custom.replace("[CURSOR]", "");
		etext.setText(custom);
		ImageView pict = view.findViewById(R.id.retweet_pict);
		TextView retweet = view.findViewById(R.id.retweet);
		TextView rt_body = view.findViewById(R.id.rt_body);
		rt_body.setText(tt.getRawText());
		ImageKey key = new ImageKey(tt.getAvatarUrlOfSize((String) null));
		ImageLoader.getInstance().load(handler2, key, pict, true, null, true, false, tt.getScreenName2(), false, true, tt);
		String rttext = tt.getScreenName2() + " Tweet";
		retweet.setText(rttext);
		builder.setView(view);
		builder.setPositiveButton("Retweet And Post", new RetweetCommentClickListener(this, etext, msg));
		builder.setNegativeButton("Cancel", new RetweetCommentCancelListener(this));
		final AlertDialog alert2 = builder.create();
		alert2.show();
		// Focus is requested only after show(), once the dialog's views are attached.
		focusEditText(etext, 400, false, Integer.valueOf(pos));
	}

	void retweetWithComment(PostItem item, String comment) {
		runRetweetTask(AppHelper.getInstance2().getTwitter(this), item.getId3(), item, comment, -1, null);
	}

	public boolean isNewestFirst() {
		return false;
	}

	public String getDatePositionText(Date date) {
		String str = "";
		try {
			AbsListView activity = getListView();
			if (activity != null) {
				ValueHolder holder = findPositionByDate(activity, date);
				if (holder.second != null) {
					// read counts items up to and including the match, unread counts the rest.
					// With 10 items and a match at index 3 this gives "4:6". An empty list gives
					// second = -1 and so "0:0".
					int read = holder.second + 1;
					int unread = holder.first - holder.second - 1;
					str = read + ":" + unread;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * @param list
	 * @param date
	 * @return first=total, second = position
	 */
	public ValueHolder findPositionByDate(AbsListView list, Date date) {
		// Returns first = item count and second = index of the first item at or past the date. In
		// oldest-first order that is the first item whose time is at or before the date. If no
		// item matches, second stays at the last index, and an empty list gives -1. A null list
		// leaves both unset, and an exception returns whatever was filled in so far.
		ValueHolder holder = new ValueHolder();
		try {
			if (list != null) {
				holder.first = list.getCount();
				int pos = list.getCount() - 1;
				int i;
				for (i = 0; i < holder.first; i++) {
					holder.payload = list.getItemAtPosition(i);
					long obj = StringUtils.getItemTime(holder.payload);
					if (isNewestFirst()) {
						if (obj >= date.getTime()) {
							pos = i;
							break;
						}
					} else if (obj <= date.getTime()) {
						pos = i;
						break;
					}
				}
				holder.second = pos;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return holder;
	}

	public void scrollToDate(Date date) {
		try {
			AbsListView activity = getListView();
			if (activity != null) {
				ValueHolder holder = findPositionByDate(activity, date);
				if (holder.second != null) {
					activity.setSelection(holder.second);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getGPlusQuery() {
		return getIntent().getStringExtra("GPlusQuery");
	}

	public String getGPlusUserId() {
		return getIntent().getStringExtra("GPlusUserId");
	}

	public String getGPAccountId() {
		return getIntent().getStringExtra("GPAccountID");
	}

	public void openGPlusUser(String user) {
		startGPlusUserList(user, getGPAccountId());
	}

	public void startGPlusUserList(String user, String account) {
		Intent timelineIntent = new Intent();
		timelineIntent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
		timelineIntent.putExtra("Type", "Gplus.Activity.List");
		timelineIntent.putExtra("GPlusUserId", user);
		timelineIntent.putExtra("GPAccountID", account);
		startActivity(timelineIntent);
	}

	public void startGPlusQueryList(String query, String account) {
		Intent timelineIntent = new Intent();
		timelineIntent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
		timelineIntent.putExtra("Type", "Gplus.Activity.List");
		timelineIntent.putExtra("GPlusQuery", query);
		timelineIntent.putExtra("GPAccountID", account);
		startActivity(timelineIntent);
	}

	public void openFeedlyStream(String id) {
		FeedlyAccount account = resolveFeedlyAccount();
		if (account != null) {
			Intent intent = MessageWrapperListActivity.createFeedlyEntryListIntent(account, id);
			startActivity(intent);
		}
	}


	public void loadInBackground(String url) {
		Thread thread = new Thread(new OpenFeedlyFeedRunnable(this, url));
		thread.start();
	}

	public void openSnsUserList(PostItem item) {
		startActivity(SnsUserListActivity.createGooglePlusIntent(getGPAccountId(), item.getScreenName2()));
	}

	protected String applyTtsDictionary(String text) {
		List<TtsDicItem> dic = settings.getTtsDictionary();
		if (dic != null) {
			for (Iterator<TtsDicItem> it = dic.iterator(); it.hasNext(); ) {
				TtsDicItem item = it.next();
				// Pattern.quote makes the original text match literally. Entries run in list
				// order, so later entries see the output of earlier ones. A null dictionary leaves
				// the text unchanged.
				text = text.replaceAll(Pattern.quote(item.getOrg()), item.getRep());
			}
		}
		return text;
	}

	public boolean isRetweetFlagSet() {
		return forceRefresh;
	}

	public void setRetweetFlag(boolean flag) {
		forceRefresh = flag;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return true;
	}

	public void onAccountChanged() {
		runOnUiThread(new TweetListRefreshRunnable(this));
	}

	protected void loadTimelineAsync(String timelineKey, String accountName) {
		loadTimelineTask(timelineKey, accountName, false);
	}

	protected void loadTimelineTask(String timelineKey, String accountName, boolean autoLoad) {
		// Each call starts a new plain thread, and overlapping calls are not merged.
		FetchUserIdTask task = new FetchUserIdTask(this, timelineKey, accountName, autoLoad);
		(new Thread(task)).start();
	}

	protected void setLastMarkedId(long id) {
		lastMarkedId = id;
	}

	protected long getLastMarkedId() {
		return lastMarkedId;
	}

	protected void scrollToTweet(long id, boolean touchIt) {
		scrollToTweetWithRetry(id, touchIt, false);
	}

	protected void scrollToTweetWithRetry(long id, boolean touchIt, boolean retry) {
		try {
			TextFormatter adapter = getTweetListAdapter();
			// Unless the user asked (touchIt) or this is a retry, scrolling needs at least 10
			// loaded items. Otherwise the id is only stored as the last marked id for later use.
			if (touchIt || retry || (adapter != null && adapter.getCount() >= 10)) {
				if (adapter != null) {
					int count = adapter.getCount();
					int pos = -1;
					for (int i = 0; i < count; i++) {
						// Linear search that stops at the first item with the id.
						if (id == adapter.getItem(i).getId()) {
							pos = i;
							break;
						}
					}
					if (pos >= 0) {
						ScrollToPositionTask task = new ScrollToPositionTask(this, pos, touchIt);
						// Posted through handler2, which onCreate creates last. Calling this
						// earlier throws, and the catch below swallows it.
						handler2.postDelayed(task, 250);
					} else {
						// A missing id is reported only for a user-triggered scroll and is silent
						// otherwise.
						if (touchIt) {
							AppHelper.showNotification(getActivity(), "Not found mark tweet...", Toast.LENGTH_SHORT);
						}
					}
				}
			} else {
				setLastMarkedId(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void markTweetAsRead(String timeline, boolean auto) {
		try {
			TextFormatter adapter = getTweetListAdapter();
			if (adapter != null
					&& adapter.getCount() > 0) {
				// The marker is always the first visible row. It is saved only when that row is a
				// Status with a positive id.
				int pos = getTimelineListView().getFirstVisiblePosition();
				Object item = getTimelineListView().getItemAtPosition(pos);
				if (item instanceof Status) {
					Status status = (Status) item;
					if (status.getId() > 0) {
						HamoooooonApplication app = HamoooooonApplication.getInstance();
						app.markTweetRead("YOUR_TWEETMARKER_API_KEY",
								AppHelper.getUserName(this),
								timeline, status.getId() + "", auto);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getThemeResource() {
		return AppHelper.getThemeResId(this);
	}

	public void applyTheme() {
		int res = getThemeResource();
		setTheme(res);
	}

	protected void setLastMarkedPosition(int i) {
		lastMarkedPosition = i;
	}

	protected int getLastMarkedPosition() {
		return lastMarkedPosition;
	}

	public boolean useThemeOnCreate() {
		return true;
	}
	private final int initialCount = -2;


	protected int displayMode = 0;

    /**
     * Set by menu_rewrite_user_image so the item survives until the picked image comes back.
     */
	PostItem contextItem = null;
	ContextMenuPopupController accountHelper;

	ContextMenuPopupController getPollTask() {
		return accountHelper;
	}

	public boolean hasWindowTitle() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it is in place when the window is built.
		if (useThemeOnCreate()) {
			applyTheme();
		}
		super.onCreate(savedInstanceState);
		if (hasWindowTitle()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// requestWindowFeature must run before any setContentView, which is why it comes before
		// the content is set below.
		if (hasTitleBar()) {
			try {
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			} catch (Exception e) {
				e.printStackTrace();
				loadingMore = true;
			}
		}
		accountHelper = new ContextMenuPopupController(this);

		try {
			registerReceiver(this.broadcastReceiver, new IntentFilter(
					HamoooooonApplication.expandEndAction));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (HamoooooonApplication.getInstance().getPrefBool(PreferenceKey.FLAG_KEEP_SCREEN)) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (getLastMarkedPosition() > 0) {
			setContentView(getLastMarkedPosition());
		}
		// handler2 and settings exist only once onCreate finishes. onStart, onPause and onResume
		// dereference settings.
		handler2 = new Handler(this);
		settings = HamoooooonApplication.getInstance().getDataManager();
	}

	public boolean startRefreshTask(String id) {
		if (getTimelineListView() != null) {
			List<PostItem> items = getTweets2();
			// With no list view or no items, false is returned and no dialog is shown. Otherwise
			// dialog 701 stays up while entries are saved on a separate thread.
			if (items.size() != 0) {
				showDialog(701);
				new Thread(new SaveEntriesTask(this, items, id)).start();
				return true;
			}
		}
		return false;
	}

	public void clearTouchListener() {
		if (getTimelineListView() != null) {
			getTimelineListView().setOnTouchListener(null);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		clearTouchListener();
		String caption = getCaption();
		if (caption != null) {
			saveMessageCache(caption);
		}

		// Its own try block, so a popup failure still lets the marker code below run.
		try {
			if (accountHelper.getPopup() != null) {
				accountHelper.dismissPopup();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The read position is pushed on pause only when that timeline's auto-mark setting is
		// "ON_PAUSE". Keys other than timeline, mentions or a list key are ignored.
		String marker = getTweetMarkerKey();
		if (marker != null) {
			if (marker.equals("timeline")) {
				String setting = settings.getPrefString(PreferenceKey.TIMELINE_MARK_AUTO);
				if (setting.equals("ON_PAUSE")) {
					markTweetAsRead("timeline", false);
				}
			} else if (marker.equals("mentions")) {
				String setting = settings.getPrefString(PreferenceKey.MENTIONS_MARK_AUTO);
				if (setting.equals("ON_PAUSE")) {
					markTweetAsRead(marker, false);
				}
			} else if (TweetMarkerClient.isListKey(marker)) {
				String setting = settings.getPrefString(PreferenceKey.USERLIST_MARK_AUTO);
				if (setting.equals("ON_PAUSE")) {
					markTweetAsRead(marker, false);
				}
			}
		}
	}

    /**
     * The listener holds this activity.
     * Created once per activity with this activity passed in.
     */
	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(this);

	protected Float getFontSize() {
		return this.fontSize;
	}

	public void setGesture(View view) {
		if (view != null) {
			// The detector is created once and reused. The view's existing touch listener is
			// replaced; onPause clears it and onResume sets it again.
			if (gestureDetector == null) {
				gestureDetector = new GestureDetector(this, gestureListener);
			}
			view.setOnTouchListener(new GestureTouchListener(this));
		}
	}

	public boolean hasTextInput() {
		return true;
	}

	public boolean hasTitleBar() {
		return false;
	}

	@Override
	public void setTitle(CharSequence title) {
		if (hasTitleBar()) {
			setTitleText(title.toString());
		} else {
			super.setTitle(title);
		}
	}

	@Override
	public void setTitle(int resid) {
		if (hasTitleBar()) {
			setTitleText(getString(resid));
		} else {
			super.setTitle(resid);
		}
	}
	TextView titleText = null;
	String pendingText = null;

	/**
	 * Before onStart finds the title view, the title is buffered. Only the last one is kept, and
	 * onStart applies it.
	 */
	void setTitleText(String title) {
		if (titleText != null) {
			titleText.setText(title);
		} else {
			pendingText = title;
		}
	}
	WallPaperLoadTask currentPost = null;
	View enterKeyView = null;

	public boolean hasFetchTask() {
		return false;
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// Each cleanup has its own try so one failure does not skip the others. Fields are
			// nulled so onStart builds fresh objects.
			if (asyncTask != null) {
				asyncTask.dismissPopup();
				asyncTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (actionPopup != null) {
				actionPopup.dismiss();
				actionPopup = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (currentPost != null) {
				currentPost.clear();
				currentPost = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ImageView getHeaderImage() {
		return null;
	}

	public WallPaperTarget getFetchMode() {
		return WallPaperTarget.MAIN;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The header image is the target when there is one, otherwise the list view. The task is
		// dropped without running when no wallpaper is chosen.
		if (hasFetchTask()) {
			try {
				ImageView headerImage = getHeaderImage();
				if (headerImage != null) {
					currentPost = new WallPaperLoadTask(this, headerImage);
					currentPost.setTarget(getFetchMode());
					currentPost.chooseWallPaper();
					if (currentPost.hasWallPaper()) {
						currentPost.execute(new String[]{});
					} else {
						currentPost = null;
					}
				} else {
					currentPost = new WallPaperLoadTask(this, getTimelineListView());
					currentPost.setTarget(getFetchMode());
					currentPost.chooseWallPaper();
					if (currentPost.hasWallPaper()) {
						currentPost.execute(new String[]{});
					} else {
						currentPost = null;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		enterKeyView = findViewById(R.id.input);
		if (enterKeyView != null) {
			setLongClickMenu(enterKeyView);
		}
		try {
			if (Build.VERSION.SDK_INT >= 11) {
				StringUtils.applyLayerType(this, 0, 2);
			}
			if (hasTitleBar()) {
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
				LinearLayout barLayout = (LinearLayout) findViewById(R.id.titlebar1);
				barLayout.setOnClickListener(new TitleBarClickListener(this));
				titleText = (TextView) findViewById(R.id.title_text);
				titleText.setTextColor(Color.WHITE);
				// Applies a title set before the title view existed.
				if (pendingText != null) {
					titleText.setText(pendingText);
					pendingText = null;
				}
			}
			CustomButtonManager.getInstance().refreshButtons(this, "TwitterPostBaseActivity");
			// Auto-restore runs only on the first onStart that reaches this point. An exception
			// before initialized is set leaves it false, so the next onStart tries again.
			if (!initialized) {
				String timelineKey = getTweetMarkerKey();
				if (timelineKey != null) {
					if (timelineKey.equals("timeline")) {
						String setting = settings.getPrefString(PreferenceKey.TIMELINE_RESTORE_AUTO);
						// A timeline is restored at start only when its setting is exactly
						// "START_ACTIVITY".
						if (setting.equals("START_ACTIVITY")) {
							loadTimelineAsync("timeline", AppHelper.getUserName(getActivity()));
						}
					} else if (timelineKey.equals("mentions")) {
						String setting = settings.getPrefString(PreferenceKey.MENTIONS_RESTORE_AUTO);
						if (setting.equals("START_ACTIVITY")) {
							loadTimelineAsync("mentions", AppHelper.getUserName(getActivity()));
						}
					} else if (TweetMarkerClient.isListKey(timelineKey)) {
						String setting = settings.getPrefString(PreferenceKey.USERLIST_RESTORE_AUTO);
						if (setting.equals("START_ACTIVITY")) {
							loadTimelineAsync(timelineKey, AppHelper.getUserName(getActivity()));
						}
					}
				}
			}
			initialized = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (hasTextInput() && getPostEditText() != null) {
			getPostEditText().addTextChangedListener(this);
			getPostEditText().setOnKeyListener(new PostKeyListener(this));
		}
		View post = findViewById(R.id.postpost);
		if (post != null) {
			setLongClickMenu(post);
		}
		ListView cc = getTimelineListView();
		if (cc != null) {
			int ssss = settings.getDividerPixels();
			// A negative divider setting keeps the layout's divider. The height is set only when
			// it differs.
			if (ssss >= 0) {
				if (cc.getDividerHeight() != ssss) {
					cc.setDividerHeight(ssss);
				}
			}
			cc.setScrollingCacheEnabled(false);
			if (hasItemLongClick()) {
				cc.setOnItemLongClickListener(itemLongClickListener);
			}
		}
	}

	public boolean hasItemLongClick() {
		return true;
	}

	void openTumblrUrl() {
		SearchInputHandler handler = new SearchInputHandler(this);
		try {
			focusInput(AppHelper.showSearchDialog(handler, this, getString(R.string.open_tumblr_url_title), null, null, null, false), 300, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void close() {
		finish();
	}

	public void onNothing() {
	}

	/** After the list's rows were replaced in place; screens that keep more state override it. */
	public void onListUpdated() {
	}

	@Override
	public void onDialogClick(DialogInterface waitDialog, int buttonType, View v) {
		String url = "http://www.google.co.jp/search?q=" + ((SpannableStringBuilder) ((EditText) v.findViewById(R.id.EditSearchText)).getText()).toString();
		StringUtils.openUrl((Context) this, url);
	}


	/**
	 * reply status
     * The value -1 means none; every check tests for a value above 0.
	 */
	private long replyId = -1;

    /**
     * Starts at -1, which the shown code never changes.
     */
	private long pendingId = -1;
	protected boolean hideTitle = false;


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// replyId is stored only when positive, so a restore without the key keeps the field's -1.
		if (replyId > 0) {
			outState.putLong("ReplyId", replyId);
		}
		if (fileUri != null) {
			// The Uri is saved as its string form and parsed back on restore, and a parse failure
			// leaves fileUri unchanged.
			outState.putString("fileUriStr", fileUri.toString());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState.containsKey("ReplyId")) {
			replyId = savedInstanceState.getLong("ReplyId");
		}
		String file = savedInstanceState.getString("fileUriStr");
		if (file != null) {
			try {
				fileUri = Uri.parse(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public void onResume() {
		// These run before super.onResume, so the activity is registered and mentionPending is
		// cleared before any resume work.
		mentionPending = false;
		HamoooooonApplication.getInstance().setInForeground(true);
		super.onResume();
		try {
			String caption = getCaption();
			if (caption != null) {
				loadMessageCache(caption);
			}
			setGesture(getTimelineListView());
			if (getPostEditText() != null) {
				// A size of 0 or less keeps the EditText's own text size.
				if (settings.getEditTextSize() > 0f) {
					getPostEditText().setTextSize(settings.getEditTextSize());
				}
				updatePostHint();
			}
			IconCache.prepareUserCaches(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	LocationManager locationManager;
	public boolean gestureEnabled = false;
	private MenuItemListener gestureCallback = new OptionsMenuListener(this);
	CheckableItemList checkedItems = null;
	protected String contextPreference = "";
	private PostItem selectedMessage = null;


    Integer folderNumber;
    protected String contextName = "";
    LocationListener fallbackLocationListener;
    Timer timer;
    boolean locationPending;


    private void dispatchAction(FlingDirection command, boolean bottom, boolean right) {
        TimelineAction action = AppPreferences.getFlingCommand(this, command, bottom, right);
        // Any real action marks the menu flag and schedules a refresh 300 ms later. handler2
        // starts as null, so a subclass must assign it before flings reach here.
        if (action != TimelineAction.None) {
            setMenuOpen(true);
            this.handler2.postDelayed(new CloseMenuRunnable(this), 300L);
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
                this.handler2.postDelayed(new MoveTopUpdateRunnable(this), 300);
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
                if (getPostEditText() != null) {
                    getPostEditText().requestFocus();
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
            Account userAccount = AppHelper.getAccount(this, currentNumber);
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
		// Actions are refused for feed, photo, file and source items, in select mode, in grid view
		// and when no font size is set. The null font size check also keeps
		// getColumnIndex from running without one.
		return !((item.isFeedlyFeed()) || (item.isFeedlyEntry())) && !item.isFlickr() && !isMultiSelectMode()
				&& !(gridMode) && !item.isAppNetFile() && !item.isGooglePlus()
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
			HamoooooonApplication.getInstance().playNoticeSound(PreferenceKey.MENU_OPEN_SE_URL, 10000);
			getPollTask().showTweetMenu(item, getContentView());
		}  else if (item.hasExpandedContent() && behavior.equals("DETAIL")) {
			openTweet(item);
		} else {
			HamoooooonApplication.getInstance().playNoticeSound(PreferenceKey.MENU_OPEN_SE_URL, 10000);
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
            String shift1 = PreferenceKey.FlingDistance.getStringValue();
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

    void showPopupMenu(CheckableItemList menu) {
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

        actionPopup.setupWindow();
        actionPopup.setListener(gestureCallback);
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
        for (Account user : HamoooooonApplication.getInstance().getEvernoteAccounts()) {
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
        List<Account> timelineList = AppHelper.getAccounts(this, false, StringUtils.getAccountFilter());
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
            IconCache.saveItemToFolder(this, item);
        } else if (toMethod2 == null) {
            IconCache.saveItem(this, item);
            // Only the appended case reloads the launcher items from settings.
            settings.reloadLauncherItems();
        } else {
            IconCache.insertItem(this, item);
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
		MenuItem ConnectItem = sub.addItem(0, 1032, 0,
				getString(R.string.outer_twitter_activity)).setIcon(
				R.drawable.ic_menu_goto);
		Intent connectIntent = new Intent();
		connectIntent.putExtra("URL", "https://twitter.com/i/connect");
		ConnectItem.setIntent(connectIntent);

		MenuItem discoverItem = sub.addItem(0, 1032, 0,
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

		MenuItem HTTPMenuItem = sub.addItem(0, 1032, 0, "whotwi").setIcon(
				R.drawable.ic_menu_goto);
		Intent httpReqIntent = new Intent();
		httpReqIntent.putExtra("URL", "http://whotwi.com/user/" + AppHelper.getUserName(this));
		HTTPMenuItem.setIntent(httpReqIntent);

		MenuItem folderMenuItem = sub.addItem(0, 1032, 0,
				this.getString(R.string.favotter)).setIcon(
				R.drawable.ic_menu_goto);
		Intent folderItentnt = new Intent();
		folderItentnt.putExtra("URL", "http://favotter.net/user/" + AppHelper.getUserName(this));
		folderMenuItem.setIntent(folderItentnt);


		// Each shortcut uses id 125 and carries its package in the "PackageName" extra, which is
		// also set on the item.
		for (DataItem pkg : IconCache.loadShortcuts(this)) {
			jp.velvitia.hamoooooon.popupmenu.CheckableItem item = sub.addItem(0, 125, 0,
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
		sub.addItem(0, 124, 0,
				this.getString(R.string.add_shortcut));
		sub.addItem(0, 129, 0,
				this.getString(R.string.delete_shortcut));

	}

	void buildSubMenu(Menu sub) {
		sub.clear();

		sub.add(0, 112, 0, "Favstar");
		sub.add(0, 111, 0, this.getString(R.string.menu_twilog));
		sub.add(0, 117, 0, "Favolog");
		// Entries come from settings.savedFilterItems, not from the shortcut cache used by
		// buildTwitterMenu.
		for (DataItem pkg : settings.savedFilterItems) {
			MenuItem item = sub.add(0, 125, 0, pkg.screenName);
			Intent pkgIntent = new Intent();
			pkgIntent.putExtra("PackageName", pkg.name);
			item.setIntent(pkgIntent);
		}
		sub.add(0, 124, 0,
				this.getString(R.string.add_shortcut));
		sub.add(0, 126, 0,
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

	public void showTopUsersByCount() {
		List<PostItem> arr = getTweets2();
		// Returning early is required: the date range is seeded from element 0.
		if (arr.size() == 0) {
			return;
		}
		long maxDate = arr.get(0).getCreatedAt2().getTime();
		long minDate = arr.get(0).getCreatedAt2().getTime();
		Map<Long, Integer> map = new HashMap<Long, Integer>();
		Map<Long, User> userMap = new HashMap<Long, User>();
		for (PostItem message : arr) {
			if (maxDate < message.getCreatedAt2().getTime()) {
				maxDate = message.getCreatedAt2().getTime();
			}
			if (minDate > message.getCreatedAt2().getTime()) {
				minDate = message.getCreatedAt2().getTime();
			}
			User user = message.getTwitterUser();
			if (user == null) {
				// Tweets without a user object fall back to a CachedUser built from the tweet, so
				// every tweet is counted.
				user = new CachedUser(message);
			}
			if (user != null) {
				if (map.get(user.getId()) == null) {
					map.put(user.getId(), 1);
				} else {
					int cnt = map.get(user.getId());
					map.put(user.getId(), cnt + 1);
				}
				userMap.put(user.getId(), user);
			}
		}
		if (map.keySet().size() > 0) {
			// The newest date comes first. Cnt is every tweet scanned, including ones skipped for
			// having no user.
			String title = AppHelper.formatFullDate(new Date(maxDate)) + " - "
					+ AppHelper.formatFullDate(new Date(minDate)) + "(Cnt:" + arr.size() + ")";
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.UserListActivity");
			intent.putExtra("Type", "TweetUserRanking");
			Set<Long> uSet = userMap.keySet();
			long[] ids = new long[map.keySet().size()];
			int[] ranks = new int[map.keySet().size()];
			int c = 0;
			// userMap and map hold the same keys, so the arrays fill exactly. ids[i] and ranks[i]
			// describe the same user, and each User is also stored under its decimal id as the
			// extra key.
			for (long l : uSet) {
				intent.putExtra("" + l, (Serializable) userMap.get(l));
				ids[c] = l;
				ranks[c] = map.get(l);
				c++;
			}
			intent.putExtra("IdArray", ids);
			intent.putExtra("RankArray", ranks);
			intent.putExtra("UserId", "");
			intent.putExtra("Title", title);
			startActivity(intent);
		}
	}

	public void showTopUsersByStatusCount() {
		List<PostItem> arr = getTweets2();
		if (arr.size() == 0) {
			return;
		}
		long maxDate = arr.get(0).getCreatedAt2().getTime();
		long minDate = arr.get(0).getCreatedAt2().getTime();
		Map<Long, Integer> map = new HashMap<Long, Integer>();
		Map<Long, User> userMap = new HashMap<Long, User>();
		for (PostItem message : arr) {
			if (maxDate < message.getCreatedAt2().getTime()) {
				maxDate = message.getCreatedAt2().getTime();
			}
			if (minDate > message.getCreatedAt2().getTime()) {
				minDate = message.getCreatedAt2().getTime();
			}
			User user = message.getTwitterUser();
			// Unlike the count ranking, tweets with no user object are skipped here.
			if (user != null) {
				if (!map.containsKey(user.getId())) {
					map.put(user.getId(), user.getStatusesCount());
					userMap.put(user.getId(), user);
				} else {
					if (map.get(user.getId()) < user.getStatusesCount()) {
						map.put(user.getId(), user.getStatusesCount());
						userMap.put(user.getId(), user);
					}
				}
			}
		}
		if (map.keySet().size() > 0) {
			String title = AppHelper.formatFullDate(new Date(maxDate)) + " - "
					+ AppHelper.formatFullDate(new Date(minDate)) + "(Cnt:" + arr.size() + ")";
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.UserListActivity");
			intent.putExtra("Type", "TweetUserRanking");
			Set<Long> uSet = userMap.keySet();
			long[] ids = new long[map.keySet().size()];
			int[] ranks = new int[map.keySet().size()];

			int c = 0;
			for (long l : uSet) {
				intent.putExtra("" + l, (Serializable) userMap.get(l));
				ids[c] = l;
				ranks[c] = map.get(l);
				c++;
			}
			intent.putExtra("IdArray", ids);
			intent.putExtra("RankArray", ranks);
			intent.putExtra("UserId", "");
			intent.putExtra("Title", title);
			startActivity(intent);
		}
	}

	public void showTopUsersByCriterion(SortKey key) {
		List<PostItem> arr = getTweets2();
		if (arr.size() == 0) {
			return;
		}
		long maxDate = arr.get(0).getCreatedAt2().getTime();
		long minDate = arr.get(0).getCreatedAt2().getTime();
		Map<Long, Integer> map = new HashMap<Long, Integer>();
		Map<Long, User> userMap = new HashMap<Long, User>();
		for (PostItem message : arr) {
			if (maxDate < message.getCreatedAt2().getTime()) {
				maxDate = message.getCreatedAt2().getTime();
			}
			if (minDate > message.getCreatedAt2().getTime()) {
				minDate = message.getCreatedAt2().getTime();
			}
			User user = message.getTwitterUser();
			if (user != null) {
				int value = 0;
				// A null key makes this enum switch throw NullPointerException.
				switch (key) {
				case Followers:
					value = user.getFollowersCount();
					break;
				case Favorites:
					value = user.getFavouritesCount();
					break;
				case Friends:
					value = user.getFriendsCount();
					break;
				case Status:
					value = user.getStatusesCount();
					break;
				case Listed:
					value = user.getListedCount();
					break;
				case CreatedTime:
					// Account age in whole days, truncated: 36 hours gives 1.
					long dif = System.currentTimeMillis() - user.getCreatedAt().getTime();
					value = (int) (dif / TimeUnit.DAYS.toMillis(1));
					break;
				}
				if (!map.containsKey(user.getId())) {
					map.put(user.getId(), value);
					userMap.put(user.getId(), user);
				} else {
					// Keeps the largest value seen per user and the User object that reported it;
					// on a tie the first one stays.
					if (map.get(user.getId()) < value) {
						map.put(user.getId(), value);
						userMap.put(user.getId(), user);
					}
				}
			}
		}
		if (map.keySet().size() > 0) {
			String title = AppHelper.formatFullDate(new Date(maxDate)) + " - "
					+ AppHelper.formatFullDate(new Date(minDate)) + "(Cnt:" + arr.size() + ")";
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.UserListActivity");
			intent.putExtra("Type", "TweetUserRanking");
			Set<Long> uSet = userMap.keySet();
			long[] ids = new long[map.keySet().size()];
			int[] ranks = new int[map.keySet().size()];

			int c = 0;
			for (long l : uSet) {
				intent.putExtra("" + l, (Serializable) userMap.get(l));
				ids[c] = l;
				ranks[c] = map.get(l);
				c++;
			}
			intent.putExtra("IdArray", ids);
			intent.putExtra("RankArray", ranks);
			intent.putExtra("UserId", "");
			intent.putExtra("Title", title);
			String unit = "";
			switch (key) {
			case Followers:
				unit = "follower";
				break;
			case Favorites:
				unit = "favorites";
				break;
			case Friends:
				unit = "friends";
				break;
			case Status:
				unit = "tweets";
				break;
			case Listed:
				unit = "listed";
				break;
			case CreatedTime:
				unit = getString(R.string.created_time_days);
				break;
			}
			intent.putExtra("Unit", unit);
			startActivity(intent);
		}
	}

	@Override
	protected void onRefresh() {

	}

	public ListAdapter getCurrentAdapter() {
		return getTimelineListView() == null ? null : getTimelineListView().getAdapter();
	}

	public void notifyAdapterChanged() {
		ListAdapter adapter = getCurrentAdapter();
		// With no adapter there is nothing to notify, so a refresh is requested instead.
		if (adapter == null) {
			onRefresh();
		} else {
			// ListView wraps its adapter when headers or footers are added; the concrete adapter
			// sits inside.
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof TextFormatter) {
				((TextFormatter) adapter).notifyDataSetChanged();
			} else if (adapter instanceof TweetAdapter) {
				((TweetAdapter) adapter).notifyDataSetChanged();
			} else if (adapter instanceof TweetDbItemCursorAdapter) {
				((TweetDbItemCursorAdapter) adapter).notifyDataSetChanged();
			}
		}
	}

	/**
	 * position indexes the unwrapped adapter, so header rows are not counted. Any exception is
	 * printed and null returned.
	 */
	public PostItem getTweetAt(int position) {
		ListAdapter adapter = getCurrentAdapter();
		if (adapter == null) {
			return null;
		}
		if (adapter instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter ha = ((HeaderViewListAdapter) adapter);
			adapter = ha.getWrappedAdapter();
		}
		try {
			if (adapter instanceof TextFormatter) {
				TextFormatter ma = ((TextFormatter) adapter);
				Status message = ma.getItem(position);
				return new PostItem(message);
			} else if (adapter instanceof TweetAdapter) {
				TweetAdapter ma = (TweetAdapter) adapter;
				Status message = ma.getItem(position);
				return new PostItem(message);
			} else if (adapter instanceof MessageListAdapter) {
				return ((MessageListAdapter) adapter).getItem(position);
			} else if (adapter instanceof TweetDbItemCursorAdapter) {
				TweetDbItemCursorAdapter ma = (TweetDbItemCursorAdapter) adapter;
				return PostItem.fromDbItem(TweetDbHelper.fromCursor((Cursor) ma.getItem(position)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void forEachTweet(TweetCallback tc) {
		ListAdapter adapter = getCurrentAdapter();
		if (adapter == null) {
			return;
		}
		if (adapter instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter ha = ((HeaderViewListAdapter) adapter);
			adapter = ha.getWrappedAdapter();
		}
		if (adapter instanceof TextFormatter) {
			TextFormatter ma = (TextFormatter) adapter;
			for (int i = 0; i < ma.getCount(); i++) {
				Status message = ma.getItem(i);
				tc.onTweet(new PostItem(message));
			}
		} else if (adapter instanceof TweetAdapter) {
			TweetAdapter ma = (TweetAdapter) adapter;
			for (int i = 0; i < ma.getCount(); i++) {
				Status message = ma.getItem(i);
				tc.onTweet(new PostItem(message));
			}
		} else if (adapter instanceof MessageListAdapter) {
			MessageListAdapter ma = (MessageListAdapter) adapter;
			for (int i = 0; i < ma.getCount(); i++) {
				PostItem message = ma.getItem(i);
				tc.onTweet(message);
			}
		} else if (adapter instanceof TweetDbItemCursorAdapter) {
			// A failure partway through stops the walk; callbacks already made for earlier rows
			// stand.
			try {
				TweetDbItemCursorAdapter ma = (TweetDbItemCursorAdapter) adapter;
				int cnt = ma.getCount();
				for (int i = 0; i < cnt; i++) {
					tc.onTweet(PostItem.fromDbItem(TweetDbHelper.fromCursor((Cursor) ma.getItem(i))));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A new list in adapter order on each call; empty when there is no adapter.
	 */
	public List<PostItem> getTweets2() {
		List<PostItem> arr = new ArrayList<PostItem>();
		forEachTweet(new ListCollector(this, arr));
		return arr;
	}

	/**
	 * Only the two adapters that hold twitter4j items qualify; anything else gives null.
	 */
	public ArrayAdapter<Status> getArrayAdapter() {
		ListAdapter adapter = getCurrentAdapter();
		if (adapter == null) {
			return null;
		}
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof TextFormatter) {
			return (TextFormatter) adapter;
		} else if (adapter instanceof TweetAdapter) {
			return (TweetAdapter) adapter;
		}

		return null;
	}

	public BaseAdapter getBaseAdapter() {
		ListAdapter adapter = getCurrentAdapter();
		if (adapter == null) {
			return null;
		}
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof BaseAdapter) {
			return (BaseAdapter) adapter;
		}
		return null;
	}

	public ItemList getCustomAdapter() {
		ListAdapter adapter = getCurrentAdapter();
		if (adapter == null) {
			return null;
		}
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}

		if (adapter instanceof ItemList) {
			return (ItemList) adapter;
		}

		return null;
	}

	void showLikesRanking() {
		List<PostItem> arr = getTweets2();
		List<PostItem> list = new ArrayList<PostItem>();
		for (PostItem m : arr) {
			if (m.getFavoriteCount() > 0) {
				list.add(m);
			}
		}
		// Only tweets with at least one like take part. The list is parked in the application
		// under "LikesRank", and the opened screen looks it up through the matching ListID extra.
		Collections.sort(list, new IntIdComparator(this));
		if (list.size() > 0) {
			HamoooooonApplication.getInstance().putMessageList("LikesRank", list);
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "ListID");
			intent.putExtra("ListID", "LikesRank");
			startActivity(intent);
		}
	}

	void showRetweetRanking() {
		List<PostItem> arr = getTweets2();
		List<PostItem> list = new ArrayList<PostItem>();
		for (PostItem m : arr) {
			if (m.getRepostCount() > 0) {
				list.add(m);
			}
		}
		// Same hand-off as the likes ranking, keyed "RtRank"; only tweets with at least one repost
		// are kept.
		Collections.sort(list, new LongIdComparator(this));
		if (list.size() > 0) {
			HamoooooonApplication.getInstance().putMessageList("RtRank", list);
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "ListID");
			intent.putExtra("ListID", "RtRank");
			startActivity(intent);
		}
	}

	void showSearchResults(String q) {
		List<PostItem> arr = getTweets2();
		List<PostItem> list = new ArrayList<PostItem>();
		for (PostItem m : arr) {
			String text = m.getRawText();
			String title = m.getFeedlyTitle();
			// The feed title is prepended and entities applied, so the query matches that combined
			// text rather than only the raw text.
			if (title != null) {
				text = title + " " + text;
			}
			if (m.getTweet() != null) {
				text = TextFormatter.formatText(m.getTweet(), text);
			}
			// Case-sensitive. An empty query matches every tweet with text; a null query throws
			// once text is non-null.
			if (text != null && text.contains(q)) {
				list.add(m);
			}
		}
		// Nothing is opened when no tweet matches.
		if (list.size() > 0) {
			HamoooooonApplication.getInstance().putMessageList("TLSearch", list);
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "ListID");
			intent.putExtra("ListID", "TLSearch");
			startActivity(intent);
		}
	}
	boolean npasteDialogShown = false;
	boolean betweenWordsDialogShown = false;

	void showPasteDialog() {
		createPasteDialog(false, null);
	}

	void createPasteDialog(final boolean startFromIntent, String presetText) {
		npasteDialogShown = false;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.npaste_dialog, null);

		final TextView textView = (TextView) layout.findViewById(R.id.body);
		final SeekBar seekBar = (SeekBar) layout.findViewById(R.id.seekbar);
		final EditText editBox = (EditText) layout.findViewById(R.id.edittext);
		Spinner spinner = (Spinner) layout.findViewById(R.id.spinner);
		if (presetText != null) {
			editBox.setText(presetText);
		}
		final PreferenceKey key = PreferenceKey.NPASTE_HISTORY;
		if (key != null) {
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item);
			List<String> list = key.getHistory(this);
			// History is shown in reverse of the order getHistory returns. Position 0 is the
			// "[History]" label and position 1 is "[Clear History]" only when history exists, so
			// entry positions shift by one or two.
			Collections.reverse(list);
			spinnerArrayAdapter.add("[History]");
			if (list.size() > 0) {
				spinnerArrayAdapter.add("[Clear History]");
			}
			for (String h : list) {
				spinnerArrayAdapter.add(h);
			}
			spinner.setAdapter(spinnerArrayAdapter);
			spinner.setOnItemSelectedListener(new PasteHistorySpinnerListener(this, key,
					spinnerArrayAdapter, editBox));
		} else {
			spinner.setVisibility(View.GONE);
		}

		// Range 0 to 100, starting at 5. The label is set by hand because the change listener only
		// fires on later moves.
		seekBar.setMax(100);
		seekBar.setProgress(5);
		seekBar.setOnSeekBarChangeListener(new SeekBarLabelUpdater(this, textView));
		textView.setText("n:" + seekBar.getProgress());
		final AlertDialog d = new AlertDialog.Builder(this).setTitle("n Paste").setView(layout)
				.setPositiveButton("Paste", new ReplaceTextClickListener(this, seekBar, startFromIntent, editBox, key)).create();
		// Launched from an intent, dismissing the dialog finishes the activity.
		if (startFromIntent) {
			d.setOnDismissListener(new PasteDialogDismissListener(this));
		}
		d.show();
		// Focus is requested after a 400 delay so it lands once the dialog is shown.
		focusInput(editBox, 400, false);
	}

	// Inserts the gap words after each character of the source text, cycling through them.
	void pasteBetweenWords(EditText bodyText, EditText a1, EditText a2, EditText a3, boolean lastw,
			boolean startedByIntent) {
		try {
			EditText dst = getPostEditText();
			if (!startedByIntent && dst == null) {
				return;
			}
			String src = bodyText.getText().toString();
			String gap1 = a1.getText().toString();
			String gap2 = a2.getText().toString();
			String gap3 = a3.getText().toString();
			List<String> list = new ArrayList<String>();
			list.add(gap1);
			if (gap3.length() > 0 && gap2.length() > 0) {
				list.add(gap2);
				list.add(gap3);
			} else if (gap2.length() > 0) {
				list.add(gap2);
			}
			if (src.length() > 0 && gap1.length() > 0) {
				StringBuilder sb = new StringBuilder();
				int len = src.length();

				for (int i = 0; i < len; i++) {
					// Splits by UTF-16 char, so a surrogate pair gets a gap inserted between its
					// halves.
					sb.append(src.substring(i, i + 1));
					boolean isLast = i + 1 == len;
					if (!isLast || lastw) {
						sb.append(list.get(i % list.size()));
					}
				}
				// When launched for a result, the text goes back under "replace_key" and the
				// activity finishes instead of editing a post box.
				if (startedByIntent) {
					Intent intent = new Intent();
					intent.putExtra("replace_key", sb.toString());
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					if (sb.length() > 0) {
						dst.getText().append(sb.toString());
					}
				}
			} else if (startedByIntent) {
				// Nothing to paste: the plug-in closes, as when its dialog is closed unconfirmed.
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void showBetweenWordsDialog() {
		createBetweenWordsDialog(false, null);
	}

	void createBetweenWordsDialog(final boolean startFromIntent, String presetText) {
		betweenWordsDialogShown = false;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.between_the_word, null);
		final EditText bodyText = (EditText) layout.findViewById(R.id.bodytext);
		final EditText a1 = (EditText) layout.findViewById(R.id.betweenword);
		final EditText a2 = (EditText) layout.findViewById(R.id.betweenword2);
		final EditText a3 = (EditText) layout.findViewById(R.id.betweenword3);
		final CheckBox lastw = (CheckBox) layout.findViewById(R.id.is_lastword);
		// The checkbox starts from the stored HasamAtEnds value; that value is also passed to the
		// listener along with the box.
		final boolean saved = PreferenceKey.HasamAtEnds.getBooleanValue();
		lastw.setChecked(saved);
		if (presetText != null) {
			bodyText.setText(presetText);
		}
		AlertDialog d = new AlertDialog.Builder(this).setView(layout)
				.setPositiveButton("Paste", new SearchOptionsClickListener(this, lastw, saved, bodyText, a1, a2, a3, startFromIntent)).create();
		// Launched from an intent, a dismiss without confirming finishes the activity.
		if (startFromIntent) {
			d.setOnDismissListener(new FinishOnUnconfirmedDismissListener(this));
		}
		d.show();
		focusInput(bodyText, 400, false);
	}

	public void showAlbumList() {
		List<PostItem> arr = getTweets2();
		List<PostItem> list = new ArrayList<PostItem>();
		for (PostItem m : arr) {
			if (StringUtils.hasImage(this, m)) {
				list.add(m);
			}
		}
		if (list.size() > 0) {
			HamoooooonApplication.getInstance().putMessageList("Album", list);
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "ListID");
			intent.putExtra("ListID", "Album");
			// ImageLarge is only added when the preference is on; otherwise the extra is absent.
			if (settings.getPrefBool(PreferenceKey.IMAGETWEET_PICT_SIZE)) {
				intent.putExtra("ImageLarge", true);
			}
			startActivity(intent);
		}
	}

	public TextFormatter getTweetListAdapter() {
		ListAdapter adapter = getCurrentAdapter();
		if (adapter == null) {
			return null;
		}
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof TextFormatter) {
			return (TextFormatter) adapter;
		}
		return null;
	}

	/**
	 * The list's adapter when it holds posts (MessageListAdapter), else null.
	 */
	public MessageListAdapter getMessageListAdapter() {
		ListAdapter adapter = getCurrentAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof MessageListAdapter) {
			return (MessageListAdapter) adapter;
		}
		return null;
	}

	protected void addMediaMenuItems(Menu menu) {
		if (!hasAttachments()) {
			// The gallery item uses Menu.FIRST + 122 as its id, while the others use their string
			// resource id, so the menu handler must match on those ids.
			menu.add(0, Menu.FIRST + 122, 0, getString(R.string.from_gallery));

			menu.add(0, R.string.image_from_camera, 0, getString(R.string.image_from_camera));
			menu.add(0, R.string.from_video_gallery, 0, getString(R.string.from_video_gallery));
			menu.add(0, R.string.video_from_camera, 0, getString(R.string.video_from_camera));
		} else {
			menu.add(0, Menu.FIRST + 122, 0, getString(R.string.more_from_gallery));
			menu.add(0, R.string.image_from_camera, 0, getString(R.string.more_image_from_camera));
			menu.add(0, R.string.clear_input_stream, 0, getString(R.string.clear_input_stream));
			List<Uri> list = getAttachments();
			if (list != null) {
				for (Uri uri : list) {
					// Every attachment item shares one id; the Uri extra in its intent tells them
					// apart.
					MenuItem item = menu.add(0, R.string.confirm_uri_image, 0,
							getString(R.string.confirm_uri_image) + uri.toString());
					Intent intent = new Intent();
					intent.putExtra("Uri", uri);
					item.setIntent(intent);
				}
			}
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The flag is cleared before rebuilding, so the full menu rebuild happens once per time
		// the flag is set.
		if (this.isRetweetFlagSet()) {
			this.setRetweetFlag(false);
			menu.clear();

			return onCreateOptionsMenu(menu);
		}
		return super.onPrepareOptionsMenu(menu);
	}
   ContextMenuPopupController postController;


   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // The base class adds its items first, so the items built here follow them.
      super.onCreateOptionsMenu(menu);
      boolean hasInstagram = HamoooooonApplication.getInstance().getInstagramAccount() != null;
      String fbId = HamoooooonApplication.getInstance().getFacebookId();
      // Each account check runs once, before the loop, so a session is opened at most once per
      // menu build. Each flag is then reused by every case that needs it.
      boolean hasFacebook = FacebookUtil.openSession(this, false) != null;

      boolean hasTumblr = TumblrClient.fromSavedCredentials() != null;
      // This is the same test as hasInstagram. The search and my-page cases read this flag, and
      // the Instagram cases read the other.
      boolean hasPermissionedInstagramUser = HamoooooonApplication.getInstance().getInstagramAccount() != null;
      // Fetched once and shared by the Google+ search entry and the GOOGLEPLUS_ACCOUNT case. It
      // may be null, so both places check it.
      List<Account> list3 = StringUtils.getGooglePlusAccounts(this);
      // build the menu in the order of the configured menu items
      for (TimelineMenuItem item : settings.secondaryMenuItems) {
         // The menu follows the order of settings.secondaryMenuItems. A duplicate entry adds its
         // items twice. An empty list leaves only the super items and the fixed items after the
         // loop. Many items carry a bare Intent with extras but no target. The selection handler
         // has to consume those ids, because an item that is not handled falls back to starting
         // its Intent.
         switch (item) {
            case OUTER_WEBSITE: {
               // With no content view the full submenu is built now. Otherwise only the single
               // entry 127 is added.
               if (getContentView() == null) {
                  SubMenu menuWeb = menu.addSubMenu(getString(R.string.outer_website)).setIcon(android.R.drawable.ic_menu_more);
                  this.buildSubMenu(menuWeb);
               } else
                  menu.add(0, 127, 0, getString(R.string.outer_website)).setIcon(android.R.drawable.ic_menu_more);

               break;
            }
            case SEARCH_MENU: {
               SubMenu menuSearch = menu.addSubMenu(getString(R.string.serach_menu_title)).setIcon(android.R.drawable.ic_menu_search);
               menuSearch.add(0, 113, 0, getString(R.string.tweet_search));
               menuSearch.add(0, 114, 0, "Google");
               menuSearch.add(0, 115, 0, getString(R.string.user_search));
               menuSearch.add(0, 116, 0, getString(R.string.id_input));
               menuSearch.add(0, 118, 0, getString(R.string.timeline_search));
               menuSearch.add(0, 200, 0, "Bing Search");
               // The twilog entry carries the current user's name under "id" for the handler.
               MenuItem mitw = menuSearch.add(0, 150, 0, getString(R.string.twilog_search));
               Intent intent = new Intent();
               intent.putExtra("id", AppHelper.getUserName(this));
               mitw.setIntent(intent);
               // The following entries appear only when their service is set up. The Evernote
               // entry needs at least one user in the list, and the Google+ entry needs at least
               // one Google+ account.
               if (HamoooooonApplication.getInstance().getTumblrBlogNames() != null)
                  menuSearch.add(0, R.string.tumblr_tag_search, 0, getString(R.string.tumblr_tag_search));
               if (HamoooooonApplication.getInstance().getEvernoteAccounts().size() > 0) {
                  menuSearch.add(0, R.string.evernote_search_menu, 0, getString(R.string.evernote_search_menu));
               }
               if (HamoooooonApplication.getInstance().isExternalServiceAuthorized()) {
                  menuSearch.add(0, R.string.flickr_search, 0, getString(R.string.flickr_search));
               }
               if (hasPermissionedInstagramUser)
                  menuSearch.add(0, R.string.instagram_tag_search, 0, getString(R.string.instagram_tag_search));
               if (hasFacebook) {
                  menuSearch.add(0, R.string.facebook_search, 0, getString(R.string.facebook_search));
                  menuSearch.add(0, R.string.place_search_fb, 0, getString(R.string.place_search_fb));
                  menuSearch.add(0, R.string.page_search_fb, 0, getString(R.string.page_search_fb));
                  menuSearch.add(0, R.string.user_search_fb, 0, getString(R.string.user_search_fb));
               }
               if (list3 != null && list3.size() > 0)
                  menuSearch.add(0, R.string.googleplus_search, 0, getString(R.string.googleplus_search));
               break;
            }

            case POST_IMAGE: {
               SubMenu menuImage = menu.addSubMenu(getString(R.string.base_menu_image)).setIcon(android.R.drawable.ic_menu_gallery);
               this.addMediaMenuItems(menuImage);
               break;
            }
            case MYPAGE: {
               SubMenu menuMyPage = menu.addSubMenu(getString(R.string.option_menu_mypage)).setIcon(android.R.drawable.ic_menu_more);
               // Several entries below share an item id and differ only in their Intent extras.
               // The handler must read the extras, not just the id.
               MenuItem mi = menuMyPage.add(0, 1023, 0, getString(R.string.sub_my_profile));
               Intent intent = new Intent();
               intent.putExtra("id", AppHelper.getUserName(this));
               mi.setIntent(intent);
               menuMyPage.add(0, 142, 0, getString(R.string.sub_edit_profile));
               menuMyPage.add(0, 158, 0, getString(R.string.sub_my_list));
               menuMyPage.add(0, 130, 0, "DM");
               menuMyPage.add(0, 131, 0, getString(R.string.underwrite));
               menuMyPage.add(0, 132, 0, getString(R.string.RTofMe));
               menuMyPage.add(0, 137, 0, getString(R.string.RTByMe));
               menuMyPage.add(0, 138, 0, getString(R.string.RTToMe));
               menuMyPage.add(0, 165, 0, getString(R.string.block_user_list));
               menuMyPage.add(0, 133, 0, getString(R.string.menu_limitapi));
               menuMyPage.add(0, 134, 0, getString(R.string.notice));
               menuMyPage.add(0, 122, 0, getString(R.string.option_follow_request_list));
               menuMyPage.add(0, 174, 0, getString(R.string.option_follow_request_outgoing));
               menuMyPage.add(0, 135, 0, getString(R.string.launcher_follower_records_list));
               menuMyPage.add(0, 194, 0, getString(R.string.launcher_friends_records_list));

               menuMyPage.add(0, 144, 0, getString(R.string.launcher_speed_per_hour));
               MenuItem miList = menuMyPage.add(0, R.string.launcher_list_subscript, 0, getString(R.string.launcher_list_subscript));
               Intent intentList = new Intent();
               intentList.putExtra("UserId", AppHelper.getUserName(this));
               miList.setIntent(intentList);

               // Both Favstar entries use id 162. "Type" 0 selects Best and 1 selects Recent.
               MenuItem miFav = menuMyPage.add(0, 162, 0, "Favstar Best");
               Intent intentFav = new Intent();
               intentFav.putExtra("ScreenName", AppHelper.getUserName(this));
               intentFav.putExtra("Type", 0);
               miFav.setIntent(intentFav);
               miFav = menuMyPage.add(0, 162, 0, "Favstar Recent");
               intentFav = new Intent();
               intentFav.putExtra("ScreenName", AppHelper.getUserName(this));
               intentFav.putExtra("Type", 1);
               miFav.setIntent(intentFav);

               // Ids 120 are all web-page entries. The page to open is the "URL" extra alone.
               MenuItem miFR = menuMyPage.add(0, 120, 0, getString(R.string.option_follow_request_confirm));
               Intent intentFR = new Intent();
               intentFR.putExtra("URL", "https://twitter.com/follower_requests");
               miFR.setIntent(intentFR);

               MenuItem mi2 = menuMyPage.add(0, 120, 0, getString(R.string.account_setting_web));
               Intent intent2 = new Intent();
               intent2.putExtra("URL", "https://twitter.com/settings");
               mi2.setIntent(intent2);

               MenuItem mi3 = menuMyPage.add(0, 120, 0, getString(R.string.option_at_connect_web));
               Intent intent3 = new Intent();
               intent3.putExtra("URL", "https://twitter.com/i/connect");
               mi3.setIntent(intent3);

               MenuItem mi4 = menuMyPage.add(0, 120, 0, getString(R.string.option_at_activity_web));
               Intent intent4 = new Intent();
               intent4.putExtra("URL", "https://twitter.com/activity");
               mi4.setIntent(intent4);

               MenuItem mi5 = menuMyPage.add(0, 120, 0, getString(R.string.option_at_interests_web));
               Intent intent5 = new Intent();
               intent5.putExtra("URL", "https://twitter.com/who_to_follow/interests");
               mi5.setIntent(intent5);

               // Both null and an empty id hide the Facebook account entry.
               if (fbId != null && fbId.length() > 0) {
                  menuMyPage.add(0, R.string.fb_my_account, 0, getString(R.string.fb_my_account));
               }

               if (hasPermissionedInstagramUser)
                  menuMyPage.add(0, R.string.is_my_account, 0, getString(R.string.is_my_account));
               break;
            }

            case SETTING: {
               menu.add(0, R.string.setting_title, 0, getString(R.string.setting_title)).setIcon(android.R.drawable.ic_menu_manage);
               break;
            }

            case BOOKMARK: {
               menu.add(0, R.string.options_menu_bookmark, 0, getString(R.string.options_menu_bookmark));
               break;
            }

            case SAVE_FOLLOWER: {
               menu.add(0, R.string.SaveFollower, 0, getString(R.string.SaveFollower));
               break;
            }

            case SAVE_FRIEND: {
               menu.add(0, R.string.SaveFriend, 0, getString(R.string.SaveFriend));
               break;
            }

            case MAKE_HEADER_TITLE: {
               menu.add(0, R.string.make_header_footer_title, 0, getString(R.string.make_header_footer_title));
               break;
            }

            case RECENT_HASH_MAKE: {
               // RECENT_HASH_MAKE and HASH_TAG_INSERT share id 140. The "cmd" extra (100 or 139)
               // tells them apart.
               MenuItem mi = menu.add(0, 140, 0, getString(R.string.recent_hashtag));
               Intent intent = new Intent();
               intent.putExtra("cmd", 100);
               mi.setIntent(intent);
               break;
            }

            case HASH_TAG_INSERT: {
               MenuItem mi = menu.add(0, 140, 0, getString(R.string.hash_tag_insert));
               Intent intent = new Intent();
               intent.putExtra("cmd", 139);
               mi.setIntent(intent);
               break;
            }

            case TL_SNAPSHOT_EN: {
               menu.add(0, R.string.tl_snapshot_en, 0, getString(R.string.tl_snapshot_en));
               break;
            }

            case SHARE_TL: {
               // Hidden when the subclass has no shareable timeline.
               if (getCurrentTimeline() != null)
                  menu.add(0, 141, 0, getString(R.string.share_timeline));
               break;
            }

            case ONE_WAY_LOVE: {
               menu.add(0, 103, 0, getString(R.string.one_way_love));
               break;
            }

            case KATAOMOWARE: {
               menu.add(0, 104, 0, getString(R.string.kataomoware));
               break;
            }

            case LOVELOVE: {
               menu.add(0, 105, 0, getString(R.string.lovelove));
               break;
            }

            case VIEW_SAVE_ICON: {
               menu.add(0, 109, 0, getString(R.string.view_save_icon));
               break;
            }

            case UPDATE_USER_LIST: {
               menu.add(0, 107, 0, getString(R.string.title_update_user_list));
               break;
            }

            case USED_CLIENT_LIST: {
               menu.add(0, 152, 0, getString(R.string.menu_used_client_list));
               break;
            }

            case TWEET_RANK: {
               menu.add(0, 153, 0, getString(R.string.menu_tweet_rank));
               break;
            }

            case USER_RANKING_MENU: {
               SubMenu submenu = menu.addSubMenu(getString(R.string.user_ranking_menu));
               submenu.add(0, 180, 0, getString(R.string.menu_status_count_rank));
               submenu.add(0, 181, 0, getString(R.string.menu_favorites_count_rank));
               submenu.add(0, 182, 0, getString(R.string.menu_followers_count_rank));
               submenu.add(0, 183, 0, getString(R.string.menu_friends_count_rank));
               submenu.add(0, 184, 0, getString(R.string.menu_listed_count_rank));
               submenu.add(0, 198, 0, getString(R.string.menu_created_time_count_rank));
               submenu.add(0, R.string.menu_favorite_rank, 0, getString(R.string.menu_favorite_rank));
               submenu.add(0, R.string.menu_retweet_rank, 0, getString(R.string.menu_retweet_rank));
               break;
            }

            case CHANGE_ACCOUNT: {
               // Account switching is offered only on Gingerbread or later.
               if (HamoooooonApplication.isGingerbreadOrLater()) {
                  SubMenu menuChange = menu.addSubMenu(getString(R.string.change_account));
                  List<Account> accounts = AppHelper.getAccounts(this, false, StringUtils.getAccountNumber());
                  int currentIndex = AppHelper.getCurrentNumber(this);
                  // list every account except the one in use
                  for (Account user : accounts) {
                     // The account in use is skipped. With a single account the submenu stays
                     // empty.
                     if (currentIndex != user.getId()) {
                        MenuItem mi = menuChange.add(0, 121, 0, "@" + user.getName());
                        Intent intent = new Intent();
                        intent.putExtra("User", user);
                        mi.setIntent(intent);
                     }
                  }
               }
               break;
            }

            case SHORTEN_URL: {
               // Hidden when the subclass provides no URL shortener.
               if (getUrlShortener() != null)
                  menu.add(0, 119, 0, getString(R.string.shorten_url));
               break;
            }

            case TL_SAVE_FOLDER: {
               SubMenu menuFolder = menu.addSubMenu(getString(R.string.tl_save_folder));
               try {
                  List<String> fl = HamoooooonApplication.getInstance().getDataManager().getGroupList();
                  // The names are copied into a new list, so removing the current folder does not
                  // touch the list the data manager returned.
                  List<String> appendFolderList = null;
                  appendFolderList = new ArrayList<>();
                  appendFolderList.addAll(fl);
                  String currentFolder = getFolderName();
                  if (currentFolder != null) {
                     // remove(Object) drops only the first match. This keeps a timeline from being
                     // saved into the folder it came from.
                     appendFolderList.remove(currentFolder);
                  }
                  // "New folder" is always the first entry. Every entry uses id 161 and is told
                  // apart by "NewFolder" or "FolderName".
                  MenuItem mim = menuFolder.add(0, 161, 0, getString(R.string.new_make_folder));
                  Intent intent = new Intent();
                  intent.putExtra("NewFolder", true);
                  mim.setIntent(intent);
                  for (String flName : appendFolderList) {
                     MenuItem mif = menuFolder.add(0, 161, 0, flName);
                     Intent intentf = new Intent();
                     intentf.putExtra("FolderName", flName);
                     mif.setIntent(intentf);
                  }
               } catch (Exception ex) {
                  ex.printStackTrace();
               }
               break;
            }

            case TWEET_SORT_FOLDER: {
               menu.add(0, 147, 0, getString(R.string.tweet_sort_folder));
               break;
            }

            case ADD_CONDITION_WORD: {
               menu.add(0, 148, 0, getString(R.string.add_condition_word));
               break;
            }

            case CONDITION_WORD_LIST: {
               menu.add(0, 149, 0, getString(R.string.condition_word_list));
               break;
            }

            case INDEX_USER_FOLDER: {
               menu.add(0, 166, 0, getString(R.string.index_user_folder));
               break;
            }

            case LOCAL_TREND_LIST: {
               menu.add(0, 171, 0, getString(R.string.local_trend_list));
               break;
            }

            case MULTI_TIMELINE: {
               menu.add(0, 172, 0, getString(R.string.multi_timeline));
               break;
            }

            case FRIEND_CONVERSATIONS: {
               menu.add(0, 164, 0, getString(R.string.menu_friend_conversations));
               break;
            }

            case LOAD_STORE_USER_LIST: {
               menu.add(0, 186, 0, getString(R.string.load_store_user_list));
               break;
            }

            case FILTERD_MENTION_LIST: {
               menu.add(0, 187, 0, getString(R.string.filterd_mention_list));
               break;
            }

            case PUBLIC_HAMOOOOOON: {
               menu.add(0, 189, 0, getString(R.string.menu_public_hamoooooon));
               break;
            }

            case CREATE_LIST: {
               menu.add(0, R.string.createList, 0, getString(R.string.createList));
               break;
            }

            case PUBLIC_TIMELINE: {
               menu.add(0, R.string.options_menu_public_timeline, 0, getString(R.string.options_menu_public_timeline));
               break;
            }

            case SAVED_SEARCH_LIST: {
               menu.add(0, R.string.options_menu_saved_search_list, 0, getString(R.string.options_menu_saved_search_list));
               break;
            }

            case ACCOUNT_HOME: {
               menu.add(0, R.string.options_menu_account_home, 0, getString(R.string.options_menu_account_home));
               break;
            }

            case HAMOOOOOON_FINISH: {
               menu.add(0, R.string.options_menu_hamoooooon_finish, 0, getString(R.string.options_menu_hamoooooon_finish));
               break;
            }

            case GET_IMAGE_TWEET: {
               menu.add(0, R.string.options_menu_get_image_tweet, 0, getString(R.string.options_menu_get_image_tweet));
               break;
            }

            case FB_ME_FRIENDS: {
               if (hasFacebook) {
                  menu.add(0, R.string.options_menu_fb_friends, 0, getString(R.string.options_menu_fb_friends));
               }
               break;
            }

            case BLUELINE: {
               menu.add(0, R.string.options_blue_line, 0, getString(R.string.options_blue_line));
               break;
            }

            case TRENDLISTDISP: {
               menu.add(0, R.string.options_trend_list, 0, getString(R.string.options_trend_list));
               break;
            }

            case SETTING_WEB: {
               menu.add(0, R.string.options_setting_web, 0, getString(R.string.options_setting_web));
               break;
            }

            case RELOADRELATION: {
               menu.add(0, R.string.options_reload_relation, 0, getString(R.string.options_reload_relation));
               break;
            }

            case EDITPROFILE: {
               menu.add(0, R.string.options_edit_profile_account, 0, getString(R.string.options_edit_profile_account));
               break;
            }

            case OPENTUMBLRURL: {
               if (hasTumblr) {
                  menu.add(0, R.string.options_open_tumblr_url, 0, getString(R.string.options_open_tumblr_url));
               }
               break;
            }

            case WEBVIEWCACHE: {
               menu.add(0, R.string.options_web_cache_clear, 0, getString(R.string.options_web_cache_clear));
               break;
            }

            case FB_ME_LIKES: {
               if (hasFacebook) {
                  menu.add(0, R.string.options_menu_fb_me_likes, 0, getString(R.string.options_menu_fb_me_likes));
               }
               break;
            }

            case TUMBLR_HOME: {
               if (hasTumblr) {
                  menu.add(0, R.string.menu_tumblr_dashboard, 0, getString(R.string.menu_tumblr_dashboard));
                  // One entry per blog, all with id read_blog_post. The blog is the "HostName"
                  // extra. A null or empty list leaves only the dashboard entry.
                  List<String> blogNames = HamoooooonApplication.getInstance().getTumblrBlogNames();
                  if (blogNames != null && blogNames.size() > 0)
                     for (String bName : blogNames) {
                        MenuItem mi = menu.add(0, R.string.read_blog_post, 0, "Tumblr:" + bName);
                        Intent intent = new Intent();
                        intent.putExtra("HostName", bName);
                        mi.setIntent(intent);
                     }
               }
               break;
            }
            case TUMBLR_USER_FOLLOWING: {
               if (hasTumblr) {
                  menu.add(0, R.string.menu_tumblr_user_following, 0, getString(R.string.menu_tumblr_user_following));
                  List<String> blogNames = HamoooooonApplication.getInstance().getTumblrBlogNames();

                  if (blogNames != null && blogNames.size() > 0) {
                     // One blog gets a direct entry, and several blogs get a submenu of entries
                     // with the same id. Both carry "HostName".
                     if (blogNames.size() == 1) {
                        MenuItem mi = menu.add(0, R.string.menu_tumblr_user_followers, 0, getString(R.string.menu_tumblr_user_followers));
                        Intent intent = new Intent();
                        intent.putExtra("HostName", blogNames.get(0));
                        mi.setIntent(intent);
                     } else {
                        SubMenu subMenu = menu.addSubMenu(getString(R.string.menu_tumblr_user_followers));
                        for (String bName : blogNames) {
                           MenuItem mi = subMenu.add(0, R.string.menu_tumblr_user_followers, 0, bName);
                           Intent intent = new Intent();
                           intent.putExtra("HostName", bName);
                           mi.setIntent(intent);
                        }
                     }
                  }
                  // The likes entry carries no host name.
                  if (blogNames != null && blogNames.size() > 0)
                     menu.add(0, R.string.menu_tumblr_user_likes, 0, getString(R.string.menu_tumblr_user_likes));

                  if (blogNames != null && blogNames.size() > 0) {
                     // The queue-post entries always sit in a submenu, even for a single blog.
                     SubMenu subMenu = menu.addSubMenu(getString(R.string.menu_tumblr_user_queue_post));
                     for (String bName : blogNames) {
                        MenuItem mi = subMenu.add(0, R.string.menu_tumblr_user_queue_post, 0, bName);
                        Intent intent = new Intent();
                        intent.putExtra("HostName", bName);
                        mi.setIntent(intent);
                     }
                  }
               }
               break;
            }

            case FB_HOME: {
               if (hasFacebook) {
                  menu.add(0, R.string.options_menu_fb_home, 0, getString(R.string.options_menu_fb_home));
                  menu.add(0, R.string.options_menu_fb_notice_list, 0, getString(R.string.options_menu_fb_notice_list));
               }
               break;
            }

            case INSTAGRAM_HOME: {
               if (hasInstagram) {
                  menu.add(0, R.string.options_menu_instagram_feed, 0, getString(R.string.options_menu_instagram_feed));
                  menu.add(0, R.string.options_menu_instagram_pop, 0, getString(R.string.options_menu_instagram_pop));
                  menu.add(0, R.string.options_menu_instagram_myprofile, 0, getString(R.string.options_menu_instagram_myprofile));
                  menu.add(0, R.string.options_menu_instagram_myliked, 0, getString(R.string.options_menu_instagram_myliked));
               }
               break;
            }

            case INSTAGRAM_FOLLOW_MANAGER: {
               if (hasInstagram) {
                  menu.add(0, R.string.options_menu_instagram_follow_manager, 0, getString(R.string.options_menu_instagram_follow_manager));
               }
               break;
            }

            case FB_MY_ALBUM: {
               if (hasFacebook) {
                  menu.add(0, R.string.options_menu_fb_me_album, 0, getString(R.string.options_menu_fb_me_album));
               }
               break;
            }

            case SUGGESTION_USER: {
               menu.add(0, R.string.options_menu_suggestion_user, 0, getString(R.string.options_menu_suggestion_user));
               break;
            }

            case NOW_PLACE_TWEET: {
               menu.add(0, R.string.options_menu_now_place_tweet, 0, getString(R.string.options_menu_now_place_tweet));
               break;
            }


            case YOMOOOOOON: {
               // Shown only when the user list that the Evernote cases read is non-empty.
               if (HamoooooonApplication.getInstance().getEvernoteAccounts().size() > 0) {
                  menu.add(0, R.string.options_menu_yomoooooon, 0, getString(R.string.option_menu_yomoooooon));
               }
               break;
            }

            case APPNET_ACCOUNT: {
               // The list must not be null, because the loop does not check it. Each App.net
               // account gets its own submenu.
               List<AppNetAccount> list2 = HamoooooonApplication.getInstance().getAppNetAccounts();
               for (AppNetAccount entry : list2) {
                  SubMenu subMenu = menu.addSubMenu(entry.getUser().username + "(App.net)");
                  // The three entries carry different extras. HOME STREAM has both token and
                  // account id, Interaction List has only the token, and Setting has only the
                  // account id.
                  MenuItem mi = subMenu.add(0, R.string.appnet_account, 0, "HOME STREAM");
                  Intent intent = new Intent();
                  intent.putExtra("AccessToken", entry.getAccessToken());
                  intent.putExtra("AccountId", entry.getAccountId());
                  mi.setIntent(intent);
                  mi = subMenu.add(0, R.string.appnet_interaction, 0, "Interaction List");
                  intent = new Intent();
                  intent.putExtra("AccessToken", entry.getAccessToken());
                  mi.setIntent(intent);
                  mi = subMenu.add(0, R.string.appnet_setting, 0, "App.net Setting");
                  intent = new Intent();
                  intent.putExtra("AccountId", entry.getAccountId());
                  mi.setIntent(intent);
               }

               break;
            }

            case FEEDLY_ACCOUNT: {
               // One entry per stored Feedly account, each a FeedlyAccountItem.
               List<Account> list2 = StringUtils.loadAccounts(this);
               for (Account item2 : list2) {
                  FeedlyAccountItem entry = (FeedlyAccountItem) item2;
                  FeedlyAccount account = entry.getFeedlyAccount();
                  MenuItem mi = menu.add(0, R.string.options_menu_feedly_account, 0, entry.getName() + "(Feedly)");
                  Intent intent = new Intent();
                  intent.putExtra("FeedlyAccount", account);
                  mi.setIntent(intent);
               }
               // The token refresh and sign-out act on this screen's account, else the first one.
               if (list2.size() > 0) {
                  menu.add(0, R.string.options_menu_refresh_token_feedly, 0, getString(R.string.options_menu_refresh_token_feedly));
                  menu.add(0, R.string.options_menu_logout_feedly, 0, getString(R.string.options_menu_logout_feedly));
               }
               break;
            }


            case TWITTER_DIRECTMAIL_ALL: {
               menu.add(0, R.string.options_menu_twitter_direct_mail_all, 0, getString(R.string.options_menu_twitter_direct_mail_all));
               break;
            }
            case TIMELINE_SEEKBAR: {
               menu.add(0, R.string.options_menu_timeline_seekbar, 0, getString(R.string.options_menu_timeline_seekbar));
               break;
            }
            case GOOGLEPLUS_ACCOUNT: {
               if (list3 != null) {
                  for (Account entry : list3) {
                     // The cast requires every entry to be a GooglePlusAccount, although the
                     // variable is not used afterwards.
                     StringUtils.GooglePlusAccountItem gpAcoount = (StringUtils.GooglePlusAccountItem) entry;
                     MenuItem mi = menu.add(0, R.string.options_menu_googleplus_account, 0, entry.getName() + "(Google+) Account");
                     Intent intent = new Intent();
                     // getPostAccount() must not return null. Without a gpAccount the item still
                     // appears, but without "GPAccountID".
                     PostAccount pAccount = entry.getPostAccount();
                     if (pAccount.gpAccount != null)
                        intent.putExtra("GPAccountID", pAccount.gpAccount.getAccountId());
                     mi.setIntent(intent);
                  }
               }
               break;
            }
            case EVERNOTE_NOTEBOOK: {
               // Every user in this list must be an EvernoteAccount, or the cast throws. The
               // notebook is identified by its "PreferenceName" extra.
               List<Account> list = HamoooooonApplication.getInstance().getEvernoteAccounts();
               for (Account entry : list) {
                  EvernoteAccount account = (EvernoteAccount) entry;
                  MenuItem mi = menu.add(0, R.string.options_menu_evernote_notebook, 0, entry.getName() + "(EVERNOTE)");
                  Intent intent = new Intent();
                  intent.putExtra("PreferenceName", account.getPreferenceName());
                  mi.setIntent(intent);
               }
               break;
            }
            default:
               break;
         }
      }
      // Message-list export and import are added only on TweetDbItemListActivity, after all
      // configured items.
      if (this instanceof TweetDbItemListActivity) {
         menu.add(0, R.string.options_menu_export_messagelist, 0, getString(R.string.options_menu_export_messagelist));
         menu.add(0, R.string.options_menu_import_messagelist, 0, getString(R.string.options_menu_import_messagelist));
      }

      // Always added last, whatever the configuration, so there is always a custom entry.
      menu.add(0, R.string.options_menu_custom, 0, getString(R.string.options_menu_custom));

      // Returning true shows the menu.
      return true;
   }
	protected boolean isReTweet = false;

    /**
     * -1 until a context is set. getListId returns this value.
     */
	protected long contextId = -1;


	/**
	 * This maps each seen message to the time it was read. It is filled from and written back to
	 * settings under a file name by loadMessageCache and saveMessageCache.
	 */
	Map<MessageIdentity, Long> lastSeenMessages = new HashMap<>();
	// names whose background task has already been started
	CopyOnWriteArraySet<String> fetchingNames = new CopyOnWriteArraySet<>();

	public void showHelp() {
		try {
			StringUtils.showHelp(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void openBlueLine() {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.BlueLineActivity");
		// The blue line screen is kept out of the recent apps list.
		intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
	}

	private void encryptPostUrls() {
		EditText editTextView = getPostEditText();
		if (editTextView != null) {
			String text = editTextView.getText().toString();
			// Dialog 701 is shown before the URL encryption thread starts.
			showDialog(701);
			new Thread(new EncryptUrlsTask(this, text, editTextView)).start();
		}
	}


	public void showUserLists() {
		addUserListItems(false);
	}

	public void addUserListItems(boolean isFinish) {

		int number = AppHelper.getCurrentNumber(this);
		HamoooooonApplication app = HamoooooonApplication.getInstance();

		List<UserList> userlists = app.getAllTimelines(number);
		if (userlists != null && userlists.size() > 0) {
			CheckableItemList cmenu = new CheckableItemList(true);

			for (UserList list : userlists) {
				MenuItem item = cmenu.add(Menu.NONE,
						190, 0, list.getName()
								+ ":Member " + list.getMemberCount());
				Intent intent = new Intent();
				intent.putExtra("ListId", list.getId());
				intent.putExtra("ListName", list.getName());
				intent.putExtra("UserList", list);
				intent.putExtra("IsFinish", isFinish);
				item.setIntent(intent);
			}
			showMenu(cmenu);
		}
	}


	public void showFixedPhrases() {
		List<String> fixedPhrases = PreferenceKey.FIXED_PHRASE.getHistory(this);
		if (fixedPhrases.size() > 0) {
			// Reversing the list shows the phrases in the opposite of their stored order. The
			// clear item is added before them, so it always stays at the top.
			Collections.reverse(fixedPhrases);
			CheckableItemList cmenu = new CheckableItemList(true);

			cmenu.add(Menu.NONE,
					168, 0,
					"[Clear phrase]");
			for (String fixedPhrase : fixedPhrases) {
				cmenu.add(Menu.NONE,
						167, 0, fixedPhrase);
			}
			showMenu(cmenu);
		} else {
			AppHelper.showNotification(this,
					getString(R.string.no_fixed_phrase),
					Toast.LENGTH_SHORT);
		}

	}

	public void dummyCopy(String item, boolean selectionMode) {
		// The template history is built when its stored value is empty. A failure is only logged,
		// which can leave the list empty so that no menu is shown.
		if (PreferenceKey.POSTTEMPLATEHISTORY.getStringValue().length() == 0) {
			try {
				HamoooooonApplication.getInstance().buildPostTemplateHistory();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		final List<String> templates = PreferenceKey.POSTTEMPLATEHISTORY
				.getStringList();
		if (templates.size() > 0) {
			Collections.reverse(templates);
			CheckableItemList cmenu = new CheckableItemList(true);

			MenuItem editItem = cmenu.add(Menu.NONE,
					179, 0,
					getString(R.string.template_edit_title));
			Intent intent0 = new Intent();
			intent0.putExtra("Mash", selectionMode);
			editItem.setIntent(intent0);

			for (String temp : templates) {
				MenuItem moveItem = cmenu.add(Menu.NONE,
						185, 0, temp);
				Intent intent = new Intent();
				intent.putExtra("Template", item);
				intent.putExtra("Mash", selectionMode);
				moveItem.setIntent(intent);
			}

			showMenu(cmenu);
		}
	}

	public void showTemplateSelector() {
		showTemplateDialog(false, null);
	}

	public void showTemplateDialog(boolean selectionMode, String initialValue) {
		EditText dialog = AppHelper.showSearchDialog(
				new CopyTextClickListener(this, selectionMode),
				this, getString(R.string.select_input_template),
				initialValue, null, null, true, false, false, false, null,
				false, selectionMode);
		focusInput(dialog,
				400L, false);
	}

	public boolean canShowMenu() {
		return false;
	}

	public boolean isEvernoteEnabled() {
		return false;
	}

	public void showEditDialog(boolean selectionMode) {
		sendPost(selectionMode, null);
	}

	public void sendPost(boolean selectionMode, String initialValue) {
		String text = "";
		// In selection mode the editor is not read, so text stays empty. Otherwise the editor is
		// cleared only when it held text.
		if (!selectionMode) {
			EditText edittext = getPostEditText();
			if (edittext != null) {
				SpannableStringBuilder stext = (SpannableStringBuilder) edittext
						.getText();
				text = stext.toString();
				if (text != null && text.length() > 0) {
					edittext.setText("");
				}
			}
		}

		postOrShowDialog(selectionMode, initialValue, text);

	}

	public void postOrShowDialog(boolean selectionMode, String initialValue,
			String text) {
		SpellCheckResultCallback callback = new SpellCheckResultCallback(this);
		// Selection mode opens an input dialog after a 300 ms delay. Otherwise dialog 701 is shown
		// and the spell check runs on the given text.
		if (selectionMode) {
			final EditText dialog = AppHelper
					.showSearchDialog(new SearchTextSubmitListener(this, callback), this,
							getString(R.string.google_if_dialog_message),
							initialValue, null, null, true, false, false,
							isEvernoteEnabled());
			focusInput(dialog, 300L, false);
		} else {
			showDialog(701);
			StringUtils.checkSpelling(this, text, callback);
		}
	}

	public void showTemplateEditMenu() {
		if (PreferenceKey.POSTTEMPLATEHISTORY.getStringValue().length() == 0) {
			try {
				HamoooooonApplication.getInstance().buildPostTemplateHistory();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		final List<String> templates = PreferenceKey.POSTTEMPLATEHISTORY
				.getStringList();
		if (templates.size() > 0) {
			Collections.reverse(templates);
			CheckableItemList cmenu = new CheckableItemList(true);
			MenuItem editItem = cmenu.add(Menu.NONE,
					179, 0,
					getString(R.string.template_edit_title));
			Intent intent0 = new Intent();
			intent0.putExtra("Mash", false);
			editItem.setIntent(intent0);

			for (String temp : templates) {
				cmenu.add(Menu.NONE, 178,
						0, temp);
			}
			showMenu(cmenu);
		}
	}

	Set<String> getReplyTargets(final PostItem origMessage) {
		Set<String> mentions = new HashSet<String>();
		// The returned set comes from the message itself, and the signed-in user's own name is
		// removed from it. An empty result makes showReplyMenu return false without showing a
		// menu.
		mentions = origMessage.getMentionedScreenNames();
		if (origMessage.isAppNetPost()) {
			HamoooooonApplication app = HamoooooonApplication.getInstance();
			AppNetAccount account = app.getAppNetAccount(getAccessToken());
			if (account != null) {
				mentions.remove(account.getUser().username);
			}
		} else {
			mentions.remove(AppHelper.getUserName(this));
		}
		return mentions;
	}

	public boolean showReplyMenu(PostItem origMeesage, boolean selectionMode,
			boolean underButton) {
		Set<String> mentions = getReplyTargets(origMeesage);
		if (mentions.size() > 0) {
			CheckableItemList cmenu = new CheckableItemList(true);
			MenuItem item = cmenu.add(Menu.NONE,
					1005, 0, getString(R.string.reply)
					);
			Intent intent = new Intent();
			intent.putExtra("OrgMessage", origMeesage);
			intent.putExtra("isAdd", selectionMode);
			intent.putExtra("UnderButton", underButton);

			item.setIntent(intent);

			item = cmenu.add(Menu.NONE,
					1020, 0,
					getString(R.string.multireply)
					);
			intent = new Intent();
			intent.putExtra("OrgMessage", origMeesage);
			item.setIntent(intent);

			showMenu(cmenu);
			return true;
		}
		return false;
	}

	public void showTweetMenu(PostItem msg, PostItem relatedTweet) {
		CheckableItemList cmenu = new CheckableItemList(true);
		if (msg.isTumblr()) {
			MenuItem item = cmenu.add(Menu.NONE,
					R.string.tumblr_open_link_blog, 0,
					msg.getTumblrHostname()
							+ getString(R.string.tumblr_open_link_blog));
			Intent intent = new Intent();
			intent.putExtra("Hostname", msg.getTumblrHostname());
			item.setIntent(intent);
			item = cmenu.add(Menu.NONE, 1032,
					0, "http://" + msg.getTumblrHostname());
			intent = new Intent();
			intent.putExtra("URL", "http://" + msg.getTumblrHostname());
			item.setIntent(intent);
		} else if (msg.isUserPost()) {
			MenuItem item = cmenu.add(Menu.NONE,
					1015, 0, "User:"
							+ msg.getScreenName2());
			Intent intent = new Intent();
			intent.putExtra("OrgMessage", msg);
			item.setIntent(intent);

		} else if (msg.isFacebookUser()) {
			MenuItem item = cmenu.add(Menu.NONE,
					1015, 0, "User:"
							+ msg.getScreenName2());
			Intent intent = new Intent();
			intent.putExtra("OrgMessage", msg);
			item.setIntent(intent);
		} else {
			MenuItem item = cmenu.add(Menu.NONE,
					1005, 0, getString(R.string.reply)
							+ ":@" + msg.getScreenName2()
					);

			Intent intent = new Intent();
			intent.putExtra("OrgMessage", msg);
			item.setIntent(intent);

			// ツイート詳細追加
			item = cmenu.add(Menu.NONE,
					1021, 0,
					getString(R.string.tweet_detail));

			// 情報を詰めこむ
			intent = new Intent();
			intent.putExtra("OrgMessage", msg);
			item.setIntent(intent);

			boolean appnet = msg.isAppNetPost();

			Map<String, Object> userdata2 = new HashMap<>();
			Map<String, String> username = new HashMap<>();
			Set<String> mentions = msg.getMentionedScreenNames();

			// The author is added to the mention set so that the author also gets a user item.
			// Because it is a set, an author who is also mentioned appears once.
			mentions.add(msg.getScreenName2());
			String tweetDesc = msg.getDisplayName2();
			// Display names longer than 7 characters are cut to 7 and given "..", so "abcdefghij"
			// shows as "@name(abcdefg..)".
			if (tweetDesc.length() > 7) {
				tweetDesc = tweetDesc.substring(0, 7) + "..";
			}
			username.put(msg.getScreenName2(), "@" + msg.getScreenName2() + "("
					+ tweetDesc + ")");

			if (msg.getTwitterUser() != null) {
				userdata2.put(msg.getScreenName2(), msg.getTwitterUser());
			}

			if (relatedTweet != null) {
				mentions.add(relatedTweet.getScreenName2());
				String descStr = relatedTweet.getDisplayName2();
				if (descStr.length() > 7) {
					descStr = descStr.substring(0, 7) + "..";
				}

				username.put(
						relatedTweet.getScreenName2(),
						"@"
								+ relatedTweet.getScreenName2() + "("
								+ descStr + ")");
			}

			if (mentions.size() > 0) {
				for (String mention : mentions) {
					MenuItem mitem;
					if (username.containsKey(mention)) {
						mitem = cmenu
								.add(Menu.NONE,
										1023,
										0, username.get(mention));
					} else {
						mitem = cmenu
								.add(Menu.NONE,
										1023,
										0, "@" + mention);

					}
					Intent mintent = new Intent();
					// App.net entries pass the id with a leading "@" and no user data. Twitter
					// entries pass the bare name and attach cached user data only for the author.
					if (appnet) {
						mintent.putExtra("AppNet", true);
						mintent.putExtra("id",
								"@" + mention);
					} else {
						mintent.putExtra("id", mention);
						if (userdata2.containsKey(mention)) {
							mintent.putExtra("UserData",
									(Serializable) userdata2.get(mention));
						}
					}
					mitem.setIntent(mintent);
				}
			}

			Set<String> urlSet = new HashSet<String>(msg.getLinks());

			for (String url : urlSet) {
				MenuItem mitem = cmenu.add(Menu.NONE,
						1032, 0, url);
				Intent mintent = new Intent();
				mintent.putExtra("URL", url);
				mitem.setIntent(mintent);
			}

			Set<String> dic2 = new HashSet<String>(msg.getUrlsFromTweet());

			for (String key : dic2) {
				MenuItem im = cmenu.add(Menu.NONE,
						1045, 0, "#" + key);
				Intent mintent = new Intent();
				// App.net hashtag searches get the bare tag plus the AppNet flag, while Twitter
				// searches get the tag with its "#" prefix.
				if (msg.isAppNetPost()) {
					mintent.putExtra("AppNet", msg.isAppNetPost());
					mintent.putExtra("Query", key);
				} else {
					mintent.putExtra("Query", "#" + key);
				}
				im.setIntent(mintent);
			}

			cmenu.add(Menu.NONE, R.string.open_link_close,
					0, getString(R.string.open_link_close));

		}
		showMenu(cmenu);
	}

	public void showGeoMenu(GeoCodeResult result, Location currentLocation) {
		if (result.results != null && result.results.size() > 0) {
			CheckableItemList cmenu = new CheckableItemList(true);

			int count = 0;
			for (GeoItem geoitem : result.results) {
				String address = geoitem.formatted_address;
				if (address != null) {
					MenuItem address_item = cmenu.add(Menu.NONE,
							199, 0,
							address);
					Intent intent = new Intent();
					intent.putExtra("GeoItem", geoitem);
					intent.putExtra("Location", currentLocation);

					address_item.setIntent(intent);
					count++;
					// At most 3 addresses are offered. Entries with a null address are skipped and
					// not counted, so the menu can end up empty.
					if (count >= 3)
						break;
				}
			}
			showMenu(cmenu);
		}

	}

	public void showSearchHistoryMenu(List<String> items) {
		if (items.size() > 0) {
			CheckableItemList cmenu = new CheckableItemList(true);
			for (String item : items) {
				if (item != null) {
					cmenu.add(Menu.NONE,
							188, 0, item);
				}
			}
			showMenu(cmenu);

		}
	}

	public void showTagMenu(String hashTag) {
		CheckableItemList cmenu = new CheckableItemList(true);
		cmenu.setHeaderTitleText(hashTag);

		MenuItem item = cmenu.add(Menu.NONE,
				1045, 0,
				getString(R.string.search_tag));

		Intent intent = new Intent();
		intent.putExtra("Query", hashTag);
		item.setIntent(intent);

		item = cmenu.add(Menu.NONE, 1045, 0,
				getString(R.string.search_tag_eliminate_rt));

		intent = new Intent();
		intent.putExtra("Query", hashTag + " -RT");
		item.setIntent(intent);

		if (getPostEditText() != null) {

			item = cmenu.add(Menu.NONE,
					1046, 0,
					getString(R.string.insert_tag_in_edittext));

			intent = new Intent();
			intent.putExtra("Query", hashTag);
			item.setIntent(intent);

		}
		item = cmenu.add(Menu.NONE,
				1048, 0,
				getString(R.string.insert_tag_mute));

		intent = new Intent();
		intent.putExtra("Query", hashTag);
		item.setIntent(intent);

		item = cmenu.add(Menu.NONE, 1049, 0,
				getString(R.string.copy_hashtag));

		intent = new Intent();
		intent.putExtra("CopyString", hashTag);
		item.setIntent(intent);

		showMenu(cmenu);
	}

	public void showUserListsMenu() {
		int number = AppHelper.getCurrentNumber(this);
		HamoooooonApplication app = HamoooooonApplication.getInstance();

		final List<UserList> userlists = app.getAllTimelines(number);
		if (userlists != null) {
			CheckableItemList cmenu = new CheckableItemList(true);

			for (UserList userlist : userlists) {
				// The list whose id equals contextId is left out of the choices.
				if (contextId != userlist.getId()) {
					MenuItem userlistItem = cmenu.add(Menu.NONE,
							197, 0, userlist.getName()
									+ ":Member " + userlist.getMemberCount());
					Intent intent = new Intent();
					intent.putExtra("UserList", userlist);
					userlistItem.setIntent(intent);
				}
			}
			showMenu(cmenu);
		}
	}

	public void showTagListMenu(int clickCommand) {
		HamoooooonApplication app = HamoooooonApplication.getInstance();

		ArrayList<String> history = AppHelper.loadHashTagCache(this);
		List<String> tags = InternalPreference.POST_TAG_LIST
				.getStringList(AppHelper.getCurrentNumber(this));
		List<String> displayTags = new ArrayList<>();
		displayTags.addAll(tags);
		for (String his : history) {
			// Saved tags come first and history follows, with duplicates dropped in order. For
			// example, tags [a, b] with history [b, c] gives [a, b, c].
			if (displayTags.indexOf(his) < 0) {
				displayTags.add(his);
			}
		}
		if (displayTags.size() > 0) {
			CheckableItemList cmenu = new CheckableItemList(true);

			for (String tag : displayTags) {
				cmenu.add(Menu.NONE, clickCommand, 0, tag);
			}
			showMenu(cmenu);
		}
	}

	public void startMediaPicker(int type) {
		// Direct message screens refuse media before any picker opens and only show a notice.
		if (this instanceof DirectMessageActivity
				|| this instanceof StoreDirectMessageActivity
				|| this instanceof DirectMessageStoreThreadActivity
				|| this instanceof DirectMessageSendActivity
				) {
			AppHelper.showNotification(this,
					getString(R.string.not_send_dm_picture_toast),
					Toast.LENGTH_LONG);
			return;

		}

		// Each screen listed below handles picking itself. Type 1 picks an image with request 3,
		// type 3 picks a video with request 5, type 2 captures an image and type 4 captures a
		// video. Any other type does nothing.
		if (this instanceof HelloSample) {
			if (type == 1) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 3);
			} else if (type == 3) {
				Intent intent = new Intent();
				intent.setType("video/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 5);
			} else if (type == 2) {
				captureImage();
			} else if (type == 4) {
				captureVideo();
			}
			return;
		}
		if (this instanceof MessageWrapperListActivity) {
			if (type == 1) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 3);
			} else if (type == 3) {
				Intent intent = new Intent();
				intent.setType("video/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 5);
			} else if (type == 2) {
				captureImage();
			} else if (type == 4) {
				captureVideo();
			}
			return;
		}

		if (this instanceof TweetListActivity) {
			if (type == 1) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 3);
			} else if (type == 3) {
				Intent intent = new Intent();
				intent.setType("video/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 5);
			} else if (type == 2) {
				captureImage();
			} else if (type == 4) {
				captureVideo();
			}
			return;
		}

		if (this instanceof PostOnlyActivity) { // PostOnly画面専用
			if (type == 1) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 3);
			} else if (type == 3) {
				Intent intent = new Intent();
				intent.setType("video/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 5);
			} else if (type == 2) {
				captureImage();
			} else if (type == 4) {
				captureVideo();
			}
			return;
		}

		if (this instanceof SendMessageViewActivity) {
			if (type == 1) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 3);
			} else if (type == 3) {
				Intent intent = new Intent();
				intent.setType("video/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 5);
			} else if (type == 2) {
				captureImage();
			} else if (type == 4) {
				captureVideo();
			}
			return;
		}

		if (this instanceof PhotoSend2Activity) {
			if (type == 1) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 3);
			} else if (type == 3) {
				Intent intent = new Intent();
				intent.setType("video/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 5);
			} else if (type == 2) {
				captureImage();
			} else if (type == 4) {
				captureVideo();
			}
			return;
		}
		// Every other screen hands the request to PhotoSend2Activity along with the type.
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.PhotoSend2Activity");
		intent.putExtra("ACTION_GET_CONTENT", true);
		intent.putExtra("ACTION_GET_TYPE", type);
		if (getPostEditText() != null) {
			String temp = getPostEditText().getText().toString();
			// A reply id is passed only when it is positive, because the default of -1 means there
			// is no reply.
			if (replyId > 0) {
				intent.putExtra("REPLYID", replyId);
			}
			// The draft text moves into the intent and the editor is cleared, so the text now
			// lives only in the new screen.
			if (!temp.equals("")) {
				intent.putExtra("TEXT", temp);
				getPostEditText().setText("");
			}
		}
		startActivity(intent);
		return;
	}

	public String getCaption() {
		return null;
	}

	/**
	 * The title a Tumblr text post gets; null takes it from the text's first line. The compose
	 * screen with a caption field overrides this.
	 */
	public String getHeaderText() {
		return null;
	}

	public void saveMessageCache(String fileName) {
		try {
			Set<MessageIdentity> keys = lastSeenMessages.keySet();
			List<MessageIdentity> lastMsgs = new ArrayList<MessageIdentity>(
					keys);
			// When more than 400 messages have been seen, the keys are sorted with
			// MessageCreatedComparator and only the first 400 in that order are kept. For example,
			// 450 entries save 400 and drop 50.
			if (lastMsgs.size() > 400) {
				Collections.sort(lastMsgs, new MessageCreatedComparator(this));
				lastMsgs = lastMsgs.subList(0, 400);
			}
			// With nothing to save, the method returns before writing, so whatever was stored
			// earlier under fileName stays as it was.
			if (lastMsgs.size() == 0)
				return;

			Gson gson = new Gson();
			String data = gson.toJson(lastMsgs);

			SettingMapHelper.putSetting(getActivity(), fileName, data);
		} catch (OutOfMemoryError e) {
			try {
				System.gc();
			} catch (Throwable e2) {
			}
			e.printStackTrace();
		}
	}

	@Override
	public boolean isRead(String key, long lastMessage) {
		String vId = key;
		final long now = System.currentTimeMillis();
		// The key is built with the current time as its third argument. Whether a stored key
		// matches it depends on how MessageIdentity defines equality.
		MessageIdentity key2 = new MessageIdentity(vId, lastMessage, now);
		return lastSeenMessages.containsKey(key2);
	}

	/**
	 * Records the message as read now, so isRead reports it from then on.
	 */
	public void setRead(String key, long lastMessage) {
		final long now = System.currentTimeMillis();
		lastSeenMessages.put(new MessageIdentity(key, lastMessage, now), now);
	}

	public void loadMessageCache(String fileName) {
		String data = SettingMapHelper.getSetting(this, fileName);
		if (data != null) {
			final Gson gson = new Gson();
			List<MessageIdentity> ids = null;
			try {
				ids = gson.fromJson(data,
						new MessageListTypeToken(this)
								.getType());
				// The map is cleared only after parsing succeeds. Malformed data throws first and
				// leaves the current entries in place, while a null parse result empties the map.
				lastSeenMessages.clear();
				if (ids != null) {
					for (MessageIdentity id : ids) {
						// Each entry's value is its stored read time, so a save followed by a load
						// keeps the time each message was read.
						lastSeenMessages.put(id, id.getReadTime());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void saveToEvernote(PostItem msg) {
		EditText dialog = AppHelper.showSearchDialog(
				new SearchUrlConfirmListener(this, msg),
				this, getString(R.string.evernote_note_title_update), msg
						.getPlainText(), null, null);
		focusInput(dialog, 400L, false);
	}

	public void onAppNetUserSelected(AppNetUser user) {
	}

	public void onAppNetUserLoaded(AppNetUser user) {
	}

	/**
	 * All four fetch methods share fetchingNames. A name that is already in the set is skipped by
	 * every one of them, not only by the method that added it.
	 */
	void fetchReplyTree(final String string) {
		if (!fetchingNames.contains(string)) {
			fetchingNames.add(string);
			Thread task = new Thread(new AppNetMuteUserTask(this,
					string));
			task.start();
		}
	}

	void fetchQuotedTweet(final String string) {
		if (!fetchingNames.contains(string)) {
			fetchingNames.add(string);
			Thread task = new Thread(new UnmuteUserTask(this,
					string));
			task.start();
		}

	}

	void fetchUserProfile(final String string) {
		if (!fetchingNames.contains(string)) {
			fetchingNames.add(string);
			Thread task = new Thread(new BlockUserTask(this,
					string));
			task.start();
		}
	}

	void fetchTweetSource(final String string) {
		if (!fetchingNames.contains(string)) {
			fetchingNames.add(string);
			Thread task = new Thread(new UnblockUserTask(this,
					string));
			task.start();
		}

	}

	public String getNoteTitle() {
		return null;
	}

	public void saveSnapshotToEvernote(com.evernote.client.oauth.android.EvernoteSession session,
			List<PostItem> messageList, String notebook) {
		com.evernote.edam.type.Note note = new com.evernote.edam.type.Note();
		String title = getNoteTitle();
		if (title == null)
			title = getString(R.string.snapshot_title);
		note.setTitle(title);
		// The notebook is set only when it is non-empty.
		if (notebook != null && notebook.length() > 0) {
			note.setNotebookGuid(notebook);
		}
		// With no messages, nothing is shown and no task starts, even though the title and
		// notebook were already set on the note.
		if (messageList != null && messageList.size() > 0) {
			showDialog(701);
			Thread task = new Thread(new EvernoteSnapshotTask(
					this, messageList, note, session));
			task.start();
		}

	}
	public void openUserList() {
		// The finish broadcast is sent before the user list screen starts.
		sendAppFinishBroadcast();
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.HamtterUserListActivity");
		startActivity(intent);
	}
	private BroadcastReceiver receiver;


	/**
	 * インテントのステータスから ユーザーを開く
	 */
	void openUserFromIntent(PostItem status, Intent intent){
		if (intent == null){
			openUserTimeline(status);
		}else {
			// A screen-name extra wins over a serialized User. The status is used only when the
			// intent has neither.
			final String userId = intent.getStringExtra("UserScreenName");
			final User user = (User) intent.getSerializableExtra("User");

			if (userId != null) {
				final Intent intent2 = new Intent();
				intent2.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
				intent2.putExtra("UserId", userId);
				startActivity(intent2);
			} else if (user == null) {
				openUserTimeline(status);
			} else {
				final Intent intent2 = new Intent();
				intent2.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
				intent2.putExtra("UserId", user.getScreenName());
				startActivity(intent2);
			}
		}
	}

	public void writeTo(OutputStream outputStream) {
	}

	void showUserLists(final String userId) {
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListListActivity");
		intent.putExtra("UserId", userId);
		intent.putExtra("Type", "getUserLists");
		intent.putExtra("ChangeConfig", true);
		startActivity(intent);
	}

	public void showArroundTweetFromIntent(final Intent intent) {
		// A missing TweetId extra arrives as -1.
		showArroundTweet(intent.getStringExtra("ScreenName"), intent.getLongExtra("TweetId", -1));
	}

	public void showArroundTweet(final String userId, final long messageId){
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
		intent.putExtra("UserId", userId);
		intent.putExtra("Type", "ArroundTweet");
		intent.putExtra("TweetId", messageId);
		startActivity(intent);
	}

	public void showAccountPicker() {
		final ArrayList<String> accountIds = new ArrayList<String>();
		final List<String> accountNames = new ArrayList<String>();
		final List<Account> accounts = HamoooooonApplication.getInstance().getDataManager().getTwitterAccounts();
		
		// A single account opens its lists directly with no dialog. With no accounts, nothing is
		// shown.
		if (accounts.size() == 1) {
			showUserLists(accounts.get(0).getName());
			return;
		}

		for (Account account: accounts){
			accountNames.add("@" + account.getName() + "(Twitter)");
			// These ids are added in the same order as the names, so the position the dialog
			// reports selects the matching id.
			accountIds.add("Twitter:" + account.getId());
		}

		if (accountNames.size() > 0){
			String[] names = accountNames.toArray(new String[0]);
			new AlertDialog.Builder(this)
					.setTitle("Select account")
					.setItems(names, new AccountSelectListener(this, accountIds))
					.show();
		}
	}

	public void showInstagramLikesUsers(final String messageId){
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
		intent.putExtra("Type", "InstagramLikesUsers");
		intent.putExtra("UserId", messageId);
		intent.putExtra("Title", "Instagram Likes User");
		startActivity(intent);
	}

	public void showMuteUserList() {
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MuteUserListActivity");
		startActivity(intent);
	}

	public void showPublicTimeline(FlagSet flags) {
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
		intent.putExtra("UserId", AppHelper.getUserName(this));
		intent.putExtra("Type", "getPublicTimeline");
		intent.putExtra("PublicTimelineParam", flags);
		startActivity(intent);
	}

	public void showInstagramComments(String messageId){
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
		intent.putExtra("Type", "InstagramComment");
		intent.putExtra("MessageId", messageId);
		startActivity(intent);
	}

	public void showFacebookComments(String messageId, int count){
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
		intent.putExtra("Type", "FacebookComment");
		intent.putExtra("MessageId", messageId);
		intent.putExtra("CommentCount", count);
		startActivity(intent);
	}


	public void showFacebookLikesUsers(String messageId){
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FbUserListActivity");
		intent.putExtra("Type", "LikesPostUser");
		intent.putExtra("MessageId", messageId);
		startActivity(intent);
	}

	void showEvernoteNotebook(){
		List<Account> accounts = HamoooooonApplication.getInstance().getEvernoteAccounts();

		if (accounts.size() == 0){
			AppHelper.showNotification(this, "Please Regist Evernote account", 1);
		}else {
			// Only the first registered account is used, and it must be an EvernoteAccount or the
			// cast throws.
			Account notebook = accounts.get(0);
			String url = StringUtils.getEvernoteUrl(this, ((EvernoteAccount)notebook).getAccessToken());
			exportMessages(url, getTweets2(), null);

		}
	}

	/**
	 * 初めて見たメッセージは記録して false、記録済みなら一定時間経過していれば true を返す
	 */
	public boolean isThrottled(String userName, long tweetId){

		Long last;
		MessageIdentity iden;
		long current = System.currentTimeMillis();
		// The current time goes into the key as well, so a repeat lookup matches only if
		// MessageIdentity equality allows for that.
		iden = new MessageIdentity(userName, tweetId, current);
		last = lastSeenMessages.get(iden);

		if (last == null) {
			lastSeenMessages.put(iden, current);
			return false;
		} else {
			// Only the first sighting is stored and later calls never refresh it, so once the
			// interval has passed every call returns true. Example: first call at 1000 stores 1000
			// and returns false; with an interval of 500, a call at 1400 returns false and one at
			// 1500 returns true.
			return (current - last) >= HamoooooonApplication.getInstance().getTweetUnreadMillis(false);
		}
	}

	void startFirstTask(){
		// Each call starts a new thread, so repeated calls run these tasks concurrently and off
		// the UI thread.
		Thread thread = new Thread(new FeedlyLogoutTask(this));
		thread.start();
	}

	void startSecondTask(){
		Thread thread = new Thread(new FeedlyRefreshTask(this));
		thread.start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every branch runs inside this try, so a bad or missing extra (for example a null item
		// intent or a failed cast) is logged and the item simply does nothing instead of crashing
		// the activity.
		try{
			// Case labels mix literal command numbers with R.string and R.id resource ids in one
			// switch, so a new literal must not equal any resource id used here. Most items carry
			// their arguments as extras on item.getIntent().
			switch (item.getItemId()) {
	
			case 1005: {
				Intent intent = item.getIntent();
				PostItem messageItem = (PostItem) intent
						.getSerializableExtra("OrgMessage");
				// With no extras the reply defaults to adding to the existing input (isAdd true)
				// and to the non-button path (UnderButton false).
				boolean isAdd = intent.getBooleanExtra("isAdd", true);
				boolean isUnderButton = intent.getBooleanExtra(
						"UnderButton", false);
	
				// The checks run in this order: a post flagged for the first network never reaches
				// the second check, and anything matching neither gets the generic reply.
				if (messageItem.isFacebookPost()) {
					openFacebookComment(messageItem);
					
				} else if (messageItem.isInstagramPost()) {
					openInstagramComment(messageItem);
					
				} else {
					prepareReply(messageItem, isAdd, false,
							isUnderButton);
				}
			}
				break;
	
			case 172:
				openUserSelector();
				break;
			case 175: {
				onMultiPostClicked();
			}
	
				break;
			case 1006:
				openUserFromIntent(null, item.getIntent());
				break;
			case 1012: {
				PostItem item2 = ((PostItem) item.getIntent()
						.getSerializableExtra("OrgMessage"));
				if (item2.getTwitterUser() != null) {
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.DirectMessageSendActivity");
					intent.putExtra("User", item2.getTwitterUser());
					startActivity(intent);
				}
			}
				break;
			case 1015:
				openProfile((PostItem) item.getIntent().getSerializableExtra("OrgMessage"));
				break;
			case 1035:
				doRetweetOrFavorite((PostItem) item.getIntent()
						.getSerializableExtra("OrgMessage"));
				break;
			case 1043:
				prepareRetweet((PostItem) item.getIntent().getSerializableExtra(
						"OrgMessage"), true, false);
				break;
			case 1032: {
				Intent intent = item.getIntent();
				String url = intent.getStringExtra("URL");
				if (intent.getBooleanExtra("Easy", false)) {
					Uri uri = Uri.parse(url);
					StringUtils.openBrowserForUri(this.getActivity(), uri,
							"Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.2; WOW64; Trident/6.0; .NET4.0E; .NET4.0C; .NET CLR 3.5.30729; .NET CLR 2.0.50727; .NET CLR 3.0.30729)");
					
				} else {
					StringUtils.openUrl(this, url);
				}
	
			}
				break;
			// 自分リスト
			case 158: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.UserListListActivity");
				intent.putExtra("UserId", AppHelper.getUserName(this));
				intent.putExtra("Type", "getUserLists");
				startActivity(intent);
			}
				break;
			case 135: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.FollowerRecordsListActivity");
				startActivity(intent);
			}
				break;
			case 194: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.FollowerRecordsListActivity");
				intent.putExtra("Type", "FriendsInfo");
				startActivity(intent);
				break;
			}
			// おすすめユーザー
			case R.string.options_menu_suggestion_user: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.CategoryListActivity");
				startActivity(intent);
			}
	
				break;
			case 134: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.NoticeItemListActivity");
				startActivity(intent);
			}
				break;
			// 自分宛リツイート
			case 138: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("Type", "getRetweetsToMe");
				startActivity(intent);
			}
				break;
			// 自分ツイートリツイート分
			case 132: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("Type", "getRetweetsOfMe");
				startActivity(intent);
			}
				break;
			// リツイート済ツイート
			case 137: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", AppHelper.getUserName(this));
				intent.putExtra("Count", 200);
				intent.putExtra("RetweetOnly", true);
				startActivity(intent);
			}
				break;
			case 136: {
				Intent intent = item.getIntent();
				Intent i2 = new Intent();
				i2.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.DirectMessageStoreThreadListActivity");
				// An item without an intent opens the thread list with no UserId. An intent
				// without the extra uses the current account number.
				if (intent != null) {
					i2.putExtra("UserId", intent.getIntExtra("UserId", AppHelper
							.getCurrentNumber(this)));
				}
				startActivity(i2);
			}
	
				break;
			// DM履歴
			case 130: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.DirectMessageStoreThreadListActivity");
				startActivity(intent);
			}
				break;
			// 送りメッセージ
			case 131: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.SendMessageListActivity");
				List<PostAccount> posts = getPostAccounts();
				// The UserId extra is added only when the first post account is a local feed.
				// Otherwise the list opens unfiltered.
				if (posts != null && posts.size() > 0) {
					PostAccount account = posts.get(0);
					if (FeedTypes.isLocalFeed(account.getUserNum())) {
						intent.putExtra("UserId", new Integer(account.getUserNum()));
					}
				}
				startActivity(intent);
			}
				break;
			case 190: {
				Intent intent = item.getIntent();
				twitter4j.UserList ul = (twitter4j.UserList) intent.getSerializableExtra("UserList");
				Intent intent2 = new Intent();
				intent2.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent2.putExtra("Type", "list");
				intent2.putExtra("ListId", intent.getLongExtra("ListId", -1));
				intent2.putExtra("ListOwnerId", ul.getUser().getScreenName());
				if (ul != null) {
					intent2.putExtra("UserList", ul);
				}
				startActivity(intent2);
				// IsFinish closes this activity after the list has been started.
				if (intent.getBooleanExtra("IsFinish", false)) {
					finish();
				}
	
			}
				break;
			case 140:	{
				Intent intent = item.getIntent();
				int type = intent.getIntExtra("cmd", -1);
				showTagListMenu(type);
			}
	
				break;
	
			case 191: {
				showTagMenu(item.getTitle().toString());
			}
				break;
			case 152: {
				List<PostItem> messages = getTweets2();
				// With no posts loaded the item does nothing.
				if (messages.size() > 0) {
					List<SourceItem> list = groupBySource(messages);
					SourceItem[] items = new SourceItem[list.size()];
					// The grouped list is copied into a typed array so it can be passed as one
					// extra.
					for (int i = 0; i < list.size(); i++) {
						items[i] = (SourceItem) list.get(i);
					}
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.SourceItemListActivity");
					intent.putExtra("List", items);
					startActivity(intent);
	
				}
			}
				break;
			case 151: {
				Account user = (Account) item.getIntent().getSerializableExtra(
				"User");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.TweetDbItemListActivity");
				intent.putExtra("UserNum", user.getId());
				startActivity(intent);
			}
				break;
			// Twilog
			case 111:
				StringUtils.openUrl(this, "http://twilog.org/" + AppHelper.getUserName(this));
				break;
			// favolog
			case 117:
				StringUtils.openUrl(this, "http://favolog.org/" + AppHelper.getUserName(this));
				break;
			// Favstar.fm
			case 112:
				StringUtils.openUrl(this, "http://favstar.fm/users/"
						+ AppHelper.getUserName(this) + "/recent");
	
				break;
			case 150: {
				String id = item.getIntent().getStringExtra("id");
				searchTwilog(id);
			}
	
				break;
			// 155: search launcher item, 156: user timeline launcher item
			case 155:
			case 156: {
				// Cases 155 and 156 share extraction of the user, position and folder extras; only
				// 155 builds the search launcher item below.
				boolean isSearch = (item.getItemId() == 155);
				Account user = (Account) item.getIntent().getSerializableExtra("User");
				int position = item.getIntent().getIntExtra("Position", 0);
				String folderName = item.getIntent().getStringExtra("Command");
				String folderPositionStr = item.getIntent().getStringExtra("SubLauncherPos");
				Integer folderPosition = null;
				if (folderPositionStr != null) {
					// A non-numeric SubLauncherPos throws NumberFormatException, which the outer
					// catch swallows, so no launcher item is added.
					folderPosition = Integer.parseInt(folderPositionStr);
				}
				if (isSearch) {
					LauncherItem folderItem = new LauncherItem();
					// Placement rule: a folder position wins over a folder name. Inside a folder
					// the item goes to position 0. With only a folder name it gets position -1000
					// and takes the folder name as its title. Otherwise it goes to the requested
					// top-level position.
					if (folderPosition != null) {
						folderItem.setPosition(0);
						folderItem.setTitle("@" + user.getName());
						folderItem.setFolderNum(folderPosition);
					} else if (folderName == null) {
						folderItem.setPosition(position);
						folderItem.setTitle("@" + user.getName());
					} else {
						folderItem.setPosition(-1000);
						folderItem.setTitle(folderName);
					}
	
					folderItem.setItemType(18);
	
					// The launcher argument is the account id as a decimal string.
					folderItem.getArg().add("" + user.getId());
					if (folderPosition != null) {
						IconCache.saveItemToFolder(this, folderItem);
					} else if (folderName == null) {
						IconCache.saveItem(this, folderItem);
						// Only the top-level insert reloads the cached launcher items in settings.
						// The two folder paths depend on the refresh below.
						this.settings.reloadLauncherItems();
					} else {
						IconCache.insertItem(this, folderItem);
					}
	
					// The launcher view is redrawn only when this concrete activity implements
					// Refreshable.
					if (this instanceof Refreshable) {
						((Refreshable) this).refresh();
					}
	
					// This break leaves the whole switch, so the timeline item below is built only
					// for 156.
					break;
	
				}
	
				{
					String firstPartTitle = "TL(" + user.getName() + ")";
					List<String> args = new ArrayList<String>();
					args.add("" + user.getId());
					// Same placement rules as the search item, but with item type 19 and a title
					// of the form TL(name).
					addLauncherItem(position, folderName, folderPosition,
							firstPartTitle, 19,
							args);
				}
	
				break;
			}
			case 179: {
				boolean mash = item.getIntent().getBooleanExtra("Mash", false);
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.PrefStringListActivity");
				startActivity(intent);
				// In Mash mode this activity closes after opening the string list.
				if (mash) {
					finish();
				}
			}
				break;
	
			case 107:
				showAccountPicker();
				break;
			case R.string.flickr_search:
				showFlickrSearchDialog();
				break;
				
			case R.string.page_search_fb:
				showFacebookPageSearchDialog();
			break;
			
			case R.string.place_search_fb:
				showFacebookPlaceSearchDialog();
			break;
			
			case R.string.fb_my_account: {
				String id = HamoooooonApplication.getInstance().getFacebookId();
				// The profile opens only when a non-empty user id is stored. Otherwise the item
				// does nothing.
				if(id != null && id.length() > 0){
					showFbMenuWithFlag(id, "FB:MY PROFILE", true);
				}
			}
			break;
			
			case R.string.facebook_search:
				showFacebookSearchDialog();
			break;
			
			case R.string.googleplus_search:
				showGooglePlusSearchDialog();
			break;
			
			case R.string.tumblr_tag_search:
				showTumblrTagSearchDialog();
			break;
			case 127: {
				// Built empty, then filled from stored keys before being shown.
				CheckableItemList list = new CheckableItemList(false);
				buildSubMenu(list);
				showMenu(list);
			}
	
				break;
			case 129:
				showMenu(buildAppMenu());
				break;
			case 128:
				if (checkedItems != null) {
					// The checked shortcuts are removed. The list is then dropped so repeating 128
					// removes nothing more until a new list is shown.
					for (CheckableItem item5 : checkedItems) {
						if (item5.isChecked()) {
							IconCache.removeShortcut(this, item5.getKey());
						}
					}
					checkedItems = null;
				}
				break;
			case 126:
				IconCache.removeShortcut(this, null);
	
				break;
			case 125: {
				String pakcageName = item.getIntent().getStringExtra("PackageName");
				Intent intent = this.getPackageManager().getLaunchIntentForPackage(
						pakcageName);
				// A package with no launch intent is ignored.
				if (intent != null) {
					startActivity(intent);
				}
			}
				break;
	
			case 124: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.PackageListActivity");
				startActivity(intent);
			}
				break;
			case 123:
				startMediaPicker(1);
				break;
	
			case 122:
				// The dialog is shown on the UI thread before the background task starts.
				showDialog(701);
				new Thread(new IncomingFriendsTask(this)).start();
				break;
			case 174:
				showDialog(701);
				new Thread(new OutgoingFriendsTask(this)).start();
				break;
			case 121: {
				// The stream is shut down before the switch intent starts, and this activity
				// finishes so it does not stay behind with the old account.
				AppHelper.getInstance2().shutDownTwitterStreamAsync();
				Account user = (Account) item.getIntent().getSerializableExtra(
				"User");
	
				Intent j = createUserListIntent(user.getId(), true);
				startActivity(j);
				finish();
			}
	
				break;
			case 120: {
				Intent intent = item.getIntent();
				String url = intent.getStringExtra("URL");
	
				if (intent.getBooleanExtra("Easy", false)) {
					Uri uri = Uri.parse(url);
					String ua = "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.2; WOW64; Trident/6.0; .NET4.0E; .NET4.0C; .NET CLR 3.5.30729; .NET CLR 2.0.50727; .NET CLR 3.0.30729)";
					StringUtils.openBrowserForUri(this.getActivity(), uri, ua);
					
				} else {
					StringUtils.openUrl(this, url);
				}
			}
	
				break;
			case 119:
				encryptPostUrls();
				break;
			case 167: {
				EditText e = getPostEditText();
				if (e != null) {
					String text = item.getTitle().toString();
					e.setText(text);
					// The chosen fixed phrase is recorded in its history after it replaces the
					// input text.
					PreferenceKey.FIXED_PHRASE.refreshHistory(this, text);
				}
				break;
			}
			case 118: {
				EditText searchEdit = AppHelper.showSearchDialog(
						new TimelineSearchListener(this), this, "TL Search", "", null,
						PreferenceKey.SEARCH_TL_HISTORY);
				// 400 is the delay passed to focusInput. Other cases pass 300 or 370.
				focusInput(searchEdit, 400, false);
			}
	
				break;
	
			case 114:
				searchGoogleDefault();
				break;
	
			case R.string.from_video_gallery:
				startMediaPicker(3);
				break;
			
			case R.string.video_from_camera:
				startMediaPicker(4);
				break;
			
			case R.string.image_from_camera:
				startMediaPicker(2);
				break;
				
			case R.string.instagram_tag_search:
				showInstagramTagSearchDialog(false);
				break;
				
			case R.string.tumblr_menu_note_label: {
				PostItem post = (PostItem) item.getIntent().getSerializableExtra("OrgMessage");
				Intent i = new Intent();
				i.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				i.putExtra("Type", "tumblr_note_list");
				i.putExtra("HostName", post.getTumblrId());
				i.putExtra("PostId", ""+post.getId3());
				startActivity(i);
				break;
			}
			case R.string.read_blog_post: {
				String hostName = item.getIntent().getStringExtra("HostName");
				Intent i = new Intent();
				i.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				i.putExtra("Type", "tumblr_blog_posts");
				i.putExtra("HostName", hostName);
				startActivity(i);
				break;
			}
			case R.string.menu_tumblr_user_queue_post: {
				String hostName = item.getIntent().getStringExtra("HostName");
				Intent i = new Intent();
				i.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				i.putExtra("Type", "tumblr_queue_posts");
				i.putExtra("HostName", hostName);
				startActivity(i);
				break;
			}
			case R.string.menu_tumblr_user_likes:{
				Intent i = new Intent();
				i.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				i.putExtra("Type", "tumblr_user_likes");
				startActivity(i);
				break;
			}
			case R.string.menu_tumblr_dashboard: {
				Intent i = new Intent();
				i.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				i.putExtra("Type", "tumblr_home");
				startActivity(i);
				break;
			}
			case R.string.menu_tumblr_user_followers: {
				final String hostName = item.getIntent().getStringExtra("HostName");
				openTumblrFollowers(hostName);
				break;
			}
			case R.string.menu_tumblr_user_following: {
				openTumblrFollowing();
				break;
			}
			case R.string.options_open_tumblr_url: {
				openTumblrUrl();
				break;
			}
	
			case R.string.options_setting_web:
				StringUtils.openSettingWeb(this);
				break;
			// 設定読み込み
			case R.string.setting_title: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.SettingLoadActivity");
				intent3.putExtra("UserNum", AppHelper.getCurrentNumber(this));
				startActivity(intent3);
			}
	
				break;
			// FB友達
			case R.string.options_menu_fb_friends: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.FbUserListActivity");
				intent3.putExtra("Type", "MeFriend");
				startActivity(intent3);
			}
				break;
			// FB ホーム
			case R.string.options_menu_fb_home: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				intent3.putExtra("Type", "fb_me_home");
				startActivity(intent3);
			}
				break;
			// FB likeユーザ
			case R.string.options_menu_fb_me_likes: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.FbUserListActivity");
				intent3.putExtra("Type", "MeLikes");
				startActivity(intent3);
			}
				break;
			// FB album
			case R.string.options_menu_fb_me_album: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				intent3.putExtra("Type", "fb_albumlist");
				startActivity(intent3);
			}
				break;
	
			// FB 通知リスト
			case R.string.options_menu_fb_notice_list: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.FacebookNotificationListActivity");
				startActivity(intent3);
			}
				break;
	
			case R.string.appnet_interaction: {
				Intent intent3 = new Intent();
				String token = item.getIntent().getStringExtra("AccessToken");
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.AppNetInteractionListActivity");
				intent3.putExtra("AppNetAccessToken", token);
				startActivity(intent3);
			}
				break;
			case R.string.appnet_setting: {
				Intent intent3 = new Intent();
				String accid = item.getIntent().getStringExtra("AccountId");
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.SettingAppNetActivity");
				intent3.putExtra("AccountId", accid);
				startActivity(intent3);
			}
				break;
			case R.string.appnet_account: {
				String as;
				String accid;
				{
					as = item.getIntent().getStringExtra("AccessToken");
					accid = item.getIntent().getStringExtra("AccountId");
					HamoooooonApplication.getInstance().setPrefString(PreferenceKey.CurrentAppNetAccountId, accid);
				}
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				intent3.putExtra("Type", "AppNet.HomeStream");
				intent3.putExtra("AppNetAccessToken", as);
				startActivity(intent3);
			}
				break;
			// インスタグラムフィード
			case R.string.options_menu_instagram_feed:
				// Without a stored account, the login screen starts instead of the feed.
				if(HamoooooonApplication.getInstance().getInstagramAccount() != null){
					openInstagramHome();
				}else{
					startInstagramLogin();
				}
			break;
			// インスタグラムプロフィール
			case R.string.options_menu_instagram_myprofile:
				if(HamoooooonApplication.getInstance().getInstagramAccount() != null){
					Intent intent2 = new Intent();
					intent2.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.InstagramUserActivity");
					intent2.putExtra("UserId", "" + HamoooooonApplication.getInstance().getInstagramUserId());
					startActivity(intent2);
				}else{
					startInstagramLogin();
				}
			break;
				
			// tumblrダッシュボード
			case R.string.options_menu_tumblr_dash_album: {
				Intent i = new Intent();
				i.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				i.putExtra("Type", "tumblr_home");
				i.putExtra("GridView", true);
				startActivity(i);
			}
			break;
			
			// インスタグラムホーム
			case R.string.options_menu_instagram_home_album: {
				Intent i2 = new Intent();
				i2.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				i2.putExtra("Type", "instagram_home");
				i2.putExtra("GridView", true);
				startActivity(i2);
			}
				break;
			// フィード登録
			case R.string.options_menu_regist_feedly:
				openFeedlyRegister();
			break;
			case R.string.options_menu_stream_search_feedly:
				openFeedlySearch();
				break;
			// フィード
			case R.string.options_menu_feedly_account: {
				FeedlyAccount feedlyAccount = (FeedlyAccount) item.getIntent().getSerializableExtra("FeedlyAccount");
				// The feed shown is the account's "global.all" category, built from the profile
				// id.
				Intent intent = MessageWrapperListActivity.createFeedlyEntryListIntent(feedlyAccount, 
						FeedlyClient.buildCategoryId(feedlyAccount.getFeedlyProfile().id, "global.all"));
				startActivity(intent);
				break;
			}
			case R.string.options_menu_refresh_token_feedly:
				startSecondTask();
			break;
			case R.string.options_menu_logout_feedly:
				startFirstTask();
			break;
			
			// インスグラムログイン
			case R.string.options_menu_instagram_regist: {
				Intent intent2 = new Intent();
				intent2.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.instagram.example.MainActivity");
				startActivity(intent2);
			}
	
			break;
			
			case R.string.options_menu_instagram_pop:
				if(HamoooooonApplication.getInstance().getInstagramAccount() != null){
					openInstagramPopular();
				}else{
					startInstagramLogin();
				}
			break;

			case R.string.options_menu_instagram_myliked:
				if(HamoooooonApplication.getInstance().getInstagramAccount() != null){
					Intent intent4 = new Intent();
					intent4.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.MessageWrapperListActivity");
					intent4.putExtra("Type", "instagram_my_liked");
					startActivity(intent4);
				}else{
					startInstagramLogin();
				}
			break;
			
			//自分のインスタフォロワー/フォロー
			case R.string.options_menu_instagram_follow_manager:
				if(HamoooooonApplication.getInstance().getInstagramAccount()!= null){
					Intent intent4 = new Intent();
					intent4.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.SnsUserListActivity");
					intent4.putExtra("Type", "InstagramUserCheck");
					intent4.putExtra("UserId", 
							HamoooooonApplication.getInstance().getInstagramUserId());
					intent4.putExtra("Title", getString(R.string.options_menu_instagram_follow_manager));
					startActivity(intent4);
				}else{
					startInstagramLogin();
				}
			break;
			
			case R.string.comments_label: {
				Intent intent11 = item.getIntent();
				String msgId = intent11.getStringExtra("MessageId");
				String imId = intent11.getStringExtra("InstagramMediaId");
				int num = intent11.getIntExtra("CommentsNum", 0);
				// A message id wins over a media id. With neither, nothing opens.
				if (msgId != null) {
					showFacebookComments(msgId, num);
				}else if(imId != null){
					Intent i2 = new Intent();
					i2.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.MessageWrapperListActivity");
					i2.putExtra("Type", "InstagramComment");
					i2.putExtra("MessageId", imId);
					startActivity(i2);
				}
			}
			break;
	
			case R.string.tl_snapshot_en:
				showEvernoteNotebook();
				break;
			// Evernoteノートブック
			case R.string.options_menu_evernote_notebook: {
				String preferenceName = item.getIntent().getStringExtra(
				"PreferenceName");
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.EvernoteAccountActivity");
				intent3.putExtra("PreferenceName", preferenceName);
				startActivity(intent3);
			}
				break;
			case R.string.options_menu_get_image_tweet:
				showAlbumList();
				break;
	
			// パッケージ
			case R.string.options_menu_create_shortcut: {
				Intent intent2 = new Intent();
				intent2.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.PackageListActivity");
				intent2.putExtra("ShortCut", true);
				startActivity(intent2);
	
			}
	
				break;
			case R.string.options_trend_list: {
				loadTrends();
			}
				break;
	
			case R.string.menuitem_send_evernote: {
				String preferenceName = null;
				String notebookGuid = null;
				PostItem postedMessage = null;
				Intent intent2 = item.getIntent();
				if (intent2 != null) {
					preferenceName = intent2.getStringExtra("PreferenceName");
					notebookGuid = intent2.getStringExtra("NotebookGuid");
	
					postedMessage = ((PostItem) intent2
							.getSerializableExtra("OrgMessage"));
				}
				if (postedMessage != null) {
	
					shareToEvernote(postedMessage, preferenceName, 
							notebookGuid);
	
				}
	
			}
				break;
	
			case R.string.options_menu_bookmark: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.BookmarkListActivity");
				startActivity(intent3);
			}
				break;
			case R.string.options_menu_yomoooooon:
	
				openReadLaterList();
	
				break;
	
			case R.string.options_menu_googleplus_account: {
				String account = item.getIntent().getStringExtra("GPAccountID");
				startGPlusUserList("me", account);
			}
			break;
			case R.string.options_blue_line:{
				openBlueLine();
			}
				break;
			case R.string.options_menu_hamoooooon_finish:
				showFinishConfirmDialog();
				break;
			case R.string.options_edit_profile_account:
				editAccountProfile();
				break;
			case R.string.make_header_footer_title: {
				showHeaderFooterDialog();
			}
				break;
			case R.string.options_menu_account_home:
				openUserList();
				break;
			case 176:
				try{
				StringUtils.saveSettingFile(this, AppHelper.getCurrentNumber(this));
				AppHelper.showNotification(this, getString(R.string.success_save_file_setting), Toast.LENGTH_LONG);
				}catch(Exception e){
					e.printStackTrace();
					AppHelper.showNotification(this, getString(R.string.fail_save_file_setting), Toast.LENGTH_LONG);
					
				}
			break;
			case 177: {
				Intent intent11 = new Intent();
				intent11.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.SettingFileListActivity");
				startActivity(intent11);
			}
	
			break;
			
	
			case R.id.menu_bookmark_list: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.BookmarkListActivity");
				startActivity(intent3);
			}
				break;
			case R.string.options_menu_custom: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.OptionsMenuItemListActivity");
				startActivity(intent3);
			}
				break;
			case R.string.evernote_search_menu: {
				EditText e = AppHelper.showEvernoteAccountSearchDialog(this, getString(R.string.evernote_search_menu), null, null, null);
				focusInput(e, 370, false);
			}
			break;
			
			case R.id.menu_head_footer:
				showHeaderFooterDialog();
			break;
			
			case R.string.options_menu_export_messagelist: {
				showExportFileDialog();
			}
				break;
	
			case R.string.options_menu_import_messagelist: {
				Intent intent2 = new Intent();
				intent2.setType("*/*");
				intent2.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent2, 8903);
			}
				break;
			case R.string.is_my_account: {
				showInstagramUserMenu(""+HamoooooonApplication.getInstance().getInstagramUserId(),"MY PROFILE");
			}
			break;
	
			case R.string.clear_input_stream:
				clearAttachments();
				onPostPopdown();
			break;
			case R.id.menu_savefollower: {
				Intent intent2 = new Intent();
				intent2.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.UserIDsListActivity");
				intent2.putExtra("TYPE", "FOLLOWER");
				startActivity(intent2);
			}
				break;
			case R.id.menu_savefriend: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.UserIDsListActivity");
				intent3.putExtra("TYPE", "FRIEND");
				startActivity(intent3);
			}
	
				break;
			case R.string.SaveFollower: {
				Intent intent22 = new Intent();
				intent22.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.UserIDsListActivity");
				intent22.putExtra("TYPE", "FOLLOWER");
				startActivity(intent22);
			}
				break;
			case R.string.SaveFriend: {
				Intent intent33 = new Intent();
				intent33.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.UserIDsListActivity");
				intent33.putExtra("TYPE", "FRIEND");
				startActivity(intent33);
			}
	
				break;
			case R.string.options_menu_testtest: {
				Intent intent4 = new Intent();
				intent4.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.SnsUserListActivity");
				intent4.putExtra("Type", "InstagramUserCheck");
				intent4.putExtra("UserId", 
						HamoooooonApplication.getInstance().getInstagramUserId());
				startActivity(intent4);
			}
	
			break;
			case R.string.likes_label: {
				Intent intent5 = item.getIntent();
				String likeMessageId = intent5.getStringExtra("MessageId");
				String likeImageId = intent5.getStringExtra("InstagramMediaId");
				if(likeImageId != null){
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.SnsUserListActivity");
					intent.putExtra("Type", "InstagramLikesUsers");
					intent.putExtra("UserId", likeImageId);
					intent.putExtra("Title", "Instagram Likes User");
					startActivity(intent);
					// Media likes are checked first. When both extras are present, the message-id
					// list is never opened.
					break;
					
				}
				if (likeMessageId != null) {
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.FbUserListActivity");
					intent.putExtra("Type", "LikesPostUser");
					intent.putExtra("MessageId",likeMessageId);
					startActivity(intent);
				}
			}
			break;
			case R.string.launcher_list_subscript: {
				Intent intent8 = new Intent();
				String userId = item.getIntent().getStringExtra("UserId");
				intent8.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.UserListListActivity");
				intent8.putExtra("UserId", userId);
				intent8.putExtra("Type", "getUserListSubscriptions");
				startActivity(intent8);
			}
	
			break;
			case R.string.options_menu_timeline_seekbar: {
				  TimelineSeekMoveDialogFragment newInstance = 
					TimelineSeekMoveDialogFragment.newInstance();
				  
				  newInstance.show(getSupportFragmentManager(),
						  "TimelineSeekMoveDialogFragment");
			}
	
			break;
			case R.id.menu_setting: {
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.SettingLoadActivity");
				intent3.putExtra("UserNum", AppHelper.getCurrentNumber(this));
				startActivity(intent3);
			}
			break;
	
			case R.string.menuitem_quote_permlink: {
				PostItem messageItem = (PostItem) item.getIntent().getSerializableExtra("OrgMessage");
	
				insertQuoteBody(messageItem);
				break;
			}
	
			case android.R.id.home: {
				// The home button runs whatever command is configured for a title bar click, not a
				// fixed action.
				String commandName = PreferenceKey.TITLEBAR_CLICK_COMMAND.getString(getActivity());
				CustomButtonManager.getInstance().runAction(this, commandName);
			}
				break;
			case R.string.options_web_cache_clear: {
				StringUtils.clearWebCache(this);
				break;
			}
	
			case R.string.confirm_uri_image: {
				Intent intent6 = item.getIntent();
				Uri uri = (Uri) intent6.getParcelableExtra("Uri");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "image/*");
				startActivity(intent);
			}
				break;
	
			case R.string.menuitem_analyze_twitter_user: {
				String screenName = (item.getIntent()).getStringExtra("ScreenName");
				// Without a Size extra the analysis fetches 200 items.
				int size = item.getIntent().getIntExtra("Size", 200);
				fetchByNameWithDialog(screenName, size);
			}
				break;
			case R.string.favorite_other_account: {
				PostItem messageItem = (PostItem) item.getIntent()
						.getSerializableExtra("OrgMessage");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.HamtterUserSelectSingleActivity");
				intent.putExtra("Message", messageItem);
				// 8898 and 8890 are different request codes, so the result of picking an account
				// can tell favorite apart from retweet.
				startActivityForResult(intent, 8898);
			}
	
				break;
			case R.string.retweet_other_account: {
				PostItem messageItem = (PostItem) item.getIntent()
						.getSerializableExtra("OrgMessage");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.HamtterUserSelectSingleActivity");
				intent.putExtra("Message", messageItem);
				startActivityForResult(intent, 8890);
			}
	
				break;
			case R.string.menuitem_retweet_and_comment:
				showRetweetDialog((PostItem) item.getIntent()
						.getSerializableExtra("OrgMessage"));
				break;
	
			case R.string.menuitem_arround_tweet_list: {
				showArroundTweetFromIntent(item.getIntent());
				break;
			}
	
			case R.string.createList:
				chooseAccount();
				break;
			case 148:
				loadAndOpen(this, null,null);
				break;
	
			case 1008:{
				Intent intent = item.getIntent();
				handleTumblrReblog(intent, (PostItem)intent.getSerializableExtra("OrgMessage"));
			}
			break;
			
			case R.string.options_menu_public_timeline:
				showPublicTimelineDialog(false);
	
				break;
			case 186:{
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.StoreUserListIndexActivity");
				startActivity(intent);
			}
			break;
	
			case 110: {
				Intent intent = item.getIntent();
				// This reuses the menu item's own intent, keeping any extras it already carries,
				// and retargets it at the tweet list.
				intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", AppHelper.getUserName(this));
				intent.putExtra("Type", "getLimitTime");
				startActivity(intent);
	
			}
				break;
			case 162: {
				String screenName = (item.getIntent()).getStringExtra("ScreenName");
				// When no Type extra is given, the type defaults to this case's own id, 162.
				int type = (item.getIntent()).getIntExtra("Type", 162);
				Intent intent3 = new Intent();
				intent3.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.FavstarItemListActivity");
				intent3.putExtra("ScreenName", screenName);
				intent3.putExtra("Type", type);
				startActivity(intent3);
			}
	
				break;

			case 100:
				searchQuery(item.getTitle().toString());
				break;
			case 101: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.InputPinActivity");
				intent.putExtra("UserId", AppHelper.getCurrentNumber(this));
				startActivity(intent);
			}
				break;
			case 102:
				if (getPostEditText() != null) {
					settings.setPrefString(PreferenceKey.POST_FOOTER, " " + item.getTitle().toString());
					updatePostHint();
				}
				break;
			case 103:
				showOneWayLoveList();
				break;
			case 104:
				showKataomowareList();
				break;
			case 105:
				LauncherHelper.launchItem(this, new LauncherItem(7));
				break;
			case 106:
				showAllAccounts();
				break;
			case 109: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.SaveIconListActivity");
				startActivity(intent);
			}
				break;
			case 113:
				showDefaultSearchDialog();
				break;
			case 115:
				showUserSearchDialog(false);
				break;
			case 116:
				showInputIdDialog(false);
				break;
			case 133: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.RateLimitStatusItemListActivity");
				startActivity(intent);
			}
				break;
			case 139: {
				EditText edit = getPostEditText();
				if (edit != null) {
					String text = item.getTitle().toString();
					int pos = edit.getSelectionStart();
					Editable e = edit.getText();
					// getSelectionStart() returns -1 when the field has no cursor. In that case
					// the text is appended without the leading space, and the selection is left
					// alone.
					if (pos >= 0) {
						e.insert(pos, " " + text);
					} else {
						e.append(text);
					}
					edit.setText(e);
					if (pos >= 0) {
						// The cursor goes back to where it was, in front of the inserted text.
						edit.setSelection(pos);
					}
					focusInput(edit, 300, false);
				}
			}
				break;
			// share the current timeline as text
			case 141:
				// Share content supplied by the timeline takes precedence. The break inside leaves
				// the switch, so the fallback below runs only when there is no current timeline.
				if (getTimelineListView() != null) {
					TimelineList timeline = getCurrentTimeline();
					if (timeline != null) {
						ShareContent content = timeline.getShareContent();
						String text = content.getText();
						Intent intent = new Intent();
						intent.setAction("android.intent.action.SEND");
						intent.setType("text/plain");
						intent.putExtra("android.intent.extra.TEXT", text);
						intent.putExtra("android.intent.extra.SUBJECT", content.getSubject());
						startActivity(intent);
						break;
					}
					List<PostItem> messages = getTweets2();
					if (messages.size() > 0) {
						// 0 means "not set yet" for both bounds. A post whose timestamp is exactly
						// 0 is treated as unset.
						long oldest = 0;
						Iterator<PostItem> iterator = messages.iterator();
						String body = "";
						long newest = 0;
						while (iterator.hasNext()) {
							PostItem message = iterator.next();
							// Share texts are joined in list order with nothing between them.
							body = body + message.getExportText();
							if (message.getCreatedAt2().getTime() > newest) {
								newest = message.getCreatedAt2().getTime();
							}
							// Keeps the smallest timestamp seen. Example with times 300, 100, 200:
							// oldest becomes 300 (unset), then 100, then stays 100, and newest
							// ends at 300.
							oldest = message.getCreatedAt2().getTime() >= oldest && oldest != 0
									? oldest : message.getCreatedAt2().getTime();
						}
						// The subject covers the span from the oldest to the newest post, with
						// Date.toString() formatting.
						String subject = "Timeline at " + new Date(oldest) + " - " + new Date(newest);
						ShareContent content = new ShareContent(body, subject);
						String text = content.getText();
						Intent intent = new Intent();
						intent.setAction("android.intent.action.SEND");
						intent.setType("text/plain");
						intent.putExtra("android.intent.extra.TEXT", text);
						intent.putExtra("android.intent.extra.SUBJECT", content.getSubject());
						startActivity(intent);
					}
				}
				break;
			case 142: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.ProfileEditActivity");
				startActivity(intent);
			}
				break;
			case 144: {
				TimelineList timeline = getCurrentTimeline();
				if (timeline != null) {
					double speed = timeline.getSpeed();
					AppHelper.showNotification(this,
							String.format(getString(R.string.speed_display), Double.valueOf(speed)),
							Toast.LENGTH_LONG);
				}
			}
				break;
			case 145:
				showTimelineFilterDialog();
				break;
			case 146:
				refreshList();
				break;
			case 147: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetDbItemListActivity");
				startActivity(intent);
			}
				break;
			case 149: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.FolderConditionListActivity");
				startActivity(intent);
			}
				break;
			case 153:
				showTopUsersByCount();
				break;
			case 154: {
				Account user = (Account) item.getIntent().getSerializableExtra("User");
				List<PostAccount> accounts = new ArrayList<PostAccount>();
				// The post goes out only through the account chosen on this item, not through the
				// usual post accounts.
				accounts.add(user.getPostAccount());

				post(((SpannableStringBuilder) getPostEditText().getText()).toString(),
						false, false, true, false, accounts, true, false);
			}
				break;
			case 157:
				LauncherHelper.launchItem(this,
						(LauncherItem) item.getIntent().getSerializableExtra("LauncherItem"));
				break;
			case 161:
				if (item.getIntent().getBooleanExtra("NewFolder", false)) {
					// The NewFolder flag opens the create dialog. Otherwise the item is added to
					// the named folder.
					showNewFolderDialog();
					break;
				}
				startRefreshTask(item.getIntent().getStringExtra("FolderName"));
				break;
			case 163: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.HighlightTweetCursorActivity");
				startActivity(intent);
			}
				break;
			case 164: {
				List<PostItem> messages = getPinnedItems();
				AppHelper.showNotification(this,
						String.format(getString(R.string.menu_friend_conversations_toast),
								Integer.valueOf(messages.size())), Toast.LENGTH_SHORT);
				// The toast reports how many conversation posts were collected before the
				// background task starts on them.
				new Thread(new SaveConversationsTask(this, messages)).start();
			}
				break;
			case 165: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TwitterUserIDListActivity");
				intent.putExtra("Title", "Block List");
				intent.putExtra("BlockList", true);
				startActivity(intent);
			}
				break;
			case 166: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.UserGroupListActivity");
				startActivity(intent);
			}
				break;
			case 168:
				showClearPhraseDialog();
				break;
			case 171: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.AvailableTrendsLocationListActivity");
				startActivity(intent);
			}
				break;
			case 173: {
				Account user = (Account) item.getIntent().getSerializableExtra("User");
				long followUserId = item.getIntent().getLongExtra("FollowUserId", 0);
				// FollowTask takes the command name, the target user id and the acting account id,
				// all as strings.
				new UserActionTask(this).execute(new String[]{"followById", "" + followUserId, "" + user.getId()});
			}
				break;
			case 178:
				postTemplate(item.getTitle().toString());
				break;
			case 180:
				showTopUsersByStatusCount();
				break;
			case 181:
				showTopUsersByCriterion(SortKey.Favorites);
				break;
			case 182:
				showTopUsersByCriterion(SortKey.Followers);
				break;
			case 183:
				showTopUsersByCriterion(SortKey.Friends);
				break;
			case 184:
				showTopUsersByCriterion(SortKey.Listed);
				break;
			case 198:
				showTopUsersByCriterion(SortKey.CreatedTime);
				break;
			case 185: {
				String title = item.getTitle().toString();
				String template = item.getIntent().getStringExtra("Template");
				// In Mash mode the expanded template is handed back to the caller under
				// replace_key. RESULT_OK is -1, and the activity closes instead of inserting
				// locally.
				if (item.getIntent().getBooleanExtra("Mash", false)) {
					String replaceStr = expandTemplate(title, template);
					Intent i = new Intent();
					i.putExtra("replace_key", replaceStr);
					setResult(-1, i);
					finish();
					break;
				}
				insertTemplate(template, title);
			}
				break;
			case 187: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", AppHelper.getUserName(this));
				intent.putExtra("Type", "getMentions");
				intent.putExtra("MentionFilter", true);
				startActivity(intent);
			}
				break;
			case 188: {
				// While this mode is on, the phrase goes back to the caller as the result instead
				// of into the input field.
				if (isEvernoteEnabled()) {
					String str = item.getTitle().toString();
					Intent i = new Intent();
					i.putExtra("replace_key", str);
					setResult(-1, i);
					finish();
					break;
				}
				EditText edit6 = getPostEditText();
				if (edit6 != null) {
					String str = item.getTitle().toString();
					int pos = edit6.getSelectionStart();
					Editable e = edit6.getText();
					e.insert(pos, str);
					edit6.setText(e);
					if(pos >= 0){
						// The cursor moves past the inserted text. For example, pos 5 with a
						// 3-character phrase leaves it at 8.
						edit6.setSelection(str.length() + pos);
					}
					focusInput(edit6, 300, false);
				}
			}
				break;
			case 189: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", AppHelper.getUserName(this));
				intent.putExtra("Type", "getPublicTimeline");
				intent.putExtra("Hamoooooon", true);
				startActivity(intent);
			}
				break;
			case 192: {
				String preferenceName = item.getIntent().getStringExtra("PreferenceName");
				String userName = item.getIntent().getStringExtra("UserName");
				int position = item.getIntent().getIntExtra("Position", 0);
				String folderName = item.getIntent().getStringExtra("Command");
				String folderPositionStr = item.getIntent().getStringExtra("SubLauncherPos");
				Integer folderPosition = folderPositionStr != null
						? Integer.valueOf(Integer.parseInt(folderPositionStr)) : null;
				String firstPartTitle = "EN(" + userName + ")";
				List<String> args = new ArrayList<String>();
				args.add(preferenceName);
				// Uses the same launcher placement as the timeline item, with type 49 and the
				// preference name as its only argument.
				addLauncherItem(position, folderName, folderPosition, firstPartTitle, 49, args);
			}
				break;
			case 196: {
				String accountId = item.getIntent().getStringExtra("AccountId");
				String userName = item.getIntent().getStringExtra("UserName");
				int position = item.getIntent().getIntExtra("Position", 0);
				String folderName = item.getIntent().getStringExtra("Command");
				String folderPositionStr = item.getIntent().getStringExtra("SubLauncherPos");
				Integer folderPosition = null;
				if (folderPositionStr != null) {
					folderPosition = Integer.parseInt(folderPositionStr);
				}
				LauncherItem folderItem = new LauncherItem();
				// Same placement rules as case 155, with item type 50 and the account id as its
				// argument.
				if (folderPosition != null) {
					folderItem.setPosition(0);
					folderItem.setTitle("ADN(@" + userName + ")");
					folderItem.setFolderNum(folderPosition);
				} else if (folderName == null) {
					folderItem.setPosition(position);
					folderItem.setTitle("ADN(@" + userName + ")");
				} else {
					folderItem.setPosition(-1000);
					folderItem.setTitle(folderName);
				}
				folderItem.setItemType(50);
				folderItem.getArg().add(accountId);
				if (folderPosition != null) {
					IconCache.saveItemToFolder(this, folderItem);
				} else if (folderName == null) {
					IconCache.saveItem(this, folderItem);
					this.settings.reloadLauncherItems();
				} else {
					IconCache.insertItem(this, folderItem);
				}
				if (this instanceof Refreshable) {
					((Refreshable) this).refresh();
				}
			}
				break;
			case 197:
				openList((twitter4j.UserList) item.getIntent().getSerializableExtra("UserList"));
				break;
			case 199: {
				Intent intent = item.getIntent();
				Location location = (Location) intent.getParcelableExtra("Location");
				GeoItem geoItem = (GeoItem) intent.getSerializableExtra("GeoItem");
				// Latitude and longitude are joined with a comma and then URL-encoded, so
				// "35.0,139.0" becomes "35.0%2C139.0". The checked encoding exception falls to the
				// outer catch.
				String mapUrl = "https://maps.google.co.jp/maps?ll="
						+ URLEncoder.encode(location.getLatitude() + "," + location.getLongitude(),
						"UTF-8");
				// The inserted or returned text is the formatted address, a space, then the map
				// link.
				String str = geoItem.formatted_address + " " + mapUrl;
				if (isEvernoteEnabled()) {
					item.getTitle().toString();
					Intent i = new Intent();
					i.putExtra("replace_key", str);
					setResult(-1, i);
					finish();
					break;
				}
				EditText edit6 = getPostEditText();
				if (edit6 != null) {
					int pos = edit6.getSelectionStart();
					Editable e = edit6.getText();
					e.insert(pos, str);
					edit6.setText(e);
					// Same cursor rule as case 188: the cursor ends just after the inserted
					// address and link.
					if (pos >= 0) {
						edit6.setSelection(str.length() + pos);
					}
					focusInput(edit6, 300, false);
				}
			}
				break;
			case 200:
				showBingSearchDialog(false);
				break;
			case 1010: {
				Intent intent = item.getIntent();
				long statusId = intent.getLongExtra("StatusId", -1);
				// The AppNet flag sends the id, as a string, to the repost-user view instead of
				// the retweeted-by list. A missing StatusId becomes -1.
				if (intent.getBooleanExtra("AppNet", false)) {
					openAppNetReposts(String.valueOf(statusId), "Repost Users");

					break;
				}
				Intent intent2 = new Intent();
				intent2.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.UserListActivity");
				intent2.putExtra("StatusId", statusId);
				intent2.putExtra("Type", "getRetweetedBy");
				startActivity(intent2);
			}
				break;
			case 1018:
				StringUtils.openUrl(this, item.getTitle().toString());
				break;
			case 1020:
				insertMentions((PostItem) item.getIntent().getSerializableExtra("OrgMessage"));
				break;
			case 1021:
				openTweet((PostItem) item.getIntent().getSerializableExtra("OrgMessage"));
				break;
			case 1023: {
				Intent intent = item.getIntent();
				String userId = intent.getStringExtra("id");
				twitter4j.User userData = (twitter4j.User) intent.getSerializableExtra("UserData");
				String userJson = intent.getStringExtra("UserJson");
				// An AppNet user opens its own screen with the raw JSON. Otherwise the profile
				// screen gets the id plus the user object when one is present.
				if (intent.getBooleanExtra("AppNet", false)) {
					startActivity(AppNetUserActivity.createIntent(getAccessToken(), userId, userJson));
					break;
				}
				Intent intent2 = new Intent();
				intent2.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.ProfileActivity");
				intent2.putExtra("UserId", userId);
				if (userData != null) {
					intent2.putExtra("UserData", userData);
				}
				startActivity(intent2);
			}
				break;
			case 1045: {
				Intent intent = item.getIntent();
				String query = intent.getStringExtra("Query");
				// The query is recorded in history before branching, so both the tag search and
				// the keyword search keep it.
				HamoooooonApplication.getInstance().getDataManager().addSearchHistory(query);
				if (intent.getBooleanExtra("AppNet", false)) {
					Intent intent2 = new Intent();
					intent2.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.MessageWrapperListActivity");
					intent2.putExtra("Type", "AppNet.PostList");
					intent2.putExtra("SubType", "AppNet.TagPosts");
					intent2.putExtra("AppNetAccessToken", getAccessToken());
					intent2.putExtra("Tag", query);
					startActivity(intent2);
					break;
				}
				searchQuery(query);
			}
				break;
			case 1046: {
				EditText edit = getPostEditText();
				if (edit != null) {
					String query = item.getIntent().getStringExtra("Query");
					Editable e = edit.getText();
					// A space is added in front of the query so it does not join the last word
					// already in the field.
					e.append(" ");
					e.append(query);
					edit.setText(e.toString());
					focusInput(edit, 400, false);
				}
			}
				break;
			case 1048: {
				Intent intent = item.getIntent();
				if (intent != null) {
					openUserSearchList(intent.getStringExtra("Query"));
				}
			}
				break;
			case 1049: {
				String copyString = item.getIntent().getStringExtra("CopyString");
				((ClipboardManager) getSystemService("clipboard")).setText(copyString);
				AppHelper.showNotification(this, getString(R.string.copy_text), Toast.LENGTH_SHORT);
			}
				break;
			case R.string.menu_exclude_replies_tweet_list: {
				twitter4j.User user = (twitter4j.User) item.getIntent().getSerializableExtra("User");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", user.getScreenName());
				intent.putExtra("exclude_replies", true);
				startActivity(intent);
			}
				break;
			case R.string.menu_favorite_rank:
				showLikesRanking();
				break;
			case R.string.menu_recent_favorited_tweet_list: {
				twitter4j.User user = (twitter4j.User) item.getIntent().getSerializableExtra("User");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", user.getScreenName());
				intent.putExtra("Count", 200);
				intent.putExtra("FavoritedOnly", true);
				startActivity(intent);
			}
				break;
			case R.string.menu_recent_image_tweet_list:
				startActivity(MessageWrapperListActivity.createUserTimelineIntent(((twitter4j.User) item.getIntent()
						.getSerializableExtra("User")).getScreenName(), 200));
				break;
			case R.string.menu_recent_retweet_tweet_list: {
				twitter4j.User user = (twitter4j.User) item.getIntent().getSerializableExtra("User");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", user.getScreenName());
				intent.putExtra("Count", 200);
				intent.putExtra("RetweetOnly", true);
				startActivity(intent);
			}
				break;
			case R.string.menu_recent_retweeted_tweet_list: {
				twitter4j.User user = (twitter4j.User) item.getIntent().getSerializableExtra("User");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", user.getScreenName());
				intent.putExtra("Count", 200);
				intent.putExtra("RetweetedTweet", true);
				startActivity(intent);
			}
				break;
			case R.string.menu_retweet_rank:
				showRetweetRanking();
				break;
			case R.string.menu_user_tweetlist_nort: {
				String userId = item.getIntent().getStringExtra("UserId");
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TweetListActivity");
				intent.putExtra("UserId", userId);
				intent.putExtra("NoRetweet", true);
				startActivity(intent);
			}
				break;
			case R.string.options_menu_now_place_tweet:
				tweetCurrentPlace();
				break;
			case R.string.options_menu_saved_search_list: {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.SavedSearchListActivity");
				startActivity(intent);
			}
				break;
			case R.string.options_menu_twitter_direct_mail_all:
				showAllDirectMessages();
				break;
			case R.string.options_reload_relation: {
				AppHelper.showNotification(this, getString(R.string.take_pick), Toast.LENGTH_SHORT);
				// Friend and follower ids are both reloaded with the force flag set. The toast is
				// shown before the reloads start.
				AppHelper.getInstance2().getFriendIds(this, true);
				AppHelper.getInstance2().getFollowerIds(this, true);
			}
				break;
			case R.string.tumblr_open_link_blog: {
				String hostName = item.getIntent().getStringExtra("Hostname");
				Intent i = new Intent();
				i.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				i.putExtra("Type", "tumblr_blog_posts");
				i.putExtra("HostName", hostName);
				startActivity(i);
			}
				break;
			case R.string.user_search_fb:
				showFacebookUserSearchDialog();
				break;
			default:
				break;
	
			}
		}catch (OutOfMemoryError e) {
			try {
				// gc runs in its own try so that nothing thrown there escapes. The error is then
				// only logged.
				System.gc();
			} catch (Throwable th) {
			}
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always true, even for unknown ids and swallowed failures, so the menu system treats
		// every item as handled.
		return true;
	}
    AuthListener accountListener = new InstagramCallbackAdapter(this);
    FeedlyPrefs contentProvider = null;
    protected String searchKeyword = "";

	/**
	 * Context fields start as empty strings and -1 until a context is chosen.
	 */
    protected String contextType = "";
    protected twitter4j.UserList selectedUserList = null;

    /**
     * Opens the tweets of the current list that are not read yet in a separate list.
     */
    void sendUnreadIdsToList() {
        TextFormatter adapter = getTweetListAdapter();
        if (adapter != null) {
            try {
                ArrayList<Status> unreadTweets = new ArrayList<Status>();
                int n = adapter.getCount();
                for (int i = 0; i < n; i++) {
                    Status status = adapter.getItem(i);
                    // The caption is the read key. With one, a tweet counts as unread only if it
                    // has a creation date and isRead reports no read time for it. Without one,
                    // every tweet counts. In both cases tweets in the home map are left out.
                    String label = getCaption();
                    if( label != null ) {
                        final PostItem postItem = new PostItem(status);
                        final Date date = postItem.getCreatedAt2();
                        if( date != null && !isRead(postItem.getUniqueId(), date.getTime())) {
                            if (!settings.isInHomeMap(status.getId())) {
                                unreadTweets.add(status);
                            }
                        }
                    } else {
                        if (!settings.isInHomeMap(status.getId())) {
                            unreadTweets.add(status);
                        }
                    }
                }
                // Nothing is launched when no tweet qualifies. The ids keep the adapter's order,
                // and each listed tweet is also handed to cacheTweet before the list activity
                // starts.
                if (unreadTweets.size() > 0) {
                    long[] ids = new long[unreadTweets.size()];
                    for (int i = 0; i < unreadTweets.size(); i++) {
                        ids[i] = unreadTweets.get(i).getId();
                        AppHelper.getInstance2().cacheTweet(unreadTweets.get(i));
                    }
                    Intent intent = new Intent();
                    intent.setClassName("jp.velvitia.hamoooooon",
                            "jp.velvitia.hamoooooon.TweetListActivity");
                    intent.putExtra("Type", "IDList");
                    intent.putExtra("IDList", ids);
                    intent.putExtra("Unread", true);
                    final String readKey = getCaption();
                    // ReadKey is sent only when a caption exists, so the opened list knows which
                    // key its read state belongs to.
                    if (readKey != null) {
                        intent.putExtra("ReadKey", readKey);
                    }

                    startActivity(intent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Marks every shown tweet as read; with a filter key the read times are stored under that key.
     */
    void markReadFilter(String filter) {
        try {
            TextFormatter adapter = getTweetListAdapter();
            if (adapter != null) {
                // With a key, the stored read state for that key is loaded before the loop and
                // saved once after it, so every setRead call in between works on that loaded
                // state.
                if (filter != null) {
                    loadMessageCache(filter);
                }
                int n = adapter.getCount();
                for (int i = 0; i < n; i++) {
                    Status status = adapter.getItem(i);
                    // Without a key, each tweet goes through settings.isThrottled by id instead of
                    // the per-key read times.
                    if (filter == null) {
                        settings.isThrottled(status.getId());
                    } else if (filter != null) {
                        PostItem postItem = new PostItem(status);
                        final Date date = postItem.getCreatedAt2();
                        // Posts with no creation date cannot get a read time, so they are left as
                        // they are.
                        if( date!=null ) {
                            setRead( postItem.getUniqueId(), date.getTime());
                        }

                    }
                }
                if (filter != null) {
                    saveMessageCache(filter);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void openList(UserList list) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon",
                "jp.velvitia.hamoooooon.TweetListActivity");
        intent.putExtra("Type", "list");
        intent.putExtra("ListId", list.getId());
        if (list != null) {
            intent.putExtra("UserList", list);
            intent.putExtra("ListOwnerId", list.getUser().getScreenName());
        } else {
            intent.putExtra("ListOwnerId", AppHelper.getUserName(this));
        }
        startActivity(intent);
    }

    void removeBySource(String source) {
        settings.reloadStreamFilters();
        AppHelper.showNotification(this, "Add NG Client in NG WORD LIST ", Toast.LENGTH_LONG);
        TextFormatter adapter = getTweetListAdapter();
        if (adapter != null) {
            try {
                // Matches are gathered first and removed in a second pass, because removing while
                // indexing would shift later items down and skip the one after each removal.
                ArrayList<Status> hits = new ArrayList<Status>();
                int n = adapter.getCount();
                for (int i = 0; i < n; i++) {
                    Status status = adapter.getItem(i);
                    if (status != null && status.getSource().equals(source)) {
                        hits.add(adapter.getItem(i));
                    }
                }
                for (Status status : hits) {
                    adapter.remove(status);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    void searchBySource(PostItem item) {
        String sname = item.getSourceName();
        // No dialog is shown when the post has no source name.
        if (sname != null) {
            StringUtils.showTextDialog(this, "source:'_'" + sname + "'_'", 0, 0, new TextCallback(this, sname));
        }
    }

    void startInstagramLogin() {
        try {
            InstagramAuthClient client = new InstagramAuthClient(this,
                    "YOUR_INSTAGRAM_CLIENT_ID",
                    "YOUR_INSTAGRAM_CLIENT_SECRET",
                    "hamoooooon://instagram");
            client.setAuthListener(accountListener);
            // Authorization starts only when the client has no access token yet, and the result
            // comes back through accountListener. Errors are printed and dropped.
            if (!client.hasAccessToken()) {
                client.authorize();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void openHomeTimelineMulti() {
        int userId[] = {0x30000100};
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon",
                "jp.velvitia.hamoooooon.MessageWrapperListActivity");
        intent.putExtra("Type", "getHomeTimelineMulti");
        intent.putExtra("MultiUser", userId);
        startActivity(intent);
    }

    public void openInstagramHome() {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
        intent.putExtra("Type", "instagram_home");
        startActivity(intent);
    }

    public void searchGoogleDefault() {
        searchGoogleDialog(false);
    }

    void searchGoogleQuery(String query) {
        try {
            query = URLEncoder.encode(query, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // If encoding throws, the query is appended as it was passed in.
        StringUtils.openUrl((Context) this, "http://www.google.co.jp/search?q="
                + query);
    }

    public void searchGoogleDialog(boolean auto) {
        EditText queryText = AppHelper.showSearchDialog(
                new SearchDialogFinishListener(this, auto), this,
                getString(R.string.google_search_dialog_title), null, null,
                PreferenceKey.SEARCH_GOOGLE_HISTORY, true, true, auto, false, null, true, auto);
        focusInput(queryText, 400L, false);
    }

    public void showOneWayLoveList() {
        ArrayList<Long> list = AppHelper.getInstance2().getFriendsNotFollowers((Context) this);
        // Nothing is shown when the list is null or empty. The count appears in both the
        // notification and the title, for example 3 ids give "(3)".
        if (list != null && list.size() > 0) {
            long[] ids = new long[list.size()];
            for (int i = 0; i < list.size(); i++) {
                ids[i] = list.get(i);
            }
            AppHelper.showNotification(this, getString(R.string.one_way_love) + "(" + list.size() + ")", 0);
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TwitterUserIDListActivity");
            intent.putExtra("IDs", ids);
            intent.putExtra("Title", getString(R.string.one_way_love) + "(" + list.size() + ")");
            startActivity(intent);
        }

    }

    public void showKataomowareList() {
        ArrayList<Long> list = AppHelper.getInstance2().getFollowersNotFriends((Context) this);
        // Same flow as showOneWayLoveList, using followers who are not friends.
        if (list != null && list.size() > 0) {
            long[] ids = new long[list.size()];
            for (int i = 0; i < list.size(); i++) {
                ids[i] = list.get(i);
            }

            AppHelper.showNotification(this, getString(R.string.kataomoware) + "(" + list.size() + ")", 0);
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TwitterUserIDListActivity");
            intent.putExtra("IDs", ids);
            intent.putExtra("Title", getString(R.string.kataomoware) + "(" + list.size() + ")");
            startActivity(intent);
        }

    }

    void showBlockUserDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Block a User");
        builder.setMessage("Block a User(" + userName + ")?");
        builder.setPositiveButton(
                "Yes",
                new NameClickListener(this, userName));

        builder.setNegativeButton("No",
                new BlockByNameCancelListener(this));

        builder.create().show();

    }

    void showUnblockUserDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Unblock a User");
        builder.setMessage("Unblock a User(" + userName + ")?");
        builder.setPositiveButton(
                "Yes",
                new ValueClickListener(this, userName));

        builder.setNegativeButton("No",
                new UnblockByNameCancelListener(this));

        builder.create().show();

    }

    void showMuteSourceDialog(final PostItem item) {
        // The dialog shows the formatted source name, and the OK listener gets the whole post.
        final String source = StringUtils.formatSourceName(item.getSourceName());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.client_mute_dialog_title);
        builder.setMessage(source + "\n" + getString(R.string.client_mute_dialog_message));
        builder.setPositiveButton(
                "OK",
                new TweetClickListener(this, item));

        builder.setNegativeButton("NG",
                new ClientMuteCancelListener(this));

        builder.create().show();

    }

    public void showClearFolderDialog(int itemId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.menu_launcher_clear_folder);
        builder.setMessage(getString(R.string.menu_launcher_clear_folder_message));
        builder.setPositiveButton(
                R.string.clear_tweet_confirm_yes,
                new PositionClickListener(this, itemId));

        builder.setNegativeButton(R.string.clear_tweet_confirm_no,
                new ClearFolderCancelListener(this));

        builder.create().show();
    }

    public void showTwitterReauthDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.twitter_reauth_title);
        builder.setMessage(getString(R.string.twitter_reauth_message));
        builder.setPositiveButton(
                R.string.twitter_reauth_yes,
                new InputPinClickListener(this));

        builder.setNegativeButton(R.string.twitter_reauth_no,
                new TwitterReauthCancelListener(this));

        builder.create().show();

    }


    /**
     * Hook that does nothing here and is meant to be overridden. The same goes for the other empty
     * on... methods below.
     */
    public void onPostSelected(PostItem item) {
    }

    public void openInstagramComment(PostItem item) {
        openInstagramCommentWithText(item, (String)null);
    }

    public void openInstagramCommentWithText(PostItem item, String text) {
        showInstagramCommentDialog(item, text, null);
    }

    public void showInstagramCommentDialog(PostItem item, String text, String hint) {
        EditText editText = AppHelper.showSearchDialog(
                new InstagramCommentListener(this, hint, item), this,
                "Instagram Comment", text, null, null, false);
        focusInput(editText, 400L, true);
    }

    public void showEditPostDialog(PostItem item) {
        // The edit dialog starts filled with the post's raw text.
        EditText editText = AppHelper.showSearchDialog(
                new ReplyDialogListener(this, item), this,
                "Edit Post", item.getRawText(), null, null, false);
        focusInput(editText, 400L, true);
    }

    public void onSourceSelected(String source) {
    }

    public void openFacebookComment(PostItem item) {
        openFacebookCommentWithText(item, null);
    }

    public void openFacebookCommentWithText(PostItem item, String text) {
        EditText editText = AppHelper.showSearchDialog(
                new FacebookReplyListener(this, item, text), this,
                "Facebook Comment", null, null, null);
        focusInput(editText, 400L, false);
    }

    public void onCategorySelected(FeedlyCategory category) {
    }

    public void onTagSelected(FeedlyTag tag) {
    }

    public void showCreateFeedlyTagDialog(final PostItem item) {
        EditText editText = AppHelper.showSearchDialog(
                new CommentDialogListener(this, item), this,
                "Create new Feedly TAG", null, null, null);
        focusInput(editText, 400L, false);
    }

    /**
     * Each call starts its own thread, so tag changes made in quick succession are not ordered
     * against each other.
     */
    public void addEntryTag(PostItem item, FeedlyTag tag) {
        Thread task = new Thread(new AddEntryTagTask(this, tag, item));
        task.start();
    }


    public void removeEntryTag(PostItem item, FeedlyTag tag) {
        Thread task = new Thread(new RemoveEntryTagTask(this, tag, item));
        task.start();
    }

    public void openFeedlyTag(FeedlyTag tag) {
        FeedlyAccount account = getFeedlyAccount();
        if (account != null) {
            // Inside an entry list the tag is handled in place through onTagSelected. Anywhere
            // else a new entry list is opened for it. Since getStreamType returns "" here, only a
            // subclass that reports "Feedly.Entry.List" takes the in-place path. Nothing happens
            // without a Feedly account.
            if ("Feedly.Entry.List".equals(getStreamType())) {
                onTagSelected(tag);
            } else {
                Intent intent = MessageWrapperListActivity.createFeedlyEntryListIntent(account, tag.id);
                startActivity(intent);
            }
        }
    }

    public void openFeedlyCategory(FeedlyCategory category) {
        FeedlyAccount account = getFeedlyAccount();
        if (account != null) {
            // Same routing as openFeedlyTag, for a category.
            if ("Feedly.Entry.List".equals(getStreamType())) {
                onCategorySelected(category);
            } else {
                Intent intent = MessageWrapperListActivity.createFeedlyEntryListIntent(account, category.id);
                startActivity(intent);
            }
        }
    }

    public void onFeedlyReady() {
    }

    public void onFeedlyEmpty() {
    }

    public FeedlyPrefs getFeedlyPrefs(FeedlyAccount account) {
        // Created on the first call and reused afterwards, so later calls get the first instance
        // whatever account they pass.
        if (contentProvider == null) {
            contentProvider = new FeedlyPrefs(this, account);
        }
        return contentProvider;
    }

    public void fetchTags(FeedlyAccount account) {
        Thread task = new Thread(new FetchTagsTask(this, account));
        task.start();
    }

    public void fetchTagsForCurrent() {
        fetchTags(getFeedlyAccount());
    }

    public void fetchCategories() {
        Thread task = new Thread(new FetchCategoriesTask(this));
        task.start();
    }

    /**
     * The arguments are passed to the task unchanged on a new thread, and this method returns at
     * once.
     */
    public void fetchUnreadCounts(final Boolean refresh, final Long latestTimestamp, final String latestEntry) {
        Thread job = new Thread(new FetchUnreadCountsTask(this,
                refresh, latestTimestamp, latestEntry));
        job.start();
    }

    public void updateEntryStates(List<PostItem> posts) {
        Thread task = new Thread(new UpdateEntryStatesTask(this, posts));
        task.start();
    }

    public void syncEntryStates(List<PostItem> posts) {
        Thread task = new Thread(new SyncEntryStatesTask(this, posts));
        task.start();
    }

    public void openFeedlySearch() {
        showFeedlySearchDialog(getFeedlyAccount());
    }

    public void showFeedlySearchDialog(FeedlyAccount account) {
        EditText editText = AppHelper.showSearchDialog(
                new FeedlySearchListener(this, account), this,
                getString(R.string.options_menu_stream_search_feedly),
                null, null, null);
        focusInput(editText, 400L, false);
    }

    /**
     * Opens the categories of a Feedly account (the launcher's Feedly item).
     */
    public void openFeedlyAccount(FeedlyAccount account) {
        startActivity(FeedlyItemListActivity.createCategoryListIntent(account));
    }

    public void openFeedlyRegister() {
        showFeedlyRegisterDialog(getFeedlyAccount());
    }

    public void showFeedlyRegisterDialog(FeedlyAccount account) {
        EditText editText = AppHelper.showSearchDialog(
                new FeedSearchDialogListener(this, account), this,
                getString(R.string.options_menu_regist_feedly),
                null, null, null);
        // The hint is set after the dialog returns, on the same edit text that receives the input.
        editText.setHint(getString(R.string.feedly_search_api_hint));
        focusInput(editText, 400L, false);
    }

    public void showFlickrCommentDialog(String photoId, String text, final boolean commentMode) {
        EditText editText = AppHelper.showSearchDialog(
                new TextInputDialogListener(this, photoId, text, commentMode), this,
                "Flickr Comment", null, null, null);
        focusInput(editText, 400L, false);
    }

    /**
     * Base stream type is empty. The Feedly open methods compare against this value to decide
     * where a tag or category is handled.
     */
    public String getStreamType() {
        return "";
    }

    public void onTaskProgress(int progress, Object parameter) {
    }

    /**
     * A send task's result, from its worker thread: 0 when the post or message went out (with
     * what was posted), 1 when it failed. Screens that close after sending override this.
     */
    public void onThreadEvent(int type, Object parameter) {
    }

    public void showReblogDialog(PostItem item, int mode) {
        EditText editText = AppHelper.showSearchDialog(
                new ReblogCommentDialogListener(this, item, mode), this,
                this.getString(R.string.comment_reblog), null, null, null);
        focusInput(editText, 400L, false);
    }

    public void showNewFolderDialogNamed(String photoUri) {
        EditText editText = AppHelper.showSearchDialog(
                new EvernoteTagDialogListener(this, photoUri), this, "Make New Folder",
                null, null, null);
        focusInput(editText, 400L, false);
    }

    public void showFolderDialogForPost(PostItem item) {
        EditText editText = AppHelper.showSearchDialog(
                new AddEvernoteTagDialogListener(this, item), this, "Make New Folder",
                null, null, null);
        focusInput(editText, 400L, false);
    }

    public void showSavePhotoDialog(PostItem item) {
        EditText editText = AppHelper.showSearchDialog(
                new SavePhotoDialogListener(this, item), this, "Make New Folder",
                null, null, null);
        focusInput(editText, 400L, false);
    }

    public void searchTwilog(String subText) {
        showTwilogSearchDialog(subText, false);
    }

    void openBingSearch(String query) {
        // Encoding and opening share one try, so if encoding throws, no page is opened.
        try {
            query = URLEncoder.encode(query, "UTF-8");
            StringUtils.openUrl((Context) this,
                    "http://www.bing.com/search?q=" + query);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void showBingSearchDialog(boolean auto) {
        EditText editText = AppHelper.showSearchDialog(
                new FinishAfterInputListener(this, auto), this, "Bing Search",
                null, null, PreferenceKey.SEARCH_BING_HISTORY, true, false, false, false, null, true, auto);
        focusInput(editText, 400L, false);
    }

    public void showTwilogSearchDialog(String subText, boolean fullArchive) {
        EditText editText = AppHelper.showSearchDialog(
                new TwilogSearchListener(this, subText, fullArchive), this,
                getString(R.string.twilog_search), null, null,
                PreferenceKey.SEARCH_TWILOG_HISTORY);
        focusInput(editText, 400L, false);
    }

    public void showTumblrTagSearchDialog() {
        EditText editText = AppHelper.showSearchDialog(
                new TumblrTagSearchListener(this), this,
                getString(R.string.tumblr_tag_search), null, null, null);
        focusInput(editText, 400L, false);
    }

    public void showGooglePlusSearchDialog() {
        EditText editText = AppHelper.showSearchDialog(
                new GooglePlusSearchListener(this), this,
                getString(R.string.googleplus_search), null, null, null);
        focusInput(editText, 400L, false);
    }

    public void showFlickrSearchDialog() {
        EditText editText = AppHelper.showSearchDialog(
                new FlickrSearchListener(this), this,
                getString(R.string.flickr_search), null, null, null);
        focusInput(editText, 400L, false);
    }

    public void showInstagramTagSearchDialog(boolean voiceInput) {
        EditText editText = AppHelper.showSearchDialog(
                new InstagramTagSearchListener(this, voiceInput), this,
                getString(R.string.instagram_tag_search), null, null, null, true, false, false, false, null, true, voiceInput);
        focusInput(editText, 400L, false);
    }

    public void showFacebookSearchDialog() {
        EditText editText = AppHelper.showSearchDialog(
                new FbPostSearchClickListener(this), this,
                getString(R.string.facebook_search), null, null, null);
        focusInput(editText, 400L, false);
    }

    public void showFacebookPlaceSearchDialog() {
        EditText editText = AppHelper.showSearchDialog(
                new FbPlaceSearchClickListener(this), this,
                getString(R.string.place_search_fb), null, null, null);
        focusInput(editText, 400L, false);
    }

    public void showFacebookPageSearchDialog() {
        EditText editText = AppHelper.showSearchDialog(
                new FbPageSearchClickListener(this), this,
                getString(R.string.page_search_fb), null, null, null);
        focusInput(editText, 400L, false);
    }

    public void showFacebookUserSearchDialog() {
        EditText editText = AppHelper.showSearchDialog(
                new FbUserSearchClickListener(this), this,
                getString(R.string.user_search_fb), null, null, null);
        focusInput(editText, 400L, false);
    }

    public void showAppNetUserSearchDialog() {
        EditText editText = AppHelper.showSearchDialog(
                new AppNetUserSearchClickListener(this), this,
                getString(R.string.appnet_user_search), null, null, null);
        focusInput(editText, 400L, false);
    }

    public void showInputIdDialog(boolean caption) {
        EditText editText = AppHelper.showSearchDialog(
                new ProfileOpenClickListener(this, caption), this,
                getString(R.string.id_input2), null, null,
                PreferenceKey.SEARCH_INPUTID_HISTORY);
        focusInput(editText, 400L, false);
    }

    void openUserSearchList(String subText) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon",
                "jp.velvitia.hamoooooon.UserListActivity");
        intent.putExtra("UserId", AppHelper.getUserName(this));
        intent.putExtra("Type", "searchUsers");
        intent.putExtra("Search", subText);
        startActivity(intent);
    }

    public void showUserSearchDialog(boolean fullArchive) {
        EditText editText = AppHelper.showSearchDialog(
                new TweetSearchClickListener(this, fullArchive), this, "", null, null, null);
        focusInput(editText, 400L, false);
    }

    public void startVoiceInput() {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.post_recognize_speech));
        // The recognizer's result comes back through onActivityResult with request code 8899, so
        // that handler has to check the same number.
        startActivityForResult(intent, 8899);

    }

    public void insertNewLine() {
        EditText editText = getPostEditText();
        // Does nothing when the activity has no post edit text.
        if(editText!=null) {
            editText.getText().append("\n");
        }
    }

    public void showDefaultSearchDialog() {
        showSearchDialogWithMode(false);
    }

    /**
     * Reloads this screen for a new intent in place; the search results screen overrides it.
     */
    void handleIntent(Intent action) {
    }

    public void showSearchDialogWithMode(boolean fullArchive) {
        showSearchDialogForMode(fullArchive, 0);
    }

    public void showSearchDialogForMode(boolean fullArchive, int mode) {
        EditText editText = null;
        editText = AppHelper.showTweetSearchDialog(
                new SearchSubmitClickListener(this, mode, fullArchive), this, null, fullArchive);
        focusInput(editText, 400L, false);
    }

    public void showPublicTimelineDialog(boolean changeLocation) {
        PublicTimelineDialogFragment newFragment = PublicTimelineDialogFragment.newInstance(changeLocation);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(newFragment, null);
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // in that case the added dialog can be lost when the activity is restored.
        ft.commitAllowingStateLoss();
    }

    public boolean isMyList() {
        return false;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public long getListId() {
        return contextId;
    }

    public List<UserList> getUserLists() {
        // The lists come from the current account number, so switching accounts changes what this
        // returns.
        final int accountNumber = AppHelper.getCurrentNumber(this);
        return HamoooooonApplication.getInstance().getAllTimelines(accountNumber);
    }

    /**
     * Returns null here, so there is no user for a context menu unless a subclass provides one.
     */
    public User getContextUser(AdapterView.AdapterContextMenuInfo contextMenuInfo) {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    /**
     * Both accessors return the same shared TweetDbHelper for this context.
     */
    public TweetDbHelper getDbHelper() {
        return TweetDbHelper.getInstance(this);
    }


    public TweetDbHelper getTweetDbHelper() {
        return TweetDbHelper.getInstance(this);
    }

    /**
     * Flag defaults for subclasses to override. Only refreshing is on by default.
     */
    public boolean isRefreshable() {
        return true;
    }

    public boolean hasSearchBar() {
        return false;
    }

    public boolean hasAccountMenu() {
        return false;
    }

    public boolean hasFavorites() {
        return false;
    }

    public boolean isSearchable() {
        return false;
    }

    public boolean hasCustomTitle() {
        return false;
    }

    public void showFavstarMenu(PostItem item) {
        if(item.isRetweet()) {
            item = item.getRepostedItem();
        }
        CheckableItemList favstarMenu = new CheckableItemList(true);
        final String userName = item.getScreenName2();
        final long id = item.getId3();
        final String baseUrl = "http://ja.favstar.fm/users/" + userName + "/status/" + id;
        MenuItem tweetWebItem = favstarMenu.add(Menu.NONE, 1032, Menu.NONE, getString(R.string.favstar_tweet_web));
        Intent intent = new Intent();
        intent.putExtra("URL", baseUrl);
        tweetWebItem.setIntent(intent);
        String permalink = item.getPermalink();
        // The permalink entry is added only when a non-empty permalink exists, and it also carries
        // Easy=true. Both entries share item id 1032, so the attached intent is what tells them
        // apart.
        if (permalink != null && permalink.length() > 0) {
            MenuItem postLink = favstarMenu.add(Menu.NONE, 1032, Menu.NONE, "Tweet Permlink");
            Intent intent2 = new Intent();
            intent2.putExtra("URL", permalink);
            intent2.putExtra("Easy", true);
            postLink.setIntent(intent2);
        }
        showPopupMenu(favstarMenu);
    }
	public boolean multiSelectEnabled=false;


	boolean fileMode = false;


	/**
	 * Builds the long-press context menu for a post. A retweet is unwrapped, so the user, mention
	 * and hashtag entries refer to the original post. Nothing is shown when the unwrapped post has
	 * no user.
	 */
	public void buildTweetContextMenu(final PostItem tweetItem) {
		PostItem tweetItem2 = tweetItem;
		if (tweetItem.isRetweet()) {
			tweetItem2 = tweetItem.getRepostedItem();
		}

		if (tweetItem2.getTwitterUser() != null) {

			Set<String> names = new HashSet<String>();
			names = tweetItem2.getMentionedScreenNames();

			// The signed-in account and the author are dropped from the mentioned names. The loop
			// below then adds entries only for other users, since the author already got them
			// above.
			names.remove(AppHelper.getUserName(this));
			names.remove(tweetItem2.getScreenName2());

			CheckableItemList menu = new CheckableItemList(true);

			Intent intent;

			MenuItem detail = menu.addItem(Menu.NONE, 1021, Menu.NONE,
					getString(R.string.tweet_detail));
			intent = new Intent();
			// The detail entry carries the item as received, retweet wrapper included, not the
			// unwrapped post.
			intent.putExtra("OrgMessage", tweetItem);
			detail.setIntent(intent);


			MenuItem info = menu.addItem(Menu.NONE, 1006, Menu.NONE,
					String.format(getString(R.string.readmore),
							tweetItem2.getScreenName2()));
			intent = new Intent();
			intent.putExtra("User", tweetItem2.getTwitterUser());
			info.setIntent(intent);

			// App.net posts get their user entries from addAppNetUserItems. Other posts get a
			// single mention-jump entry keyed by screen name.
			if(tweetItem2.isAppNetPost()) {
				addMentionJumpItem(menu, tweetItem2.getAppNetPost().user, tweetItem2.getAppNetPost().user.username);
			} else{
				final String userName = tweetItem2.getScreenName2();
				final MenuItem mentionJump = menu.addItem(Menu.NONE, 1023,
						Menu.NONE, String.format(getString(R.string.mention_jump),
								"@"+userName));
				intent = new Intent();
				intent.putExtra("id", userName);
				mentionJump.setIntent(intent);
			}

			MenuItem item = menu.addItem(
					Menu.NONE,
					R.string.menu_exclude_replies_tweet_list,
					Menu.NONE,
					getString(R.string.menu_exclude_replies_tweet_list));
			intent = new Intent();
			intent.putExtra("User", tweetItem2.getTwitterUser());
			item.setIntent(intent);

			// Show tweets for this user.
			item = menu.addItem(Menu.NONE,
					R.string.menu_recent_retweet_tweet_list, Menu.NONE,
					getString(R.string.menu_recent_retweet_tweet_list));
			intent = new Intent();
			intent.putExtra("User", tweetItem2.getTwitterUser());
			item.setIntent(intent);

			// Show tweets for this user.
			item = menu.addItem(Menu.NONE,
					R.string.menu_recent_favorited_tweet_list, Menu.NONE,
					getString(R.string.menu_recent_favorited_tweet_list));
			intent = new Intent();
			intent.putExtra("User", tweetItem2.getTwitterUser());
			item.setIntent(intent);

			// Show tweets for this user.
			item = menu.addItem(Menu.NONE,
					R.string.menu_recent_retweeted_tweet_list, Menu.NONE,
					getString(R.string.menu_recent_retweeted_tweet_list));
			intent = new Intent();
			intent.putExtra("User", tweetItem2.getTwitterUser());
			item.setIntent(intent);

			// Show tweets for this user.
			item = menu.addItem(Menu.NONE,
					R.string.menu_recent_image_tweet_list,
					Menu.NONE, getString(R.string.menu_recent_image_tweet_list));
			intent = new Intent();
			intent.putExtra("User", tweetItem2.getTwitterUser());
			item.setIntent(intent);

			item = menu.addItem(Menu.NONE, R.string.menuitem_arround_tweet_list, Menu.NONE,
					getString(R.string.menuitem_arround_tweet_list));
			intent = new Intent();
			intent.putExtra("ScreenName", tweetItem2.getScreenName2());
			intent.putExtra("TweetId", tweetItem2.getId3());
			item.setIntent(intent);

			item = menu.addItem(Menu.NONE, R.string.menu_user_tweetlist_nort,
					Menu.NONE, getString(R.string.menu_user_tweetlist_nort));
			intent = new Intent();
			intent.putExtra("UserId", tweetItem2.getScreenName2());
			item.setIntent(intent);

			// Several entries share id 1006 or 1023. The extras ("User" versus "UserScreenName")
			// tell them apart, not the id.
			for (final String name : names) {
				MenuItem infoOther = menu.addItem(Menu.NONE, 1006, Menu.NONE,
						String.format(getString(R.string.readmore), name));
				intent = new Intent();
				intent.putExtra("UserScreenName", name);
				infoOther.setIntent(intent);

				if(tweetItem2.isAppNetPost()) {
					addMentionJumpItem(menu, null, name);
				} else{
					MenuItem mjump = menu.addItem(Menu.NONE, 1023, Menu.NONE,
							String.format(getString(R.string.mention_jump),
									"@"+name));
					intent = new Intent();
					intent.putExtra("id", name);
					mjump.setIntent(intent);
				}
			}

			// Only text entries with a non-empty key are added here. Other entry kinds from
			// collectLinks are skipped.
			List<MenuEntry> entries = collectLinks(tweetItem2, (List) null);
			for (MenuEntry entry : entries) {
				if (entry instanceof TextMenuItem) {
					String mentionName = entry.getMenuKey();
					if (mentionName != null && mentionName.length() > 0) {
						entry.addMenuItems(menu);
					}
				}
			}

			// all hashtags
			for (String hashtag : tweetItem2.getUrlsFromTweet()) {
				SubMenu sub = menu.addSubMenu("#" + hashtag);
				item = sub.add(Menu.NONE,
						1045, Menu.NONE,
						getString(R.string.search_tag));
				intent = new Intent();
				// App.net searches take the bare tag plus an "AppNet" flag, while other services
				// get the tag with its leading "#". The "-RT" variant below is added only for
				// non-App.net posts.
				if(tweetItem2.isAppNetPost()) {
					intent.putExtra("AppNet", tweetItem2.isAppNetPost());
					intent.putExtra("Query", hashtag);
				} else{
					intent.putExtra("Query", "#" + hashtag);
				}
				item.setIntent(intent);

				if(!tweetItem2.isAppNetPost()) {
					MenuItem hashTagNoRt = sub.add(Menu.NONE,
							1045, Menu.NONE,
							getString(R.string.search_tag_eliminate_rt));
					intent = new Intent();
					intent.putExtra("Query", "#" + hashtag + " -RT");
					hashTagNoRt.setIntent(intent);
				}

				// The insert-tag entry appears only when this screen has a post edit field.
				if (getPostEditText() != null) {
					final MenuItem insertTag = sub.add(Menu.NONE,
							1046, Menu.NONE,
							getString(R.string.insert_tag_in_edittext));
					intent = new Intent();
					intent.putExtra("Query", "#" + hashtag);
					insertTag.setIntent(intent);
				}

				MenuItem mutehash = sub.add(Menu.NONE, 1048,
						Menu.NONE, getString(R.string.insert_tag_mute));
				intent = new Intent();
				intent.putExtra("Query", "#" + hashtag);
				mutehash.setIntent(intent);

				MenuItem copyTag = sub.add(Menu.NONE, 1049,
						Menu.NONE, getString(R.string.copy_hashtag));
				intent = new Intent();
				intent.putExtra("CopyString", "#" + hashtag);
				copyTag.setIntent(intent);
			}

			showMenu(menu);
		}
	}

	/**
	 * Returns the text entry keys in order, then the item's link text if it is present and not
	 * already listed, so the link text never appears twice. A null tweetItem skips that step. Null
	 * keys from entries are still added.
	 */
	List<String> collectTextKeys(List<MenuEntry> entries, PostItem tweetItem) {
		List<String> keys = new ArrayList<String>();
		for (MenuEntry entry : entries) {
			if (entry instanceof TextMenuItem) {
				keys.add(entry.getMenuKey());
			}
		}
		if (tweetItem != null) {
			String linkText = tweetItem.getBodyForLinks();
			if (linkText != null && !keys.contains(linkText)) {
				keys.add(linkText);
			}
		}
		return keys;
	}

	/**
	 * Only Twitter posts get this menu; false is returned otherwise, so the caller knows nothing
	 * was shown. A retweet adds a second entry for the retweeter's own post, with the same id and
	 * different extras.
	 */
	public boolean showAroundTweetsMenu(final PostItem tweetItem) {
		boolean shown;
		if (!tweetItem.isTweet()) {
			shown = false;
		} else if (!tweetItem.isTweet() && !tweetItem.isAppNetPost()) {
			shown = false;
		} else {
			PostItem tweetItem2 = tweetItem;
			if (tweetItem.isRetweet()) {
				tweetItem2 = tweetItem.getRepostedItem();
			}
			CheckableItemList menu = new CheckableItemList(true);
			CheckableItem item = menu.addItem(Menu.NONE, R.string.menuitem_arround_tweet_list, Menu.NONE,
					getString(R.string.menuitem_arround_tweet_list));
			Intent intent = new Intent();
			intent.putExtra("ScreenName", tweetItem2.getScreenName2());
			intent.putExtra("TweetId", tweetItem2.getId3());
			item.setIntent(intent);
			if (tweetItem.isRetweet()) {
				CheckableItem retweetItem = menu.addItem(Menu.NONE, R.string.menuitem_arround_tweet_list, Menu.NONE,
						getString(R.string.menuitem_arround_tweet_list_rt));
				intent = new Intent();
				intent.putExtra("ScreenName", tweetItem.getScreenName2());
				intent.putExtra("TweetId", tweetItem.getId3());
				retweetItem.setIntent(intent);
			}
			showMenu(menu);
			shown = true;
		}
		return shown;
	}

	/**
	 * Reply menu for Twitter and App.net posts. The first reply targets the original post, and a
	 * retweet adds a reply to the retweeter. Multi-reply appears only when getReplyTargets returns
	 * at least one name, and direct message only for Twitter.
	 */
	public boolean showReplyMenu(final PostItem tweetItem) {
		boolean shown;
		if (!tweetItem.isTweet() && !tweetItem.isAppNetPost()) {
			shown = false;
		} else {
			PostItem tweetItem2 = tweetItem;
			if (tweetItem.isRetweet()) {
				tweetItem2 = tweetItem.getRepostedItem();
			}
			Set<String> targets = getReplyTargets(tweetItem2);
			CheckableItemList menu = new CheckableItemList(true);
			CheckableItem reply = menu.addItem(Menu.NONE, 1005, Menu.NONE,
					getString(R.string.reply) + " @" + tweetItem2.getScreenName2());
			Intent intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem2);
			intent.putExtra("UnderButton", true);
			reply.setIntent(intent);
			if (tweetItem.isRetweet()) {
				CheckableItem replyRetweeter = menu.addItem(Menu.NONE, 1005, Menu.NONE,
						getString(R.string.reply) + " @" + tweetItem.getScreenName2());
				intent = new Intent();
				intent.putExtra("OrgMessage", tweetItem);
				intent.putExtra("UnderButton", true);
				replyRetweeter.setIntent(intent);
			}
			if (targets.size() > 0) {
				MenuItem multiReply = menu.addItem(Menu.NONE, 1020, Menu.NONE, getString(R.string.multireply));
				intent = new Intent();
				intent.putExtra("OrgMessage", tweetItem2);
				multiReply.setIntent(intent);
			}
			MenuItem quote = menu.addItem(Menu.NONE, 1043, Menu.NONE,
					getString(R.string.menuitem_quote_with_reply_id));
			intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem2);
			quote.setIntent(intent);
			if (tweetItem2.isTweet()) {
				MenuItem directMessage = menu.addItem(Menu.NONE, 1012, Menu.NONE,
						getString(R.string.send_direcemail));
				intent = new Intent();
				intent.putExtra("OrgMessage", tweetItem2);
				directMessage.setIntent(intent);
			}
			showMenu(menu);
			shown = true;
		}
		return shown;
	}

	/**
	 * Twitter only. Both entries carry the item as given, without unwrapping a retweet.
	 */
	public boolean showFavoriteMenu(final PostItem tweetItem) {
		boolean shown = false;
		if (tweetItem.isTweet()) {
			CheckableItemList menu = new CheckableItemList(true);
			MenuItem item = menu.addItem(Menu.NONE, R.string.favorite_other_account, Menu.NONE,
					getString(R.string.favorite_other_account));
			Intent intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem);
			item.setIntent(intent);
			item = menu.addItem(Menu.NONE, 1035, Menu.NONE, getString(R.string.menu_ret_and_fav));
			intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem);
			item.setIntent(intent);
			showMenu(menu);
			shown = true;
		}
		return shown;
	}

	/**
	 * One entry per Evernote account, labelled "notebook(user)". The cast expects every account
	 * from getEvernoteAccounts to be an EvernoteAccount. A null or empty list returns false and
	 * shows no menu.
	 */
	public boolean showEvernoteMenu(final PostItem tweetItem) {
		List<Account> accounts = StringUtils.getEvernoteAccounts(this);
		boolean shown;
		if (accounts != null && accounts.size() > 0) {
			CheckableItemList menu = new CheckableItemList(true);
			for (Account account : accounts) {
				EvernoteAccount evernote = (EvernoteAccount) account;
				MenuItem item = menu.addItem(Menu.NONE, R.string.menuitem_send_evernote, Menu.NONE,
						evernote.getNotebookName() + "(" + evernote.getUserName() + ")");
				Intent intent = new Intent();
				intent.putExtra("OrgMessage", tweetItem);
				intent.putExtra("PreferenceName", evernote.getPreferenceName());
				intent.putExtra("NotebookGuid", evernote.getNotebookGuid());
				item.setIntent(intent);
			}
			showMenu(menu);
			shown = true;
		} else {
			shown = false;
		}
		return shown;
	}

	/**
	 * One entry per size from getAnalyzeSizes, all sharing one id and told apart by the "Size"
	 * extra. Always returns true, even when there are no sizes. A retweet is not unwrapped here.
	 */
	public boolean showAnalyzeUserMenu(final PostItem tweetItem) {
		CheckableItemList menu = new CheckableItemList(true);
		for (int size : StringUtils.getAnalyzeSizes()) {
			MenuItem item = menu.addItem(Menu.NONE, R.string.menuitem_analyze_twitter_user, Menu.NONE,
					"size=" + size);
			Intent intent = new Intent();
			intent.putExtra("ScreenName", tweetItem.getScreenName2());
			intent.putExtra("TweetId", tweetItem.getId3());
			intent.putExtra("Size", size);
			item.setIntent(intent);
		}
		showMenu(menu);
		return true;
	}

	/**
	 * Twitter only. All five entries carry the item as given. Id 1035 is shared with the
	 * retweet-and-favourite entry in the favourite menu.
	 */
	public boolean showRetweetMenu(final PostItem tweetItem) {
		boolean shown = false;
		if (tweetItem.isTweet()) {
			CheckableItemList menu = new CheckableItemList(true);
			MenuItem item = menu.addItem(Menu.NONE, 1008, Menu.NONE, "Retweet");
			Intent intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem);
			item.setIntent(intent);
			item = menu.addItem(Menu.NONE, R.string.menuitem_quote_permlink, Menu.NONE,
					getString(R.string.menuitem_quote_permlink));
			intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem);
			item.setIntent(intent);
			item = menu.addItem(Menu.NONE, R.string.retweet_other_account, Menu.NONE,
					getString(R.string.retweet_other_account));
			intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem);
			item.setIntent(intent);
			item = menu.addItem(Menu.NONE, R.string.menuitem_retweet_and_comment, Menu.NONE,
					getString(R.string.menuitem_retweet_and_comment));
			intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem);
			item.setIntent(intent);
			item = menu.addItem(Menu.NONE, 1035, Menu.NONE, getString(R.string.menu_ret_and_fav));
			intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem);
			item.setIntent(intent);
			showMenu(menu);
			shown = true;
		}
		return shown;
	}

	/**
	 * A null intent leaves the user id at 0 and the comment and state null.
	 */
	void handleTumblrReblog(Intent intent, PostItem tweetItem){
		int userId = 0;

		String comment=null;
		String state=null;
		if(intent!=null){
			userId = intent.getIntExtra("TumblrUserId", 0);
			comment = intent.getStringExtra("ReblogComment");
			state = intent.getStringExtra("TumblrPostState");
		}
		if(userId==0 && tweetItem.isTumblr()){
			// A Tumblr item with no user id supplied uses this fixed id instead of 0.
			userId = 536870912;
		}

		Twitter twitter = AppHelper.getInstance2().getTwitter(TwitterPostBaseActivity.this);
		// The confirmation preference decides whether confirmRetweet prompts first or runRetweetTask runs
		// at once. Both get the same post, comment, user id and state.
		if(settings.getPrefBool(PreferenceKey.MENU_RETWEET_CONFIRM)){
			confirmRetweet(twitter, tweetItem.getId3(), tweetItem, PreferenceKey.MENU_RETWEET_CONFIRM,
					comment, userId, state);
		}
		else{
			runRetweetTask(twitter, tweetItem.getId3(), tweetItem,
					comment, userId, state);
		}
	}

	/**
	 * Status info menu. The retweet block appears when the item is a retweet or has a positive
	 * retweet count. The count and status id come from the original post, while mention jump,
	 * reply and permalink use the item as given.
	 */
	public void addStatusInfoMenu(final PostItem tweetItem) {
		PostItem tweetItem2 = tweetItem;
		if (tweetItem.isRetweet()) {
			tweetItem2 = tweetItem.getRepostedItem();
		}

		CheckableItemList menu = new CheckableItemList(true);
		if (tweetItem.isRetweet() || tweetItem2.getRepostCount() > 0L) {
			Intent intent;
			CheckableItem item = menu.addItem(Menu.NONE, 1010,
					Menu.NONE, "Retweeted:" + tweetItem2.getRepostCount());
			intent = new Intent();
			intent.putExtra("AppNet", tweetItem.isAppNetPost());
			intent.putExtra("StatusId", tweetItem2.getId3());
			item.setIntent(intent);


			if(tweetItem.isAppNetPost()) {
				addMentionJumpItem(menu, tweetItem.getAppNetPost().user, tweetItem.getAppNetPost().user.username);
			} else{
				MenuItem mjump = menu.addItem(Menu.NONE, 1023, Menu.NONE,
						String.format(getString(R.string.mention_jump),
								"@"+tweetItem.getScreenName2()));
				intent = new Intent();
				intent.putExtra("id", tweetItem.getScreenName2());
				mjump.setIntent(intent);
			}

			// reply
			item = menu.addItem(Menu.NONE, 1005,
					Menu.NONE, getString(R.string.reply) + " @"
							+ tweetItem.getScreenName2());
			intent = new Intent();
			intent.putExtra("OrgMessage", tweetItem);
			item.setIntent(intent);

			if(tweetItem.isTweet()) {
				// Built from the original post, e.g. screen name "abc" and id 123 give
				// ".../users/abc/status/123".
				String url = "http://ja.favstar.fm/users/"
						+ tweetItem2.getScreenName2() + "/status/"
						+ tweetItem2.getId3();
				item = menu.addItem(Menu.NONE, 1032,
						Menu.NONE, getString(R.string.favstar_tweet_web));
				intent = new Intent();
				intent.putExtra("URL", url);
				item.setIntent(intent);

				url = tweetItem.getPermalink();
				// The permalink entry is skipped when the link is null or empty.
				if (url != null && url.length() > 0) {
					item = menu.addItem(Menu.NONE,
							1032, Menu.NONE,
							"Tweet Permlink");
					intent = new Intent();
					intent.putExtra("URL", url);
					intent.putExtra("Easy", true);
					item.setIntent(intent);
				}
			}
		}

		// For other services, when exactly one of likes or comments is positive, that list opens
		// directly and the method returns without showing the menu. For a service that is neither
		// Instagram nor Facebook it returns with nothing shown. With both positive, both entries
		// go into the menu. With both zero, the menu is still shown, even if it has no entries.
		if(!tweetItem.isTweet() && !tweetItem.isAppNetPost()){
			final int likesCount = tweetItem2.getLikesCount();
			final int commentsCount = tweetItem2.getCommentsCount();
			if(likesCount>0 && commentsCount==0){
				if(tweetItem2.isInstagramPost()){
					showInstagramLikesUsers(tweetItem2.getUniqueId());
					return;
				}
				else if (tweetItem2.isFacebookPost()
						|| tweetItem2.isFacebookFeed()) {
					showFacebookLikesUsers(tweetItem2.getUniqueId());
					return;
				}
				return;
			}
			else if(likesCount==0 && commentsCount>0){
				if(tweetItem2.isInstagramPost()){
					showInstagramComments(tweetItem2.getUniqueId());
					return;
				}
				else if (tweetItem2.isFacebookPost()
						|| tweetItem2.isFacebookFeed()) {
					showFacebookComments(tweetItem2.getFacebookObjectId(),
							tweetItem2.getCommentsCount());
					return;
				}
				return;
			}

			if(likesCount>0){
				MenuItem item = menu.addItem(Menu.NONE,R.string.likes_label,Menu.NONE, String.format(getString(R.string.likes_label),likesCount));
				Intent intent = new Intent();
				if(tweetItem2.isInstagramPost()) {
					intent.putExtra("InstagramMediaId", tweetItem2.getUniqueId());
				}
				if (tweetItem2.isFacebookPost()
						|| tweetItem2.isFacebookFeed()) {
					intent.putExtra("MessageId", tweetItem2.getUniqueId());
				}
				item.setIntent(intent);
			}
			if(commentsCount>0){
				MenuItem item = menu.addItem(Menu.NONE,R.string.comments_label,Menu.NONE, String.format(getString(R.string.comments_label),commentsCount));
				Intent intent = new Intent();
				if(tweetItem2.isInstagramPost()) {
					intent.putExtra("InstagramMediaId", tweetItem2.getUniqueId());
				}
				if (tweetItem2.isFacebookPost()
						|| tweetItem2.isFacebookFeed()) {
					// For Facebook, "MessageId" here holds the comment target id, the same id
					// passed to showFacebookComments above.
					intent.putExtra("MessageId", tweetItem2.getFacebookObjectId());
				}
				intent.putExtra("CommentsNum", commentsCount);
				item.setIntent(intent);

			}
		}
		showMenu(menu);
	}

	/**
	 * Capability flags all default to false, and a subclass overrides the ones it supports.
	 */
	public boolean supportsQuote() {
		return false;
	}

	public boolean supportsMultiSelect() {
		return false;
	}

	public boolean supportsLongClick() {
		return false;
	}

	public boolean supportsGesture() {
		return false;
	}

	public boolean supportsFavorite() {
		return false;
	}

	/**
	 * Any failure while refreshing is printed and swallowed, so it never reaches the caller.
	 */
	public void refreshMenuState() {
		try {
			getPollTask().showContextMenu(getContentView());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//long click
	void setLongClickMenu(View v) {
		v.setOnLongClickListener(new ButtonLongClickListener(this));
	}
	
	ActionPopupWindow actionPopupWindow;
	/**
	 * Subclasses return true to drop the save-to-folder, user-list and other-account list items
	 * from the multi-select menu.
	 */
	public boolean shouldHideAccountMenus() {
		return false;
	}
	protected String contextSubtype = "";
	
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
					List<Account> urlist = FeedTypes.getTumblrBlogs();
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
						List<String> folders = HamoooooonApplication.getInstance().getDataManager().getGroupList();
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
						List<twitter4j.UserList> selectedUserLists = AppHelper.getInstance2().getUserListsForCurrent();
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
					if(isListTimeline()){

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
			}else if(getPostEditText() != null && getPostEditText().getId() == v.getId()){
				menu.add(0, R.string.insert_tag, 0, getString(R.string.insert_tag));
				menu.add(0, R.string.main_menu_share_text, 0, getString(R.string.main_menu_share_text));
				menu.add(0, R.string.make_header_footer_title, 0, getString(R.string.make_header_footer_title));				
				
			}else{
				PostItem item = null;
				// A failure to resolve the pressed item is tolerated. The item stays null and the
				// item menu is still built.
				try{
					item = getTweetFromMenuInfo(contextMenuInfo);
				}catch(Exception e){
					e.printStackTrace();
				}
				HamoooooonApplication.getInstance().playNoticeSound(PreferenceKey.MENU_OPEN_SE_URL, 10000);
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
	public static void loadAndOpen(final Activity act, final FolderRule c, List<RingtoneInfo> list){
		if(list == null){
			list = HamoooooonApplication.getInstance().getEventList();
		}
		// Only the loading path runs off the calling thread. With a list already present, the
		// dialog opens right away on the caller's thread.
		if(list == null){
			LoadingProgressDialog ld = new LoadingProgressDialog(act);
			ld.show();
			Runnable runnable = new LoadListRunnable(act, c, ld);
			new Thread(runnable).start();
		}else{
			showFolderConditionDialog(act, c, list);
		}
	}

	/**
	 * Builds the dialog for adding a folder rule (efrg null) or editing one. myList gives the
	 * sound choices in the same order as the sound spinner after its first entry.
	 */
	public static void showFolderConditionDialog(final Activity activity, FolderRule efrg, final List<RingtoneInfo> myList)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_folder_condition_setting,
				null);
		final EditText tt = (EditText) layout.findViewById(R.id.filter_word);
		final EditText num = (EditText) layout.findViewById(R.id.folder_name);
		final Spinner spinner = (Spinner) layout.findViewById(R.id.spinner);
		final CheckBox is_timeline = (CheckBox) layout.findViewById(R.id.is_timeline);
		final CheckBox is_toast = (CheckBox) layout.findViewById(R.id.is_toast);
		final CheckBox is_notify = (CheckBox) layout.findViewById(R.id.is_notify);
		final CheckBox is_ignored = (CheckBox) layout.findViewById(R.id.is_ignored);
		final CheckBox is_vibe = (CheckBox) layout.findViewById(R.id.is_vibe);
		final CheckBox is_regex = (CheckBox) layout.findViewById(R.id.is_regex);
		final Spinner se_spinner = (Spinner) layout.findViewById(R.id.se_spinner);

		Button plus_user_button = (Button) layout.findViewById(R.id.plus_user_button);
		plus_user_button.setOnClickListener(new UserIdInputClickListener(activity, tt));

		Button plus_via_button = (Button) layout.findViewById(R.id.plus_via_button);
		plus_via_button.setOnClickListener(new ViaInputClickListener(activity, tt));


		final ArrayAdapter<String> soundList = new ArrayAdapter<String>(activity,
				android.R.layout.simple_spinner_item);
		soundList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Position 0 is this entry, so spinner positions run one ahead of myList indexes.
		soundList.add(activity.getString(R.string.no_sound_effect));
		String uri = null;
		if (efrg != null)
		{
			uri = efrg.getSeURI();
		}
		// Stays -1 when there is no rule, the rule has no URI, or nothing matches. The first
		// matching entry wins over later duplicates.
		int selectedId = -1;
		for (int i = 0; i < myList.size(); i++)
		{
			RingtoneInfo item = myList.get(i);
			soundList.add(item.title);
			if (selectedId < 0)
			{
				if (uri != null && item.uri != null)
				{
					if (uri.equals(item.uri))
					{

						selectedId = i;
					}
				}
			}
		}
		se_spinner.setAdapter(soundList);
		// The selection listener is attached only after the preselection is made.
		se_spinner.setOnItemSelectedListener(null);
		if (selectedId >= 0)
		{
			// the first entry is "no sound effect"
			se_spinner.setSelection(selectedId + 1);
		}
		se_spinner.setOnItemSelectedListener(new ListSelectionListener(myList, activity));

		final ArrayAdapter<String> clientList = new ArrayAdapter<String>(activity,
				android.R.layout.simple_spinner_item);
		clientList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// A blank first entry lets the folder spinner hold no choice.
		clientList.add("");

		List<FolderRule> clientHashes = IconCache.loadFolderRules(activity);
		List<String> userids = HamoooooonApplication.getInstance().getDataManager().getGroupList();
		// Folder names come first, skipping null and empty ones. Rule folder names follow only
		// when they are not already among those names and are not empty.
		for (String userid : userids)
		{
			if (userid != null && !userid.equals(""))
			{
				clientList.add(userid);
			}
		}

		for (FolderRule clientHash : clientHashes)
		{
			if (!userids.contains(clientHash.folderName))
			{
				if (clientHash.folderName.length() > 0)
				{
					clientList.add(clientHash.folderName);
				}
			}
		}

		spinner.setAdapter(clientList);

		if (efrg != null)
		{
			tt.setText(efrg.getSortTypeString());
			num.setText(efrg.folderName);
			// afterAction is a bit set: 1 timeline, 2 toast, 4 notify, 8 ignored, 0x10 vibrate,
			// 0x20 regex. For example, 0x12 (18) checks only toast and vibrate. Boxes are only
			// checked here, never cleared.
			if ((efrg.afterAction & 1) > 0)
			{
				is_timeline.setChecked(true);
			}
			if ((efrg.afterAction & 2) > 0)
			{
				is_toast.setChecked(true);
			}
			if ((efrg.afterAction & 4) > 0)
			{
				is_notify.setChecked(true);
			}
			if ((efrg.afterAction & 8) > 0)
			{
				is_ignored.setChecked(true);
			}
			if ((efrg.afterAction & 0x10) > 0)
			{
				is_vibe.setChecked(true);
			}
			if ((efrg.afterAction & 0x20) > 0)
			{
				is_regex.setChecked(true);
			}
		}


		builder.setView(layout);
		builder.setNegativeButton("Cancel",
				new FolderConditionCancelListener()
		);

		final String posit_add = activity.getString(R.string.button_add);
		// A passed rule means editing, so the button reads update and the save listener gets that
		// rule. A null rule means adding.
		builder.setPositiveButton(efrg != null ? activity.getString(R.string.button_update) : posit_add,
				new FolderConditionSaveListener(tt,
						num,
						spinner,
						is_timeline,
						is_toast,
						is_notify,
						is_ignored,
						is_vibe,
						is_regex,
						efrg,
						se_spinner,
						myList,
						activity));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void showFailImagePostDialog()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.fail_image_post_dialog_title);
		builder.setMessage(getString(R.string.fail_image_post_dialog_message));
		builder
				.setPositiveButton(R.string.dialogyes, new SettingLoadClickListener(this));
		builder.setNegativeButton(R.string.dialogno, new QuietClickListener(this));
		builder.show();
	}

	public void showFinishConfirmDialog()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.confirm_finish_title);
		builder.setMessage(getString(R.string.confirm_finish_message));
		builder.setPositiveButton(R.string.finish_yes,
				new ActivityActionClickListener(this));
		builder.setNegativeButton(R.string.finish_no,
				new ConfirmFinishCancelListener(this));
		builder.show();
	}

	public void showUserRemoveDialog(String uid)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.confirm_user_remove_title);
		builder.setMessage(getString(R.string.confirm_user_remove_message));
		builder.setPositiveButton(R.string.dialogyes,
				new RemoveItemDialogListener(this, uid));
		builder.setNegativeButton(R.string.dialogno,
				new NeutralDialogListener(this));
		builder.show();
	}

	public void showCloseConfirmDialog()
	{
		showCloseConfirmDialogById(R.string.confirm_close_dialog_message);
	}

	public void showCloseConfirmDialogById(int resId)
	{
		showConfirmCloseDialogFragment(resId, null);
	}

	/**
	 * The fragment is added under the tag "ConfirmCloseDialogFragment". checkKey may be null, as
	 * showCloseConfirmDialogById passes.
	 */
	public void showConfirmCloseDialogFragment(int resId, PreferenceKey checkKey)
	{
		ConfirmCloseDialogFragment frago = ConfirmCloseDialogFragment.newInstance(resId, checkKey);
		frago.show(getSupportFragmentManager(), "ConfirmCloseDialogFragment");
	}

	public void showClearPhraseDialog()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Clear phrase");
		builder.setMessage("Clear fixed phrase?");
		builder.setPositiveButton(R.string.dialogyes,
				new InsertFixedPhraseDialogListener(this));
		builder.setNegativeButton(R.string.dialogno,
				new ClearFixedPhraseCancelListener(this));
		builder.show();
	}

	public void showTweetPostConfirmDialog(String tweetText, boolean isGratuituity, boolean displayHeader, boolean displayFooter, List<PostAccount> accounts, boolean postWithImage, boolean displayGeo)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_tweet_post_confirm_title);
		// Line breaks become spaces only in the shown message. The listener receives tweetText
		// unchanged.
		builder.setMessage(new String(tweetText).replace("\n", " "));
		builder.setPositiveButton(
				R.string.dialog_tweet,
				new ConfirmPostDialogListener(this, tweetText, isGratuituity, displayHeader, displayFooter, accounts, postWithImage, displayGeo)
		);
		builder.setNegativeButton(R.string.dialog_cancel, new OkDialogListener(this));
		builder.show();
	}

	public void showDeleteTweetDialog(final Context context,
									  final Twitter mTwitter, long id, String postId)
	{
		// rtId -1 and a null rtPostId mean no unretweet button.
		showDeleteTweetDialogWithRetweet(context,
				mTwitter, id, postId, -1, null);
	}

	public void showDeleteTweetDialogWithRetweet(final Context context,
												 final Twitter mTwitter, long id, String postId,
												 long rtId, final String rtPostId)
	{
		showDeleteTweetDialogForTweet(context, mTwitter,
				id, postId, rtId, rtPostId, null);
	}


	public void showDeleteTweetDialogForTweet(final Context context, final Twitter mTwitter, long id, String postId, long rtId, final String rtPostId, PostItem tweet)
	{
		// forceUnretweet is false, so the buttons depend only on tweet, id and rtId.
		showDeleteOrUnretweetDialog(context, mTwitter,
				id, postId, rtId, rtPostId, tweet, false);
	}

	public void showDeleteOrUnretweetDialog(final Context context, final Twitter mTwitter, long id, String postId, long rtId, final String rtPostId, PostItem tweet, boolean forceUnretweet)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The unretweet title is used only when there is no tweet and no positive id.
		// forceUnretweet does not affect the title.
		if (tweet == null && id <= 0)
		{
			builder.setTitle(R.string.dialog_unretweet_confirm_title);
		}
		else
		{
			builder.setTitle(R.string.dialog_delete_confirm_title);
		}
		// && binds tighter than ||, so this reads (!forceUnretweet && tweet != null) || id > 0. A
		// positive id always gets the delete message, even when forceUnretweet is set.
		if (!forceUnretweet && tweet != null || id > 0)
		{
			builder.setMessage(R.string.dialog_delete_confirm_message);
		}
		else
		{
			builder.setMessage(R.string.dialog_unretweet_confirm_message);
		}
		// Same test as the message above, so the delete button appears exactly when the delete
		// message does.
		if (!forceUnretweet && tweet != null || id > 0)
		{
			builder
					.setPositiveButton(
							R.string.delete_confirm_yes,
							new ActionConfirmDialogListener(this, context, mTwitter, id, postId, tweet)
					);
		}
		// The unretweet button needs a positive rtId or forceUnretweet. Callers that pass rtId -1
		// without forcing get no such button.
		if (rtId > 0 || forceUnretweet)
		{
			builder
					.setNeutralButton(
							R.string.label_retweet_delete,
							new ActionConfirmWithFlagDialogListener(this, context, mTwitter, rtId, rtPostId, tweet)
					);
		}
		builder
				.setNegativeButton(
						R.string.delete_confirm_no,
						new ReturnDialogListener(this)
				);
		builder.show();
	}

	public void showUnretweetDialog(final Context context, final Twitter mTwitter, long id, String postId)
	{
		showUnretweetDialogWithFlag(context, mTwitter, id, postId, true);
	}

	public void showUnretweetDialogWithFlag(final Context context, final Twitter mTwitter, long id, String postId, final boolean isExtra)
	{
		showUnretweetDialogWithOptions(context, mTwitter, id, postId, isExtra, true);
	}

	/**
	 * Shows no dialog. It goes straight to performTweetAction with a null tweet, which always
	 * takes the final branch there.
	 */
	public void showUnretweetDialogWithOptions(final Context context, final Twitter mTwitter, long repostId, String postId, final boolean withRepostId, final boolean forceUnretweet)
	{
		performTweetAction(context, mTwitter, repostId, postId, withRepostId, forceUnretweet, null);
	}

	public void refreshTweetView(PostItem tweet)
	{
		final TextFormatter adapter = getTweetListAdapter();
		// Removes the tweet only when it is deleted and an adapter exists. The list change is
		// posted to the UI thread. tweet must not be null whenever an adapter exists.
		if (adapter != null && tweet.isDeleted())
		{
			runOnUiThread(new RemoveStatusFromListRunnable(this, adapter, tweet));
		}
	}

	void loadAccountAsync(String key)
	{
		new Thread(new DeleteFacebookPostRunnable(this, key)).start();
	}

	void sendAsyncRequest(String inReplyToStatus, String inReplyToUserId, String inReplyToKey,
						  boolean delete)
	{
		new Thread(new PostFacebookCommentRunnable(this, inReplyToStatus, inReplyToKey, inReplyToUserId, delete)).start();
	}

	void onTweetActionDone()
	{
	}

	public void performTweetAction(final Context context, final Twitter mTwitter, long repostId, String postId, final boolean isRetweet, final boolean forceUnretweet, PostItem tweet)
	{
		performTweetActionWithFlag(context, mTwitter, repostId, postId, isRetweet, forceUnretweet, tweet, false);
	}

	/**
	 * Branches are tried in order and the first matching service wins. A null tweet or an
	 * unmatched service falls to the last branch, the only one that uses mTwitter, postId,
	 * repostId, toNextRetweet and context.
	 */
	public void performTweetActionWithFlag(final Context context, final Twitter mTwitter, long repostId, String postId, final boolean isRetweet, final boolean forceUnretweet, PostItem tweet, boolean toNextRetweet)
	{
		if (tweet != null && tweet.isAppNetPost())
		{
			showProgress();
			new Thread(new UnrepostRunnable(this, tweet, forceUnretweet, isRetweet)).start();
		}
		else if (tweet != null && tweet.isAppNetFile())
		{
			showProgress();
			new Thread(new UnrepostByAccountRunnable(this, tweet, forceUnretweet, isRetweet)).start();
		}
		else if (tweet != null && tweet.isTumblrPost())
		{
			showProgress();
			new Thread(new DeleteByIdRunnable(this, tweet, forceUnretweet, isRetweet)).start();
		}
		else if (tweet != null && tweet.isGooglePlus())
		{
			showProgress();
			new Thread(new RemoveFromServiceRunnable(this, tweet, forceUnretweet, isRetweet)).start();
		}
		else if (tweet != null && tweet.isFeedlyEntry())
		{
			showProgress();
			new Thread(new DeleteFavoriteRunnable(this, tweet, forceUnretweet, isRetweet)).start();
		}
		else if (tweet != null && tweet.isFacebookComment())
		{
			showProgress();
			new Thread(new DeleteFacebookMessageRunnable(this, tweet, forceUnretweet, isRetweet)).start();
		}
		else if (tweet != null && tweet.isInstagramComment())
		{
			showProgress();
			new Thread(new DeleteRecordRunnable(this, tweet, forceUnretweet, isRetweet)).start();
		}
		else if (tweet != null && tweet.isFacebookPost())
		{
			// Facebook posts get no progress dialog here. Only the post key is passed on.
			String key = tweet.getFacebookObjectId();
			loadAccountAsync(key);
		}
		else
		{
			showProgress();
			new Thread(new DestroyTweetRunnable(this, mTwitter, postId, repostId, toNextRetweet, tweet, forceUnretweet, isRetweet, context)).start();
		}
	}

	public void showHeaderFooterDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.make_header_footer_title);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.make_header_footer_dialog, null);
		final EditText headerEdit = (EditText) view
				.findViewById(R.id.edit_header);
		final EditText footerEdit = (EditText) view
				.findViewById(R.id.edit_footer);
		final EditText postEdit = getPostEditText();
		final boolean mentionNoHeader = HamoooooonApplication.getInstance().getPrefBool(PreferenceKey.MentionNoHeader);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.mention_no_header);
		checkBox.setChecked(mentionNoHeader);
		checkBox.setOnClickListener(new MentionNoHeaderCheckListener(this));
		String headerStr = HamoooooonApplication.getInstance().getDataManager().getPrefString(
				PreferenceKey.POST_HEADER
		);
		String footerStr = HamoooooonApplication.getInstance().getDataManager().getPrefString(
				PreferenceKey.POST_FOOTER
		);
		headerEdit.setText(headerStr);
		footerEdit.setText(footerStr);
		builder.setView(view);
		builder.setPositiveButton(getString(R.string.making),
				new HeaderFooterSaveListener(this, headerEdit, footerEdit, postEdit));

		builder.setNegativeButton(getString(R.string.cancel_header_footer),
				new HeaderFooterClearListener(this, postEdit));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	protected void loadTimelineIfNeeded(String tag)
	{
		// isFetching is set on the calling thread before the load thread starts, so a second call
		// while this load runs starts nothing. The thread runs at the lowest priority.
		if (getLoadedStatuses() == null && !isFetching)
		{
			isFetching = true;
			int cn = AppHelper.getCurrentNumber(this);
			Thread th = new Thread(new TimelineLoadTask(this, cn, tag));
			th.setPriority(Thread.MIN_PRIORITY);
			th.start();
		}
	}

	public void showFavoriteDestroyDialog(Twitter mTwitter, PostItem tweet)
	{
		showFavoriteDestroyDialogWithCheck(mTwitter, tweet, null);
	}

	public void showFavoriteDestroyDialogWithCheck(Twitter mTwitter, PostItem tweet, PreferenceKey prefKey)
	{
		CheckBox chk = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder
				.setTitle(R.string.dialog_display_tl_favorite_confirm_destroy_title);
		builder
				.setMessage(R.string.dialog_display_tl_favorite_confirm_destroy_message);
		builder
				.setPositiveButton(R.string.dialogyes,
						new RetryActionListener(this, mTwitter, tweet));
		builder
				.setNegativeButton(R.string.dialogno,
						new BlankClickListener(this));
		// The check box appears only when InvisibleNoCheck is off and a prefKey is given.
		// Otherwise chk stays null, and the dismiss listener receives null.
		if (!HamoooooonApplication.getInstance().getPrefBool(PreferenceKey.InvisibleNoCheck) && prefKey != null)
		{
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.shorten_tweet_dialog, null);

			chk = (CheckBox) layout.findViewById(R.id.is_no_check);
			builder.setView(layout);
		}

		Dialog dialog = builder.create();
		dialog.setOnDismissListener(new PostTypeDismissListener(this, chk, prefKey));
		dialog.show();
	}

	public void showAddMuteMentionDialog(long uid, String screenName, String nickName)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.add_mute_mention_user_dialog_title);
		builder.setMessage(getString(R.string.add_mute_mention_user_dialog_message) + "\n@" + screenName);
		builder.setPositiveButton(R.string.add_mention_notice_yes, new AddUserToListListener(this, uid, screenName, nickName));
		builder.setNegativeButton(R.string.add_mention_notice_no, new DialogNoopListener(this));
		builder.create().show();
	}

	public void setAccessToken(String token)
	{
		accessToken = token;
	}

	/**
	 * Checks only the field set by setAccessToken, so this can be false while getAccessToken still
	 * returns a token from the current AppNetAccount.
	 */
	public boolean hasAccessToken()
	{
		return accessToken != null;
	}
	Long lastReadId = null;

	/**
	 * The parsed id is cached after the first successful lookup, and setAccessToken does not clear
	 * it. Without a token, -1 is returned and not cached, so a later call looks again. A
	 * non-numeric user id makes parseLong throw NumberFormatException. Named apart from the
	 * platform's hidden Context.getUserId(), which returns another type.
	 */
	public long getAccountUserId()
	{
		if (lastReadId == null)
		{
			String accessToken = getAccessToken();
			if (accessToken == null)
			{
				return -1;
			}
			lastReadId = Long.parseLong(HamoooooonApplication.getInstance().findAppNetAccountByToken(accessToken).getUser().id);
		}
		return lastReadId;
	}
	String accessToken;

	/**
	 * A token set on this activity wins. Otherwise the current AppNetAccount's token is used, and
	 * the result is null when neither exists.
	 */
	public String getAccessToken()
	{
		String ret = null;
		if (accessToken != null)
		{
			ret = accessToken;
		}
		else
		{

			AppNetAccount account = HamoooooonApplication.getInstance().getCurrentAppNetAccount();
			if (account != null)
			{
				ret = account.getAccessToken();
			}
		}
		return ret;
	}
	boolean isFetching = false;

	void removeTweetInBackground(final PostItem tweet)
	{
		new Thread(new UnfavoriteTask(this, tweet)).start();
	}

	public void updateTweetOnUi(final PostItem tweet)
	{
		runOnUiThread(new ReloadIfPresentTask(this, tweet));
	}

	/**
	 * A post's state changed (favourited, retweeted, deleted); callable from any thread. Screens
	 * that can put the new state in place override this; the default reloads the screen.
	 */
	public void onTweetUpdated(PostItem tweet)
	{
		updateTweetOnUi(tweet);
	}

	void runTweetTaskInBackground(final PostItem current)
	{
		new Thread(new DeleteFavoriteTask(this, current)).start();
	}

	/**
	 * tweet must not be null. Services are checked in order, and the first match decides.
	 */
	public void dispatchTweetAction(Twitter mTwitter, PostItem tweet)
	{
		if (tweet.isTumblrPost())
		{
			sharePostAsync(tweet);
		}
		else if (tweet.isFacebookPost())
		{
			copyPostAsync(tweet);
		}
		else if (tweet.isFlickr())
		{
			runTweetTaskInBackground(tweet);
		}
		else if (tweet.isAppNetPost())
		{
			removeTweetInBackground(tweet);
		}
		else if (tweet.isFeedlyEntry())
		{
			runTweetTaskInBackground(tweet);
		}
		else if (tweet.isInstagramPost())
		{
			processPostAsync(tweet);
		}
		else
		{
			new Thread(new FavoriteTask(this, mTwitter, tweet)).start();
		}
	}

	void sendTweetInBackground(final Twitter mTwitter, final PostItem tweet)
	{
		SingleRetweetTask retask = new SingleRetweetTask(this, mTwitter,
				tweet.getId3(), tweet,
				null, 536870912, null);
		// The progress dialog is shown before the thread starts, on the calling thread.
		showProgress();
		new Thread(new RetryFetchTask(this, retask, mTwitter, tweet)).start();
	}

	public void showRetweetFavoriteDialog(final Twitter mTwitter,
										  final PostItem item, PreferenceKey prefKey)
	{
		String text = item.getPlainText();
		// The preview keeps at most 10 characters. A 25-character text shows its first 10 plus
		// "...", and a 10-character text stays whole.
		if (text.length() > 10)
		{
			text = text.substring(0, 10) + "...";
		}
		CharSequence msg = item.getScreenName2() + ":" + text + "\n";
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_display_tl_rtandfav_confirm_title);
		builder.setMessage(msg
				+ getString(R.string.dialog_display_tl_rtandfav_confirm_message));
		builder.setPositiveButton(R.string.dialogyes, new SendTweetClickListener(this, mTwitter, item));
		builder.setNegativeButton(R.string.dialogno,
				new SilentClickListener(this));
		// The layout is inflated even when it is not shown, so chk is never null here. With
		// InvisibleNoCheck on, the dismiss listener gets a box the user never saw.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater
				.inflate(R.layout.shorten_tweet_dialog, null);
		CheckBox chk = (CheckBox) layout.findViewById(R.id.is_no_check);
		if (!HamoooooonApplication.getInstance().getPrefBool(PreferenceKey.InvisibleNoCheck))
		{
			builder.setView(layout);
		}
		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new CheckedDismissListener(this, chk, prefKey));
		dialog.show();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.close:
			{
				EditText tx = getPostEditText();
				// Confirmation is asked only when there is unsent text. A missing or empty edit
				// text closes the screen at once.
				if (tx != null && tx.getText().length() > 0)
				{
					showCloseConfirmDialog();
				}
				else
				{
					finish();
				}
				break;
			}
			default:
				// The key is the literal class name, so every subclass reads the same custom
				// button config.
				if (CustomButtonManager.getInstance().hasConfig("TwitterPostBaseActivity", v.getId()))
				{
					CustomButtonManager.getInstance().performButtonAction(this, "TwitterPostBaseActivity", v.getId());
				}
				break;
		}
	}

	public void showMultiRemoveFromFolderDialog(final List<PostItem> list)
	{
		String str = String.format(getString(R.string.count_label), Integer
				.valueOf(list.size()));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder
				.setTitle(R.string.dialog_display_tl_remove_from_folder_confirm_title);
		builder
				.setMessage(str
						+ " "
						+ getString(R.string.dialog_display_tl_remove_from_folder_confirm_message));
		builder
				.setPositiveButton(R.string.dialogyes, new DeleteTweetsConfirmListener(this, list));
		builder
				.setNegativeButton(R.string.dialogno,
						new IdleClickListener(this));
		builder.show();
	}

	void shareTweetsToService(String key, final String folderName)
	{
		// One item is sent directly with an empty tag list, while several go through
		// saveSnapshotToEvernote. Selection mode ends even when there are no items.
		ArrayList<PostItem> items = getCustomAdapter().getItems();
		if (items.size() > 0)
		{
			com.evernote.client.oauth.android.EvernoteSession session = StringUtils.getEvernoteSession(this, key);
			if (items.size() == 1)
			{
				EvernoteSender.getInstance().sendPosts(session, folderName, this, items, new ArrayList<String>());
			}
			else
			{
				saveSnapshotToEvernote(session, items, folderName);
			}
		}
		setSelectionMode(false, 0, null);
	}

	public void showMultiRetweetDialog(final Twitter mTwitter,
									   final List<PostItem> list, final int postType, final String postId)
	{
		String str = String.format(getString(R.string.count_label), Integer
				.valueOf(list.size()));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_display_tl_retweet_confirm_title);
		builder.setMessage(str
				+ " "
				+ getString(R.string.dialog_display_tl_retweet_confirm_message));
		builder.setPositiveButton(R.string.dialogyes, new RetweetDialogListener(this, list, postType, postId, mTwitter));
		builder.setNegativeButton(R.string.dialogno, new EmptyClickListener(this));
		builder.show();
	}

	public void showMultiFavoriteDialog(final Twitter mTwitter,
										final List<PostItem> list)
	{
		String str = String.format(getString(R.string.count_label), Integer
				.valueOf(list.size()));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_display_tl_favorite_confirm_title);
		builder.setMessage(str
				+ " "
				+ getString(R.string.dialog_display_tl_multi_favorite_confirm_message));
		builder.setPositiveButton(R.string.dialogyes, new FavoriteAllListener(this, list, mTwitter));
		builder.setNegativeButton(R.string.dialogno, new NullClickListener(this));
		builder.show();
	}

	public void showFavoriteDialog(final Twitter mTwitter,
								   final PostItem item)
	{
		showFavoriteDialogWithCheck(mTwitter, item, null);
	}

	public void showFavoriteDialogWithCheck(final Twitter mTwitter,
											final PostItem item, final PreferenceKey prefKey)
	{
		showFavoriteDialogWithFlag(mTwitter, item, prefKey, true);
	}

	public void showFavoriteDialogWithFlag(final Twitter mTwitter,
										   final PostItem item, final PreferenceKey prefKey, final boolean flag)
	{
		// Nothing is shown for a retweet whose status id is negative.
		if (!item.isRetweet() || item.getId3() >= 0)
		{
			String text = item.getPlainText();
			if (text.length() > 10)
			{
				text = text.substring(0, 10) + "...";
			}
			CharSequence msg = item.getScreenName2() + ":" + text + "\n";
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dialog_display_tl_favorite_confirm_title);
			builder.setMessage(msg
					+ getString(R.string.dialog_display_tl_favorite_confirm_message));
			builder.setPositiveButton(R.string.dialogyes, new FavoriteConfirmListener(this, mTwitter, item, flag));
			builder.setNegativeButton(R.string.dialogno,
					new QuietClickListener(this));
			CheckBox chk = null;
			// Same rule as the destroy dialog: without a prefKey or with InvisibleNoCheck on, chk
			// stays null.
			if (!HamoooooonApplication.getInstance().getPrefBool(PreferenceKey.InvisibleNoCheck) && prefKey != null)
			{
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.shorten_tweet_dialog, null);

				chk = (CheckBox) layout.findViewById(R.id.is_no_check);
				builder.setView(layout);
			}
			Dialog dialog = builder.create();
			dialog.setOnDismissListener(new FavoriteDialogDismissListener(this, chk, prefKey));
			dialog.show();
		}

	}

	/**
	 * The first matching service wins. Only the last branch uses mTwitter and isNextRT.
	 */
	public void routeTweetAction(Twitter mTwitter, PostItem current, boolean isRt, boolean preferMacro, boolean isNextRT)
	{
		if (current.isInstagramPost())
		{
			favoriteInstagramAsync(current, isRt, preferMacro);
		}
		else if (current.isFlickr())
		{
			favoriteTwitterAsync(current, isRt, preferMacro);
		}
		else if (current.isFacebookPost())
		{
			updatePostAsync(current, isRt, preferMacro);
		}
		else if (current.isAppNetPost())
		{
			favoriteAppAsync(current, isRt, preferMacro);
		}
		else if (current.isTumblrPost())
		{
			reportPostAsync(current, isRt, preferMacro);
		}
		else
		{
			String str1 = "@" + current.getScreenName2()
					+ ":";
			String body = current.getPlainText();
			// The title is "@" + screen name + ":" plus at most 20 characters of plain text, with
			// no ellipsis. A 50-character text contributes its first 20.
			int maxTitleLength = 20;
			if (body.length() > maxTitleLength)
			{
				body = body.substring(0, maxTitleLength);
			}
			str1 += body;

			createFavorite(mTwitter, current.getId3(), str1, isRt, current,
					preferMacro, isNextRT);
		}
	}

	//Favorite
	void setItemFavorited(PostItem item, boolean isFavorite){
		CachedStatus changed = null;
		
		final Status twitter = item.getTweet();
		if(twitter != null){
			// An existing CachedStatus is changed in place. A plain Status is wrapped so the
			// favorite override can be held without changing the original object.
			if(twitter instanceof CachedStatus){
				changed = (CachedStatus)twitter;
				changed.setFavoritedOverride(isFavorite);
			
			}else{
				changed = CachedStatus.wrap(twitter);
				changed.setFavoritedOverride(isFavorite);
				item.setTweet(changed);

				// The wrapper replaces the old object at the same adapter position, so the list
				// shows the override without reordering. A status that isn't in the adapter is
				// left alone.
				ArrayAdapter<Status> adapter = getArrayAdapter();
				if(adapter != null){
					int n = adapter.getPosition(twitter);
					if(n >= 0){
						adapter.remove(twitter);
						adapter.insert(changed, n);

					}
				}
			}
			// The retweeted inner status gets the same flag only if it is already a CachedStatus.
			// A plain inner status is not wrapped.
			if(changed.isRetweet()){
				Status innerStatus = changed.getRetweetedStatus();
				if(innerStatus != null && innerStatus instanceof CachedStatus){
					CachedStatus inner = (CachedStatus) innerStatus;
					inner.setFavoritedOverride(isFavorite);
				}
			}
		}
		// changed stays null when the item has no status, so nothing is broadcast in that case.
		if(changed != null){
			if(!isSampleActivity()){
				HamoooooonApplication.getInstance().sendTwitterPostUpdate(new PostItem(changed));
			}
		}
	}

	public boolean isSampleActivity(){
		if(this instanceof HelloSample){
			return true;
		}else{
			return false;
		}
	}
	
	public void createFavorite(final Twitter twitter, long id, String name, boolean isFavorite, PostItem tweet, boolean saveHistory, boolean internal) {
		// A negative id means there is no target, so no thread is started.
		if(id < 0){
			return;
		}

		final Runnable r = new CreateFavoriteRunnable(this, twitter, id, tweet, saveHistory, isFavorite,
				name);

		new Thread(r).start();
	}

	//Retweet-------------------------------------------------------------------------

	public void confirmRetweet(final Twitter twitter, final long id, final PostItem tweet, PreferenceKey retryKey, 
			final String status, final int posttype, final String status2){

		String txt = tweet.getPlainText();
		// Long text is cut for the dialog: a 25-character tweet shows its first 10 characters plus
		// "...", 13 characters in all.
		if(txt.length() > 10){
			txt = txt.substring(0, 10) + "...";
		}

		String retryMessage = tweet.getScreenName2() + ":" + txt + "\n";
		String dialogTitle = getString(R.string.dialog_display_tl_retweet_confirm_title);
		String dialogMessage = retryMessage + getString(R.string.dialog_display_tl_retweet_confirm_message);

		// Tumblr posts get reblog wording. status2 "queue" selects the queue title.
		if(tweet != null && tweet.isTumblrPost()){
			if(status2 != null && "queue".equals(status2)){
				dialogTitle = getString(R.string.dialog_display_tl_reblog_confirm_title_queue);
			}else{
				dialogTitle = getString(R.string.dialog_display_tl_reblog_confirm_title);
			}
			dialogMessage = retryMessage + getString(R.string.dialog_display_tl_reblog_confirm_message);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(dialogTitle);
		builder.setMessage(dialogMessage);

		builder.setPositiveButton(R.string.dialogyes, new RetryPostClickListener(this, twitter, id, tweet, status, posttype, status2));
		builder.setNegativeButton(R.string.dialogno, new CancelClickListener(this));

		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.shorten_tweet_dialog, null);
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.is_no_check);
		// Without a retryKey there is no preference to store, so the "don't ask" box is hidden.
		if(retryKey == null && checkBox != null){
			checkBox.setVisibility(View.GONE);
		}
		// The checkbox view is attached only when the preference allows it, but the dismiss
		// listener still receives the checkbox either way.
		if(!HamoooooonApplication.getInstance().getPrefBool(PreferenceKey.InvisibleNoCheck)){
			builder.setView(v);
		}
		Dialog dialog = builder.create();

		dialog.setOnDismissListener(new PreferenceDismissListener(this, checkBox, retryKey));
		dialog.show();
	}

	public void runRetweetTask(final Twitter twitter, final long id, final PostItem tweet, final String message, final int firstOk,
			final String statusText) {
		SingleRetweetTask r = new SingleRetweetTask(this, twitter, id, tweet, message, firstOk, statusText);
		// Progress starts before the thread so it is visible while the task runs.
		showProgress();
		new Thread(new TaskFinishRunnable(this, r)).start();
	}

	/**
	 * A tweet of the shown list that was just retweeted as postId: marked so, then redrawn. A
	 * postId of -1 (the user's retweet was undone) takes the mark away.
	 */
	void refreshItem(PostItem tweet, long postId) {
		markRetweeted(tweet, postId);
		onTweetUpdated(tweet);
	}

	private void markRetweeted(final PostItem tweet, final long postId){
		try{
			if(tweet != null){

				Status inner = null;
				Status twitter = tweet.getTweet();
				CachedStatus status = null;
				if(twitter != null){
					inner = twitter;
					if(twitter instanceof CachedStatus){
						status = (CachedStatus)twitter;
						// Same override steps as the wrapping branch below. Keep both in step when
						// changing either one.
						status.setCurrentUserRetweetIdOverride(postId);
						// A retweet raises the count only from 0 to 1 so the row never shows a zero
						// count after it; an undone retweet lowers it by one, never below zero.
						status.setRetweetCountOverride(postId > 0 ? Math.max(status.getRetweetCount(), 1) : Math.max(status.getRetweetCount() - 1, 0));
						status.setRetweetedOverride(postId > 0);

					}else{
						status = CachedStatus.wrap(twitter);
						status.setCurrentUserRetweetIdOverride(postId);
						status.setRetweetCountOverride(postId > 0 ? Math.max(status.getRetweetCount(), 1) : Math.max(status.getRetweetCount() - 1, 0));
						status.setRetweetedOverride(postId > 0);

						tweet.setTweet(status);

						ArrayAdapter<Status> adapter = getArrayAdapter();

						if(adapter != null){
							int n = adapter.getPosition(inner);
							if(n >= 0){
								adapter.remove(inner);
								adapter.insert(status, n);
							}
						}
					}
				}
				// The inner status of a retweet gets the retweet id and flag but not the count
				// override.
				if(status.isRetweet()){
					Status innerStatus = status.getRetweetedStatus();
					if(innerStatus != null && innerStatus instanceof CachedStatus){
						status = (CachedStatus) innerStatus;
						
						status.setCurrentUserRetweetIdOverride(postId);
						status.setRetweetedOverride(postId > 0);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void retweet(final Twitter twitter, final long postId, final String message,
			final PostItem tweet) {
		retweet(twitter, postId, message, tweet, null);
	}

	public void retweet(final Twitter twitter, final long postId, final String message,
			final PostItem tweet, String statusText2) {
		showProgress();
		new Thread(new RetweetRunnable(this, twitter, postId, message, tweet, statusText2)).start();
	}

	public void retweetNow(Twitter twitter, long postId, String message,
			PostItem tweet, String statusText2) {
		boolean success = false;
		Status gotTwitter = null;
		try {
			//retry
			int retry = 3;
			// Up to 3 attempts with a 500 ms pause between them, so a call that keeps failing
			// waits about 1000 ms in total before the last error is rethrown to the outer
			// handlers.
			int perSleep = 500;
			Runnable r = null;
			// This loop blocks the calling thread with network calls and sleeps, so callers run it
			// off the UI thread.
			while(retry > 0){
				--retry;
				try{
					gotTwitter = twitter.retweetStatus(postId);
					break;
				}catch(TwitterException te){
					te.printStackTrace();
					// The final failure is rethrown rather than swallowed, so the outer catch
					// decides between the "Already retweeted" toast and storing the retweet for
					// later.
					if(retry == 0){
						throw te;
					}else{
						//403の時はリトライしない
						if(te.getStatusCode() == 403){
							throw te;
						}
						Thread.sleep(perSleep);
					}
				}
			}
			long subId = gotTwitter.getId();// retweetStatusの戻り値は公式RTのID
			Status original = null;
			CachedStatus status = null;
			ListView list = getTimelineListView();
			// When a timeline list is shown, the row is updated on the UI thread. Otherwise the
			// tweet is marked here directly.
			if(list != null && tweet != null){
				TweetViewHolder holder = new TweetViewHolder();
				holder.setTweet(tweet);

				list.findViewWithTag(holder);
				r = new ActivityRefreshRunnable(this, tweet, subId);
				runOnUiThread(r);
			}else{
				markRetweeted(tweet,subId);
				onTweetUpdated(tweet);
			}

			AppHelper.showNotification(this, "Retweeted", Toast.LENGTH_LONG);

			HamoooooonApplication.getInstance().playNoticeSound(PreferenceKey.RETWEET_SE_URL, 10000);

			if(gotTwitter != null){

				original = gotTwitter.getRetweetedStatus();
				if(original != null){
					status = CachedStatus.wrap(original);
					

					// The status from the server is marked as retweeted by the current user only
					// if the retweet came back under the signed-in screen name. Otherwise the
					// override is cleared with -1.
					String whoami = gotTwitter.getUser().getScreenName();
					String me = AppHelper.getUserName(getActivity());
					if(whoami.equals(me)){
						status.setCurrentUserRetweetIdOverride(gotTwitter.getId());
						status.setRetweetedOverride(true);

					}else{
						status.setCurrentUserRetweetIdOverride(-1L);
						status.setRetweetedOverride(false);
					}
					onTweetUpdated(new PostItem(status));
					// The sample activity updates only its own view and never broadcasts the
					// change to the rest of the app.
					if(!(getActivity() instanceof HelloSample)){
						HamoooooonApplication.getInstance().sendTwitterPostUpdate(new PostItem(status));
					}
				}

			}
			RateLimitStatus limitStatus = gotTwitter.getRateLimitStatus();
			HamoooooonApplication.getInstance().setRateLimitStatus(AppHelper.getCurrentNumber(this), limitStatus);

			r = new ActivityUpdateRunnable(this);
			runOnUiThread(r);
			success = true;

		} catch (TwitterException e) {
			e.printStackTrace();

			// A 403 means the post was already retweeted, so nothing is queued. Any other failure
			// stores the message and post id in the retweet store.
			if(e.getStatusCode() == 403){
				AppHelper.showNotification(this, "Already retweeted", Toast.LENGTH_LONG);
			}else{
				AppHelper.showNotification(this, "Fail retweetd", Toast.LENGTH_LONG);
				try{
					ImageUtils.prepareRetryQueue(this);
					IconCache.addRetweet(AppHelper.getCurrentNumber(this), message, postId);
				}catch(Exception e2){
					e2.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(this, "Fail retweetd", Toast.LENGTH_LONG);
			try{
				ImageUtils.prepareRetryQueue(this);
				IconCache.addRetweet(AppHelper.getCurrentNumber(this), message, postId);
			}catch(Exception e2){
				e2.printStackTrace();
			}
		}
		try{
			// The follow-up status text is posted only after the retweet succeeded. If that post
			// fails, its text is kept in the post store with id -1.
			if(success && statusText2 != null && statusText2.length() > 0){
				gotTwitter = twitter.updateStatus(new StatusUpdate(statusText2));
				tweet = new PostItem(gotTwitter);
				HamoooooonApplication.getInstance().sendTwitterPost(tweet);
			}

		}catch(Exception e){
			e.printStackTrace();
			try{
				AppHelper.showNotification(getActivity(), getString(R.string.post_fail), Toast.LENGTH_LONG);
				ImageUtils.prepareRetryQueue(this);
				IconCache.saveEntry(AppHelper.getCurrentNumber(getActivity()), statusText2, -1L);
			}catch(Exception e2){
				e2.printStackTrace();
			}
		}
	}


	public void onNoOp(){}

	public void insertMentions(PostItem tweet){
		EditText editText = getPostEditText();
		if(getPostEditText() != null){
			// This replaces any text already in the input. For mentions "a" and "b" it gives "@a
			// @b ", 6 characters, and the cursor goes to the end after the trailing space.
			Collection<String> mentions = tweet.getMentionedScreenNames();
			String under = "";
			for(String mention : mentions){
				under += "@" + mention + " ";
			}
			editText.setText(under);
			editText.setSelection(under.length());
			focusInput(editText, 450L, false);
			selectPost(tweet);
		}
	}

	public void showSelfReplyConfirm(PostItem tweet, boolean ignore){
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.shorten_tweet_dialog, null);
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.is_no_check);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		if(!HamoooooonApplication.getInstance().getPrefBool(PreferenceKey.InvisibleNoCheck)){
			builder.setView(v);
		}

		builder.setTitle(R.string.myself_reply_confirm_title);
		String userSt = "@" + tweet.getScreenName2() + "(" + tweet.getDisplayName2() + ")" + "\n";
		builder.setMessage(userSt + getString(R.string.reply_confirm_message));

		builder.setPositiveButton(R.string.reply_confirm_yes_confirm, new RetweetConfirmClickListener(this, tweet));
		builder.setNegativeButton(R.string.reply_confirm_negative, new DismissClickListener(this));

		Dialog dialog = builder.create();

		dialog.setOnDismissListener(new ConfirmReplyDismissListener(this, checkBox));
		dialog.show();
	}

	
	public void showUserImageMenu(User user){
		ArrayList<String> labels = new ArrayList<String>();
		// labels and imageUrls are parallel lists. The click listener picks a URL by the index of
		// the chosen label, so both must be added together.
		ArrayList imageUrls = new ArrayList();
		
		String userTitle = "User Icon";
		String bannerTitle = "User Banner";
		String profile =  user.getOriginalProfileImageURL();
		
		if(profile != null){
			labels.add(userTitle);
			imageUrls.add(new ImageKey(profile));
		}
		
		String banner = user.getProfileBannerURL();
		
		if(banner!=null){
			labels.add(bannerTitle);
			imageUrls.add(new ImageKey(banner));
		}
		
		if (labels.size() > 0) {
			String[] items = new String[0];
			items = labels.toArray(items);
			
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle("Select Url")
					.setItems(items, new OpenLinkClickListener(this, imageUrls))
					.show();
		}
	}
	
	
	public void showLinkMenu(PostItem item){
		ArrayList<String> labels = new ArrayList<String>();
		ArrayList imageUrls = new ArrayList();
		
		
		
		String userTitle = "User Icon";
		
		String profile = item.getAvatarUrl2();
		// The original-size profile image from the user object is preferred over the avatar URL.
		if(item.getTwitterUser() != null && item.getTwitterUser().getOriginalProfileImageURL() != null){
			profile = item.getTwitterUser().getOriginalProfileImageURL();
		}
		if (profile != null) {
			Uri profiles = Uri.parse(profile);
			String host = profiles.getHost();
			// The host must contain at least one dot. "example.com" splits into 2 parts and is
			// kept, while a bare "localhost" gives 1 part and is skipped.
			String[] parts = host.split("\\.");
			if(parts.length > 1){
				labels.add(userTitle);
				imageUrls.add(new ImageKey(profile));
			}
		}
		
		ArrayList<InlineViewParam> inlineParams = new ArrayList<InlineViewParam>();
		// URL entities are used when present. Otherwise links are parsed from the raw text, and
		// attachments are appended after them.
		if(item.getUrlEntities() != null){
			inlineParams = LinkSpan.collectInlineParams(item.getStatusItem(), item.getRawText(), false); 
		}else{
			inlineParams = LinkSpan.extractInlineParams(item.getRawText(), false);
		}
		
		inlineParams.addAll(item.getAttachmentParams(this, false));
		for(InlineViewParam param : inlineParams){
			labels.add(param.url);
			imageUrls.add(param.getMedia());
		}
		
		if (labels.size() > 0) {
			String[] items = new String[0];
			items = labels.toArray(items);

			AlertDialog dialog = new AlertDialog.Builder(this)
.setTitle("Select Url")
					.setItems(items, new OpenMediaLinkClickListener(this, imageUrls))
					.show();
		}
	}

	public void showTweetTextMenu(PostItem item){
		List<MenuEntry> menuEntries = collectLinks(item, (List) null);

		ArrayList<String> labels = new ArrayList<String>();
		ArrayList urls = new ArrayList();

		//Source
		String permaLink = item.getPermalink();
		// The permalink entry, when present, always comes first in the menu.
		if(permaLink != null && permaLink.length() > 0){
			labels.add(getString(R.string.send_this_message));
			urls.add(permaLink);
		}

		for(String str : collectTextKeys(menuEntries, item)){
			if(str != null && str.length() > 0){
				labels.add(str);
				urls.add(str);
			}
		}

		if (labels.size() > 0) {
			String[] items = new String[0];
			items = labels.toArray(items);

			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle("Select Url")
			.setItems(items, new SelectedItemClickListener(this, urls))
			.show();
		}
	}
	
	public void showInstagramUserMenu(String id, String name){
		ArrayList<UserPageType> urls = new ArrayList<UserPageType>();
		ArrayList<String> labels = new ArrayList<String>();
		
		labels.add(getString(R.string.is_dialog_user_detail));
		urls.add(UserPageType.DETAIL);
		
		labels.add(getString(R.string.is_dialog_feed));
		urls.add(UserPageType.FEED);
		
		labels.add(getString(R.string.is_dialog_follows));
		urls.add(UserPageType.FOLLOWS);
		
		labels.add(getString(R.string.is_dialog_followers));
		urls.add(UserPageType.FOLLOWERS);
		
		// The liked-items entry is shown only for the signed-in Instagram user. Ids are compared
		// as strings.
		if(id != null && id.equals("" + HamoooooonApplication.getInstance().getInstagramUserId())){
			labels.add(getString(R.string.is_dialog_myliked));
			urls.add(UserPageType.MYLIKED);
		}
		
		showInstagramItems(id, name, urls, labels);
		
	}

	public void showInstagramItems(String id, String name, ArrayList<UserPageType> urls, ArrayList<String> labels){
		if (labels.size() > 0) {
			String[] items = new String[0];
			items = labels.toArray(items);
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle("Instagram:" + name)
			.setItems(items, new  UserMenuClickListener(this, urls, id, name))
			.show();
		}
	}
	
	public void showAllAccounts(){
		ArrayList<String> accounts = new ArrayList<String>();
		ArrayList<String> labels = new ArrayList<String>();
		
		
		// Each entry key carries a service prefix, or is a bare service name, and stays at the
		// same index as its label for the click listener.
		for (Account account : AppHelper.getAccounts(this, false)) {
			labels.add("@" + account.getName() + "(Twitter)");
			accounts.add("Twitter:" + account.getId());
		}
		
		List<AppNetAccount> adns = HamoooooonApplication.getInstance().getAppNetAccounts();
		if(adns != null){
			for(AppNetAccount adn : adns){
				String at = adn.getUser().getScreenName();
				String key = adn.getAccessToken();
				
				labels.add("@" + at + "(App.net)");
				accounts.add("ADN:" + key);
			}
		}
		
		List<String> tumblrBlogs = HamoooooonApplication.getInstance().getTumblrBlogNames();
		if(tumblrBlogs != null && tumblrBlogs.size() > 0){
			for(String blog : tumblrBlogs){
				labels.add(blog + "(WEB)");
				accounts.add("TUMBLR:"+blog);
			}
		}
		
		if(FeedTypes.getInstagramFeed() != null){
			labels.add("Instagram(WEB)");
			accounts.add("INSTAGRAM");
		}
		
		if(HamoooooonApplication.getInstance().isExternalServiceAuthorized()){
			labels.add("Flickr(WEB)");
			accounts.add("FLICKR");
		}

		if (labels.size() > 0) {
			String[] items = new String[0];
			items = labels.toArray(items);
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle("Select account")
			.setItems(items, new AccountEditClickListener(this, accounts))
			.show();
		}
	}
	
	public void showAddImageMenu(){
		// When hideTitle is set, no menu is shown at all.
		if(!hideTitle){
			String longTitle = getString(R.string.cmc_addimage_long);
			String title = longTitle;
			// With attachments, the title shows their count and the menu offers adding more,
			// clearing, or one CONFIRM entry per attached URI.
			if(hasAttachments()){
				title = String.format(getString(R.string.btn_temp_picture), getAttachments().size());
			}

			ArrayList<String> accounts = new ArrayList<String>();
			ArrayList<String> labels = new ArrayList<String>();
			if(!hasAttachments()){
				accounts.add("IMAGE_FROM_GALLERY");
				labels.add(getString(R.string.from_gallery));

				accounts.add("IMAGE_FROM_CAMERA");
				labels.add(getString(R.string.image_from_camera));

				accounts.add("VIDEO_FROM_GALLERY");
				labels.add(getString(R.string.from_video_gallery));

				accounts.add("IMAGE_MENU_VIDEO_CAPTURE");
				labels.add(getString(R.string.video_from_camera));
			}else{
				accounts.add("IMAGE_FROM_GALLERY");
				labels.add(getString(R.string.more_from_gallery));

				accounts.add("IMAGE_FROM_CAMERA");
				labels.add(getString(R.string.more_image_from_camera));

				accounts.add("CLEAR_INPUT_STREAM");
				labels.add(getString(R.string.clear_input_stream));
				List<Uri> uris = getAttachments();
				if(uris != null){
					for(Uri uri : uris){
						accounts.add("CONFIRM:" + uri.toString());
						labels.add(getString(R.string.confirm_uri_image) + uri.toString());
					}
				}
			}

			if (labels.size() > 0) {
				String[] items = new String[0];
				items = labels.toArray(items);
				AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(title)
				.setItems(items, new MediaOptionListener(this, accounts))
				.show();
			}
		}
	}
	
	void showNoIdReplyConfirm(final PostItem tweet){
		focusInput(AppHelper.showSearchDialog(new SearchDialogListener(this, tweet), this, getString(R.string.reply_no_atid), null, null, null, false, false, false, false, getString(R.string.no_id_post), true), 400L, false);
	}

	public void showTumblrUserMenu(PostItem item){
		ArrayList<String> accounts = new ArrayList<String>();
		ArrayList<String> labels = new ArrayList<String>();
		
		accounts.add("BLOGPOSTS");
		labels.add(getString(R.string.tumblr_user_menu_blogposts));
		
		
		accounts.add("OPENWEB");
		labels.add(getString(R.string.tumblr_user_menu_openweb));
		
		
		accounts.add("FOLLOW");
		labels.add(getString(R.string.tumblr_follow));
		
		accounts.add("UNFOLLOW");
		labels.add(getString(R.string.tumblr_unfollow));
		
		String id = item.getTumblrId();
		showItemListDialog(accounts, labels, id, "Tumblr:" + id);
	}
	
	public void showTumblrMyMenu(){
		ArrayList<String> accounts = new ArrayList<String>();
		ArrayList<String> labels = new ArrayList<String>();
		
		List<String> tumblrBlogs = HamoooooonApplication.getInstance().getTumblrBlogNames();
		
		accounts.add("MYLIKES");
		labels.add(getString(R.string.menu_tumblr_user_likes));
		
		accounts.add("FOLLOWUSERLIST");
		labels.add(getString(R.string.menu_tumblr_user_following));
		
		// All followers entries come before all posts entries, one of each per blog, keyed with
		// the blog name after the colon.
		for(String blog : tumblrBlogs){
			accounts.add("FOLLWERSLIST:" + blog);
			labels.add("Followers:" + blog);
		}
		
		for(String blog : tumblrBlogs){
			accounts.add("HOSTBLOGPOSTS:" + blog);
			labels.add("Posts:" + blog);
		}
		
		showItemListDialog(accounts, labels, null, "Tumblr MyMenu");
	}

	void openTumblrFollowing(){
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
		intent.putExtra("Type", "TumblrUserFollowers");
		intent.putExtra("Title", getString(R.string.menu_tumblr_user_following));
		startActivity(intent);
	}
	
	void openTumblrFollowers(String tumblrId){
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TumblrUserListActivity");
		intent.putExtra("Type", "Followers");
		intent.putExtra("Hostname", tumblrId);
		startActivity(intent);
	}
	
	void openTumblrBlogPosts(String tumblrId){
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
		intent.putExtra("Type", "tumblr_blog_posts");
		intent.putExtra("HostName", tumblrId);
		startActivity(intent);
	}

	public void showItemListDialog(ArrayList<String> accounts, ArrayList<String> labels, String tumblrId, String title){
		// An empty label list shows no dialog.
		if (labels.size() > 0) {
			String[] items = new String[0];
			items = labels.toArray(items);
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle(title)
			.setItems(items, new UserOptionListener(this, accounts, tumblrId))
			.show();
		}
	}
	
	public void showFbMenu(String id, String name){
		showFbMenuWithFlag(id, name, false);
	}
	
	public void showFbMenuWithFlag(String id, String name, boolean moveToLeft){
		showFbObjectMenu(id,name, moveToLeft, (FbObjectItem)null);
	}

	public void showFbPageMenu(String id, String name, boolean moveToLeft, FbPageInfo page){
		showFbUserMenu(id, name, moveToLeft, page.getLatitude(), page.getLongitude());
	}
	
	public void showFbObjectMenu(String id, String name, boolean moveToLeft, FbObjectItem action){
		Double lat = null;
		Double lng = null;
		// Latitude and longitude stay null when the action has no location.
		if(action != null && action.isPlace()){
			lat = action.getLatitude2();
			lng = action.getLongitude2();

		}
		
		showFbUserMenu(id, name, moveToLeft, lat, lng);
	}
	Map<String, List<String>> extraParams = new HashMap<>();

	public void showFbUserMenu(String id, String name, boolean myAccount, Double lat, Double lon) {
		// The caller's myAccount flag can only be widened here. Either the logged-in user id or
		// the literal "me" turns on the own-account entries.
		if (id.equals(HamoooooonApplication.getInstance().getUserId())) {
			// 自分のアカウント
			myAccount = true;
		} else if (id.equals("me")) {
			myAccount = true;
		}

		// The two lists run in parallel: the label at index i belongs to the view type at index i.
		// Every entry below must add to both lists, in the same order, or a tap opens the wrong
		// view.
		ArrayList<FacebookViewType> fbViewList = new ArrayList<FacebookViewType>();
		ArrayList<String> fbStrList = new ArrayList<String>();
		// Only lat is checked. A non-null lat with a null lon still adds the location entry.
		if (lat != null) {
			fbStrList.add(getString(R.string.fbuser_dialog_location));
			fbViewList.add(FacebookViewType.LOCATION);
		}
		fbStrList.add(getString(R.string.fbuser_dialog_user_detail));
		fbViewList.add(FacebookViewType.DETAIL);
		if (myAccount) {
			fbStrList.add(getString(R.string.account_user_friends));
			fbViewList.add(FacebookViewType.FRIENDS);
			fbStrList.add(getString(R.string.account_notification_list));
			fbViewList.add(FacebookViewType.NOTIFICATION_LIST);
		}
		fbStrList.add(getString(R.string.fbuser_dialog_feed));
		fbViewList.add(FacebookViewType.FEED);

		fbStrList.add(getString(R.string.fbuser_dialog_albumlist));
		fbViewList.add(FacebookViewType.ALBUM);
		fbStrList.add(getString(R.string.fbuser_dialog_weblist));
		fbViewList.add(FacebookViewType.WEB);

		fbStrList.add(getString(R.string.fbuser_dialog_userlikes));
		fbViewList.add(FacebookViewType.LIKES);
		fbStrList.add(getString(R.string.fbuser_dialog_uploaded_photos));
		fbViewList.add(FacebookViewType.UPLOADEDPHOTOS);
		fbStrList.add(getString(R.string.fbuser_dialog_uploaded_videos));
		fbViewList.add(FacebookViewType.UPLOADEDVIDEOS);
		if (myAccount) {
			fbStrList.add(getString(R.string.fbuser_dialog_allactivity));
			fbViewList.add(FacebookViewType.ALLACTIVITY);
		}

		fbStrList.add(getString(R.string.context_add_bookmark));
		fbViewList.add(FacebookViewType.ADDBOOKMARK);

		showFbItemDialog(id, name, lat, lon, fbViewList, fbStrList);
	}

	public void showFbItemDialog(String id, String name, Double lat, Double lon, ArrayList<FacebookViewType> fbViewList, ArrayList<String> fbStrList) {
		// An empty label list shows nothing. showFbUserMenu always adds at least the detail, feed
		// and bookmark entries.
		if (fbStrList.size() > 0) {
			String[] items = fbStrList.toArray(new String[] {});
			AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("FB:" + name).setItems(items,
				new FbUserOptionListener(TwitterPostBaseActivity.this, fbViewList, lat, lon, id, name));

			dialog.show();
		}
	}

	public void showReplyConfirm(PostItem status, boolean append, int length) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.reply_confirm_title);
		builder.setMessage("@" + status.getScreenName2() + "(" + status.getDisplayName2() + ")\n"
			+ getString(R.string.reply_confirm_message));
		// The positive label changes when the input is empty. The neutral button is offered only
		// when there is text it could act on.
		builder.setPositiveButton((length == 0) ? R.string.reply_confirm_yes_confirm : R.string.reply_confirm_yes,
			new StatusAcceptListener(this, status));
		if (length > 0) {
			builder.setNeutralButton(R.string.reply_confirm_neutral, new StatusRejectListener(this, status));
		}
		builder.setNegativeButton(R.string.reply_confirm_negative, new ReplyConfirmCancelListener(this));
		builder.create().show();
	}

	public void prepareReply(PostItem status, boolean nw, boolean force, boolean tweeting) {
		EditText v = getPostEditText();
		if (v != null) {
			Editable edit = v.getText();
			boolean confirm = false;
			// Confirmation is decided only when force is false. Text already in the input always
			// needs a confirm. With an empty input, the tweeting flag chooses which preference
			// decides.
			if (!force) {
				if (edit.length() > 0) {
					confirm = true;
				} else if (tweeting) {
					if (settings.getPrefBool(PreferenceKey.REPLY_CONFIRM_DIALOG)) {
						confirm = true;
					}
				} else {
					if (settings.getPrefBool(PreferenceKey.MENU_REPLY_CONFIRM)) {
						confirm = true;
					}
				}

				// Check self reply
				if (confirm == false && status.isSocialPost()
					&& AppHelper.getUserName(this).equals(status.getScreenName2())) {
					if (settings.getPrefBool(PreferenceKey.CONFIRM_REPLY_MYSELF)) {
						showSelfReplyConfirm(status, nw);
						return;
					}
				}
			}

			if (confirm) {
				showReplyConfirm(status, nw, edit.length());
			} else {
				String item;
				// nw appends the mention to the existing text with no separator, so "hi" becomes
				// "hi@alice ". Otherwise the input is replaced with "@alice ". The cursor then
				// goes to the end.
				if (nw) {
					edit.append("@");
					edit.append(status.getScreenName2());
					edit.append(" ");
					item = edit.toString();
					v.setText(item);
				} else {
					item = "@" + status.getScreenName2() + " ";
					v.setText(item);
				}
				v.setSelection(item.length());

				focusInput(v, 450, false);
				selectPost(status);
			}
		}
	}

	public void focusInput(EditText v, long msecTime, boolean showInput) {
		focusEditText(v, msecTime, showInput, null);
	}

	/**
	 * Hook for subclasses, empty by default.
	 */
	protected void onInputReady() {

	}

	public void insertQuoteBody(PostItem status) {
		EditText v = getPostEditText();
		if (v != null) {
			String input = "\n" + status.getPermalink();
			v.setText(input);
			v.setSelection(0);
			focusInput(v, 380, false);
		}
	}

	public void prepareRetweet(PostItem status, boolean select, boolean recomm) {
		EditText v = getPostEditText();
		if (v != null) {
			int pos = 0;
			String body = status.getRawText();
			String item = null;
			String item2 = null;
			// The recomm form is " RT name: body" with a leading space and the cursor at 0. The
			// other form fills the user's quote template, and there the name carries no "@".
			// Protected accounts show the rt_lock string instead of their name in both forms.
			if (recomm) {
				if (status.isProtected2()) {
					item = getString(R.string.rt_lock);
					item2 = getString(R.string.rt_lock) + ":";
				} else {
					item = status.getScreenName2();
					item2 = status.getScreenName2() + ":";
				}
			} else {
				if (status.isProtected2()) {
					item = getString(R.string.rt_lock);
					item2 = "@" + getString(R.string.rt_lock) + ":";
				} else {
					item = status.getScreenName2();
					item2 = "@" + status.getScreenName2() + ":";
				}
			}
			String temp = null;
			if (recomm) {
				temp = " RT " + item2 + " " + body;
			} else {
				// Placeholders are filled in order [ID], [BODY], then [CURSOR] is located and
				// removed, so pos is an index into the final text. For example, "QT [ID] [CURSOR]"
				// with ID "bob" gives "QT bob " with the cursor at 7. Only the first [CURSOR] sets
				// the position, but every occurrence is removed. Without one, the cursor goes to
				// 0.
				temp = PreferenceKey.QuoteCustomText.getStringValue()
						.replace("[ID]", item)
						.replace("[BODY]", body);
				pos = temp.indexOf("[CURSOR]");
				if (pos < 0) {
					pos = 0;
				}
				temp = temp.replace("[CURSOR]", "");
			}

			v.setText(temp);
			v.setSelection(pos);
			focusInput(v, 450, false);
			if (select) {
				selectPost(status);
			} else {
				// When the post is not selected now, its id is kept in pendingId, which is -1 when
				// nothing is pending.
				pendingId = status.getId3();
			}
		}
	}

	public void runFavoriteTask(User status) {
		new Thread(new ProfileIconLoader(this, status)).start();
	}

	public void runRetweetTask(User status) {
		new Thread(new ProfileIconSaver(this, status)).start();
	}

	public void onMultiPostClicked() {
		EditText v = getPostEditText();
		if (v != null) {
			String current = ((SpannableStringBuilder) v.getText()).toString();
			if (canPost(current) == false) {
				AppHelper.showNotification(this, getString(R.string.no_input_string), 1);
			} else {
				StringUtils.startRequest(this, InternalPreference.MULTI_LAST_POST_ID_STR.getString(this), null, 8891);
			}
		}
	}

	public void buildPostMenu(ContextMenu menu) {
		View v = getLayoutInflater().inflate(R.layout.post_menu_header, null);

		TextView nameView = (TextView) v.findViewById(R.id.user_name);
		ImageView imageView = (ImageView) v.findViewById(R.id.close_pict);
		imageView.setOnClickListener(new ContextMenuCloseListener(this));

		nameView.setText("Post Menu");

		menu.setHeaderView(v);

		// Entries appear in the order of the configured context-menu list. Most use their title
		// string resource as the item id, so the click handler can match on it.
		List<PostMenuItem> items = HamoooooonApplication.getInstance().getContextMenuItems();
		for (PostMenuItem item : items) {
			switch (item) {
			case POPUP:
				menu.add(0, R.string.main_menu_popup, 0, getString(R.string.main_menu_popup));
				break;
			case CLLAUNCHER:
				menu.add(0, R.string.commandline_launcher, 0, getString(R.string.commandline_launcher));
				break;
			case INPUT_DELETE:
				menu.add(0, R.string.main_menu_input_delete, 0, getString(R.string.main_menu_input_delete));
				break;
			case INPUT_SAVE:
				menu.add(0, R.string.main_menu_input_save, 0, getString(R.string.main_menu_input_save));
				break;
			case MAKE_HEADER_FOOTER:
				menu.add(0, R.string.make_header_footer_title, 0, getString(R.string.make_header_footer_title));
				break;
			case EDIT_MULTIPOST:
				menu.add(0, R.string.main_menu_edit_multi_post, 0, getString(R.string.main_menu_edit_multi_post));
				break;
			case SELECT_INPUT_TEMPLATE:
				menu.add(0, R.string.select_input_template, 0, R.string.select_input_template);
				break;
			case SHARE_TEXT:
				menu.add(0, R.string.main_menu_share_text, 0, getString(R.string.main_menu_share_text));
				break;
			case FIXED_PHRASE:
				menu.add(0, R.string.read_fixed_phrase, 0, R.string.read_fixed_phrase);
				break;
			case DRAFT:
				menu.add(0, 131, 0, getString(R.string.underwrite));
				break;
			case AFTER_POST_SETTING:
				if (settings.getPrefBool(PreferenceKey.AFTER_POST_POPDOWN)) {
					menu.add(0, R.string.menu_text_popdown_keyboard, 0, getString(R.string.menu_text_popdown_keyboard));
				} else {
					menu.add(0, R.string.menu_text_fix_keyboard, 0, getString(R.string.menu_text_fix_keyboard));
				}
				break;
			case ENTER_POST_SETTING:
				if (HamoooooonApplication.getInstance().isEnterPost()) {
					menu.add(0, R.string.menu_enter_post, 0, getString(R.string.menu_enter_post));
				} else {
					menu.add(0, R.string.menu_enter_br, 0, getString(R.string.menu_enter_br));
				}
				break;
			case INSERT_BR_EDIT:
				// Inserting a line break from the menu is offered only when Enter posts, since
				// otherwise Enter already inserts one.
				if (HamoooooonApplication.getInstance().isEnterPost()) {
					menu.add(0, R.string.insert_br_edit, 0, getString(R.string.insert_br_edit));
				}
				break;
			case SNAPSHOT_EVER:
				menu.add(0, R.string.tl_snapshot_en, 0, getString(R.string.tl_snapshot_en));
				break;
			case GOOGLE_IF_DIALOG:
				menu.add(0, R.string.google_if_dialog, 0, getString(R.string.google_if_dialog));
				break;
			case RECOGNIZE_SPEECH:
				menu.add(0, R.string.post_recognize_speech, 0, getString(R.string.post_recognize_speech));
				break;
			case GOOGLE_IF_EDITTEXT:
				menu.add(0, R.string.google_if_dialog_at_edittext, 0, getString(R.string.google_if_dialog_at_edittext));
				break;
			case EDIT_GOOGLE_SEARCH:
				menu.add(0, R.string.main_menu_edit_google_search, 0, getString(R.string.main_menu_edit_google_search));
				break;
			case EDIT_TL_SEARCH:
				menu.add(0, R.string.edit_timeline_search, 0, getString(R.string.edit_timeline_search));
				break;
			case EDIT_TWEET_SEARCH:
				menu.add(0, R.string.edit_tweet_search, 0, getString(R.string.edit_tweet_search));
				break;
			case EDIT_TRANSLATE:
				menu.add(0, R.string.edit_google_translate, 0, getString(R.string.edit_google_translate));
				break;
			case QUOTE_APP_LINK:
				menu.add(0, R.string.quote_application_link, 0, getString(R.string.quote_application_link));
				break;
			case QUOTE_BUILD:
				menu.add(0, R.string.edit_quote_build, 0, getString(R.string.edit_quote_build));
				break;
			case CHANGE_POST_IMAGE:
				menu.add(0, R.string.menu_change_post_image, 0, getString(R.string.menu_change_post_image));
				break;
			case START_MASHROOM:
				menu.add(0, R.string.start_mashroom_app, 0, R.string.start_mashroom_app);
				break;
			case MAKE_POST_TEMPLATE:
				menu.add(0, R.string.make_post_template, 0, R.string.make_post_template);
				break;
			case SELECT_POST_TEMPLATE:
				menu.add(0, R.string.select_post_template, 0, R.string.select_post_template);
				break;
			case POST_TAGLIST:
				menu.add(0, R.string.post_taglist, 0, R.string.post_taglist);
				break;
			case DAYS_LEFT_UNTIL:
				menu.add(0, R.string.post_days_left_until, 0, R.string.post_days_left_until);
				break;
			case IMAKOKO:
				menu.add(0, R.string.post_imakoko, 0, R.string.post_imakoko);
				break;
			case POST_IMAGE:
				SubMenu subMenu = menu.addSubMenu(getString(R.string.base_menu_image));
				subMenu.setIcon(android.R.drawable.ic_menu_gallery);
				addMediaMenuItems(subMenu);
				break;
			case INSERT_REPLY_USER:
				menu.add(0, R.string.insert_reply_user, 0, R.string.insert_reply_user);
				break;
			case NON_HEADER_POST:
				// The entry shows when a header or a footer is set. The footer is read only when
				// the header is empty.
				String temp = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.POST_HEADER);
				if (temp.length() > 0) {
					menu.add(0, R.string.non_header_post, 0, getString(R.string.non_header_post));
				} else {
					temp = HamoooooonApplication.getInstance().getDataManager().getPrefString(
						PreferenceKey.POST_FOOTER);
					if (temp.length() > 0) {
						menu.add(0, R.string.non_header_post, 0, getString(R.string.non_header_post));
					}
				}
				break;
			case SHORTEN_URL:
				menu.add(0, 1034, 0, getString(R.string.shorten_url));
				break;
			case EDIT_TEXT_COPY:
				menu.add(0, R.string.edit_text_copy, 0, R.string.edit_text_copy);
				break;
			case MAKE_QUOTE_CUSTOM:
				menu.add(0, R.string.make_quote_custom, 0, R.string.make_quote_custom);
				break;
			case TWEET_MARKER:
				// The base getTweetMarkerKey returns null, so these two entries appear only in
				// subclasses that supply a key.
				if ((getTweetMarkerKey() != null)) {
					menu.add(0, R.string.tweet_marker_mark, 0, getString(R.string.tweet_marker_mark));
					menu.add(0, R.string.tweet_marker_mark_restore, 0, getString(R.string.tweet_marker_mark_restore));
				}
				break;
			case POST_TWTMORE:
				menu.add(0, R.string.post_twtmore, 0, R.string.post_twtmore);
				break;
			case BETWEENT_THE_WORD:
				menu.add(0, R.string.between_the_word, 0, getString(R.string.between_the_word));
				break;
			// Every slot shares item id 193, so the slot is told apart by the account list carried
			// in its intent. "Create" is always offered, and "clear" only when slots exist.
			case HOME_SLOT:
				List<PostSlot> slots = StringUtils.getPostSlots(this);
				if (slots != null) {
					if (slots.size() > 0) {
						Gson converter = new Gson();
						for (PostSlot slot : slots) {
							MenuItem menuItem = menu.add(0, 193, 0, slot.slotName);
							Intent intent = new Intent();
							intent.putExtra("PostAccountListJson", converter.toJson(slot.postAccountList));
							menuItem.setIntent(intent);
						}
					}
				}
				menu.add(0, R.string.create_post_slot, 0, getString(R.string.create_post_slot));
				if (slots != null) {
					if (slots.size() > 0) {
						menu.add(0, R.string.clear_post_slot, 0, getString(R.string.clear_post_slot));
					}
				}
				break;
			case MULTI_POST_USERS:
				if (settings.getPrefString(PreferenceKey.MULTI_POST_USERS_STR).equals("")) {
					menu.add(0, R.string.main_menu_set_multi_users_post, 0,
						getString(R.string.main_menu_set_multi_users_post));
				} else {
					menu.add(0, R.string.main_menu_clear_multi_users_post, 0,
						getString(R.string.main_menu_clear_multi_users_post));
				}
				break;
			case SET_LOCATION:
				// With a stored location, remove, check and re-set are offered. Without one, only
				// set is offered.
				if (HamoooooonApplication.getInstance().getLastLocation() != null) {
					menu.add(0, R.string.remove_location, 0, getString(R.string.remove_location));
					menu.add(0, R.string.check_location, 0, getString(R.string.check_location));
					menu.add(0, R.string.re_set_post_location, 0, getString(R.string.re_set_post_location));
				} else {
					menu.add(0, R.string.set_post_location, 0, getString(R.string.set_post_location));
				}
				break;
			case NPASTE:
				menu.add(0, R.string.n_paste_menu, 0, getString(R.string.n_paste_menu));
				break;
			case MENTION_COMPLETE:
				// Mention completion is offered only while the current feed is a local one.
				if (FeedTypes.isLocalFeed(AppHelper.getCurrentNumber(this))) {
					menu.add(0, R.string.mention_auto_complete, 0, getString(R.string.mention_auto_complete));
				}
				break;
			case MAKE_HOME_SLOT:
				menu.add(0, R.string.menu_make_home_slot_edit, 0, getString(R.string.menu_make_home_slot_edit));
				menu.add(0, R.string.menu_make_home_slot_search, 0, getString(R.string.menu_make_home_slot_search));
				menu.add(0, R.string.menu_make_home_slot_userlist, 0, getString(R.string.menu_make_home_slot_userlist));
				break;
			// All list entries share id 1060. The chosen list travels in the intent as id, name
			// and the UserList itself.
			case TWITTER_LIST:
				List<UserList> lists = getUserLists();
				if (lists != null) {
					if (lists.size() > 0) {
						SubMenu listMenu = menu.addSubMenu("Twitter List");
						for (UserList list : lists) {
							MenuItem item2 = listMenu.add(0, 1060, 0,
								list.getName() + "(" + list.getMemberCount() + ")");
							Intent intent = new Intent();
							intent.putExtra("ListId", list.getId());
							intent.putExtra("ListName", list.getName());
							intent.putExtra("UserList", list);
							item2.setIntent(intent);
						}
					}
				}
				break;
			case EVERNOTE_TAG:
				// EvernoteのTagラベルを設定する
				for (Account a : HamoooooonApplication.getInstance().getEvernoteAccounts()) {
					EvernoteAccount evernoteAccount = (EvernoteAccount) a;

					MenuItem tagItem = menu.add(0, 195, 0,
						getString(R.string.menu_put_evernotetag) + "(" + evernoteAccount.getName() + ")");
					Intent intent = new Intent();
					intent.putExtra("PreferenceName", evernoteAccount.getPreferenceName());
					tagItem.setIntent(intent);
				}
				// The clear-tag entry appears only once some extra parameter has been set.
				if (extraParams.size() > 0) {
					menu.add(0, R.string.menu_clear_evernotetag, 0, getString(R.string.menu_clear_evernotetag));
				}
				break;
			}
		}
		// This entry is added after the loop, so it is always present and always last.
		menu.add(0, R.string.custom_post_menu, 0, getString(R.string.custom_post_menu));
	}

	public void onContextMenuCreate(ContextMenu menu) {
		buildPostMenu(menu);
	}

	/**
	 * Opens the post menu on the post box, whose context menu is the post menu.
	 */
	public void showPostMenu() {
		EditText v = getPostEditText();
		if (v != null) {
			registerForContextMenu(v);
			openContextMenu(v);
		}
	}

	/**
	 * Null means no tweet-marker key and hides the marker menu items.
	 */
	public String getTweetMarkerKey() {
		return null;
	}

	public void onStatusSelected(User status) {

	}

	public void onWebTextChanged(String s) {

	}

	/**
	 * Name lookups fetch 200 posts unless a count is given.
	 */
	public void fetchByName(String name) {
		fetchByNameWithDialog(name, 200);
	}

	public void fetchByNameWithDialog(String name, int count) {
		// Dialog 701 is shown before the loader starts on its own thread, so the network call
		// stays off the UI thread.
		showDialog(701);
		new Thread(new UserTimelineLoader(this, count, name)).start();
	}

	public void fetchById(long id) {
		showDialog(701);
		new Thread(new StatusOpener(this, id)).start();
	}

	/**
	 * Opens an image search for pictures like the user's icon.
	 */
	public void searchSimilarUser(User user) {
		StringUtils.openUrl(this, StringUtils.toSimejiImageUrl(user.getOriginalProfileImageURL()));
	}

	public void openTweet(PostItem status) {
		// The first matching kind wins. A tweet with a positive id is refetched; one without an
		// IdentifiableItem id, which stays -1, is opened from the object itself.
		if (status.isTweet()) {
			long statusId = -1;
			if (status.getTweet() instanceof IdentifiableItem) {
				statusId = ((IdentifiableItem) status.getTweet()).getId2();
			}
			if (statusId > 0) {
				fetchById(statusId);
			} else {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetActivity");
				intent.putExtra("status", status.getTweet());
				startActivity(intent);
			}
		} else if (status.isDm()) {
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.StoreDirectMessageActivity");
			intent.putExtra("STORE_DM_ID", status.getId3());
			startActivity(intent);
		} else if (status.isAppNetPost()) {
			String json = status.toJson();
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.AppNetPostActivity");
			intent.putExtra("PostId", "" + status.getId3());
			intent.putExtra("AccessToken", getAccessToken());
			intent.putExtra("PostJson", json);
			startActivity(intent);
		} else if (status.isEvernote()) {
			EvernoteSender eclient = EvernoteSender.getInstance();
			eclient.openNote(this, status.getUniqueId());
		} else if (status.isDbItem() || status.isTwitterSearchResult()) {
			fetchById(status.getId3());
		} else if (status.isTwitterUser()) {
			fetchById(status.getId3());
		} else {
			// Any other kind falls back to passing its permalink to copyText, and only when it is
			// non-null and non-empty.
			String temp = status.getPermalink();
			if (temp != null) {
				if (temp.length() > 0) {
					StringUtils.copyText((Context) this, temp);
				}
			}
		}
	}
    protected int currentPage = 1;


    public void shareViaTofubuster(PostItem t) {
        PackageManager manager = getPackageManager();
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent. This
            // serves as the install check before the package-targeted send.
            manager.getApplicationInfo("com.product.kanzmrsw.tofubuster", 0);
            String text = "";
            // The shared text is "Name(@screen)\n\n" followed by the body. For name "A", screen
            // "a" and text "hi" it is "A(@a)\n\nhi". With no user, only the body is sent.
            if (t.getTwitterUser() != null) {
                twitter4j.User u = t.getTwitterUser();
                text += u.getName();
                text += "(@";
                text += u.getScreenName();
                text += ")\n\n";
            }
            text += t.getPlainText();
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.setPackage("com.product.kanzmrsw.tofubuster");
            i.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            showDialog(704);
        }
    }

    public void shareToReadItLater(String url) {
        PackageManager manager = getPackageManager();
        try {
            manager.getApplicationInfo("com.ideashower.readitlater.pro", 0);
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.setPackage("com.ideashower.readitlater.pro");
            i.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            showDialog(706);
        }
    }

    public void translateTweet(PostItem t) {
        translateText(t.getPlainText());
    }

    public void translateText(String origin) {
        String text = origin;
        PackageManager manager = getPackageManager();
        try {
            manager.getApplicationInfo("com.google.android.apps.translate", 0);
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.setPackage("com.google.android.apps.translate");
            i.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            showDialog(705);
        }
    }


    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // Items with no menu info of their own fall back to the info saved in contextMenuInfo.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (info == null) {
            info = contextMenuInfo;
        }
        // Item 1060 opens a list timeline. ListId is -1 when the item intent does not carry it.
        if (item.getItemId() == 1060) {
            Intent i = item.getIntent();
            UserList l = (UserList) i.getSerializableExtra("UserList");
            Intent oi = new Intent();
            oi.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
            oi.putExtra("Type", "list");
            oi.putExtra("ListId", i.getLongExtra("ListId", -1));

            // The owner comes from the serialized list when present. Otherwise it falls back to
            // the current account's screen name.
            if (l != null) {
                oi.putExtra("UserList", l);
                oi.putExtra("ListOwnerId", l.getUser().getScreenName());
            } else {
                oi.putExtra("ListOwnerId", AppHelper.getUserName(this));
            }
            startActivity(oi);
            return true;
        } else {
            Intent pi = item.getIntent();
            PostItem orgM = null;
            // The tweet is taken from the first source that has one: the item's intent extra, then
            // selectedMessage, then the row under the menu.
            if (pi != null && pi.getSerializableExtra("OrgMessage") != null) {
                Log.v("TPB", "OrgMessage Load");
                orgM = (PostItem) pi.getSerializableExtra("OrgMessage");
            } else if (selectedMessage != null) {
                orgM = selectedMessage;
            } else {
                orgM = getTweetFromMenuInfo(info);
            }
            twitter4j.User om = null;
            if (orgM != null) {
                // For a retweet, the user passed on is the original author, not the account that
                // retweeted.
                if (orgM.isRetweet()) {
                    om = orgM.getRepostedItem().getTwitterUser();
                } else {
                    om = orgM.getTwitterUser();
                }
            } else {
                // The user is read from the menu row only when no tweet was found. Both values may
                // still be null when handed on.
                om = getContextUser(info);
            }

            return (handleRequestAction(item.getItemId(), pi, orgM, om, item.getTitle()));
        }
    }

    /**
     * Returns only non-hidden subdirectories, not files. A missing path or a non-directory makes
     * listFiles return null, which gives an empty list.
     */
    private List<File> listDirectories(String path) {
        File pathFile = new File(path);
        File[] files = pathFile.listFiles();
        List<File> r = new ArrayList<File>();
        if (files != null) {
            for (File f : files) {
                if (!f.isHidden() && f.isDirectory()) {
                    r.add(f);
                }
            }
        }
        return r;
    }

    void updatePostHint() {
        EditText et = getPostEditText();
        if (et != null) {
            String header = settings.getPrefString(PreferenceKey.POST_HEADER);
            String footer = settings.getPrefString(PreferenceKey.POST_FOOTER);
            StringBuilder b = new StringBuilder();
            // The hint is the concatenation of the applicable notices. With no header, footer or
            // location, it is empty.
            if (!header.equals("") || !footer.equals("")) {
                b.append(getString(R.string.have_header_footer));
            }
            if (HamoooooonApplication.getInstance().getLastLocation() != null) {
                b.append(getString(R.string.have_location_hint));
            }
            et.setHint(b.toString());
        }
    }

    public void openAppNetStars(String postId, String accountName) {
        Intent i = new Intent();
        i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
        i.putExtra("Type", "AppNetStarsList");
        i.putExtra("AppNetAccessToken", getAccessToken());
        i.putExtra("PostId", postId);
        i.putExtra("Title", accountName);
        startActivity(i);
    }

    public void openAppNetMutedUsers(String postId, String accountName) {
        Intent i = new Intent();
        i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
        // The id argument is sent under "UserId" here, while the star and repost lists use
        // "PostId".
        i.putExtra("Type", "AppNetMutedUserList");
        i.putExtra("AppNetAccessToken", getAccessToken());
        i.putExtra("UserId", postId);
        i.putExtra("Title", accountName);
        startActivity(i);
    }

    public void openAppNetBlockedUsers(String postId, String accountName) {
        Intent i = new Intent();
        i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
        i.putExtra("Type", "AppNetBlockedUserList");
        i.putExtra("AppNetAccessToken", getAccessToken());
        i.putExtra("UserId", postId);
        i.putExtra("Title", accountName);
        startActivity(i);
    }

    public void openAppNetReposts(String postId, String accountName) {
        Intent i = new Intent();
        i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
        i.putExtra("Type", "AppNetRepostList");
        i.putExtra("AppNetAccessToken", getAccessToken());
        i.putExtra("PostId", postId);
        i.putExtra("Title", accountName);
        startActivity(i);
    }

    /**
     * Any failure is logged and yields an empty list rather than an exception.
     */
    List<File> listPhotoFiles() {
        String videoDir = Environment.getExternalStorageDirectory() + "/hamoooooon/photo/";
        List<File> r = new ArrayList<File>();
        try {
            r.addAll(listDirectories(videoDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    public void downloadPhotos(final PostItem m) {
        final String videoDir = Environment.getExternalStorageDirectory() + "/hamoooooon/photo/";
        downloadImages(m, videoDir);
    }


    void downloadImage(PostItem t, String s, String videoDir) throws IOException, BillingException {
        List<String> segments = Uri.parse(s).getPathSegments();
        // The URL must have at least one path segment. The last segment becomes the file name
        // suffix.
        String fileName = segments.get(segments.size() - 1);
        // A trailing separator is added only when missing, so "/x/photo" and "/x/photo/" give the
        // same result. This needs a non-empty videoDir, since substring(-1) would throw.
        if (!videoDir.substring(videoDir.length() - 1).equals("/")) {
            videoDir += "/";
        }
        // Files are named owner_messageId_lastSegment. For owner "u", id 42 and a URL ending in
        // "/media/abc.jpg", the file is "<dir>/u_42_abc.jpg".
        videoDir += t.getScreenName2() + "_" + t.getUniqueId() + "_" + fileName;
        File vf = new File(videoDir);
        // Creates the directory chain on first use. The parent is never null here because the path
        // always contains a separator.
        vf.getParentFile().mkdirs();
        BitmapLoader.saveImage(s, vf);
    }

    private void doRetweetOrFavorite(PostItem orgM) {
        Twitter twitter = AppHelper.getInstance2().getTwitter(this);
        // The confirm preference decides between showing a dialog and sending at once.
        if (settings.getPrefBool(PreferenceKey.MENU_RTFAV_CONFIRM)) {
            showRetweetFavoriteDialog(twitter, orgM, PreferenceKey.MENU_RTFAV_CONFIRM);
        } else {
            sendTweetInBackground(twitter, orgM);
        }
    }


    /**
     * Starts one thread per media URL, so the downloads run concurrently and finish in no set
     * order. getMediaUrls must not return null.
     */
    public void downloadImages(PostItem m, String videoDir) {
        String mediaUrl[] = m.getImageUrls().toArray(new String[0]);
        for (final String s : mediaUrl) {
            new Thread(new TweetDownloader(this, m, s, videoDir)).start();
        }
    }


    public void addReadLaterItem(String userName, String userScreenName, final String url, boolean removeTimeline, PostItem message) {
        // A URL is marked queued before its save thread starts, so repeat calls for the same URL
        // are ignored while it is pending.
        if (HamoooooonApplication.getInstance().isReadLaterQueued(url) == false) {
            ReadLaterService service = new ReadLaterService();
            // The removal mark is set on the service before the task receives it.
            if (removeTimeline) {
                service.markForRemoval(url);
            }
            HamoooooonApplication.getInstance().addReadLaterQueued(url);
            new Thread(new FileSaveTask(this, url, userName, userScreenName, message, service, removeTimeline)).start();
        }
    }


    void sendPhotos(PostItem orgM, final List<String> photoList) {
        // The indicator is shown before the lookup thread starts.
        showProgress();
        new Thread(new TweetLookupTask(this, photoList, orgM)).start();
    }

    public void shareEditText() {
        EditText et = getPostEditText();
        if (et != null) {
            final String str = et.getText().toString();
            // Empty text does nothing. The field is cleared and the panel closed only after the
            // send intent is started.
            if (str.length() > 0) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, str);
                startActivity(intent);
                et.setText("");
                togglePanel(false);
            }
        }
    }

    void showTagSelector(PostItem orgM) {
        Collection<com.googlecode.flickrjandroid.tags.Tag> hashTagCollection = orgM.getFlickrPhoto().getTags();
        // A null or empty tag collection shows no dialog. The labels come from b() and the values
        // from a(), kept parallel by index.
        if (hashTagCollection != null && hashTagCollection.size() > 0) {
            List<String> labels = new ArrayList<String>();
            List<String> tag = new ArrayList<String>();
            for (com.googlecode.flickrjandroid.tags.Tag e : hashTagCollection) {
                labels.add(e.getValue());
                tag.add(e.getId());
            }
            final MultiChoiceDialog dialog = new MultiChoiceDialog(labels, tag, "Select Tags", null, new TagSelectionCallback(this, orgM));
            dialog.show2(this);
        }
    }

    void addFlickrTag(PostItem orgM) {
        List<PostItem> mm = new ArrayList<PostItem>();
        mm.add(orgM);
        createFlickrTag(mm);
    }

    void createFlickrTag(List<PostItem> mm) {
        EditText et = AppHelper.showSearchDialog(new ListSearchDialogListener(this, mm), this, "Create a flickr tag", null, null, null);
        focusInput(et, 400, false);
    }

    void addAllReadLater(String userName, String userScreenName) {
        ReadLaterService service = null;
        // The syncing flag blocks a second overlapping sync. The finally block clears it even when
        // fetching items throws.
        if (HamoooooonApplication.getInstance().isReadLaterSyncing() == false) {
            HamoooooonApplication.getInstance().setReadLaterSyncing(true);
            try {
                service = new ReadLaterService();
                List<ReadsLaterItem> results = service.getItems();
                for (ReadsLaterItem item : results) {
                    // Each item goes through addReadLaterItem, so URLs already queued are skipped
                    // and nothing is marked for removal.
                    addReadLaterItem(userName, userScreenName, item.getUrl(), false, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (service != null) {
                    service.close();
                }
                HamoooooonApplication.getInstance().setReadLaterSyncing(false);
            }
        }
    }

    public void openLink(String url) {
        new Thread(new TumblrFollowTask(this, url)).start();
    }

    public static void openUrlStatic(String url) {
        new Thread(new OpenUrlTask(url)).start();
    }

    public boolean isSearchEnabled() {
        // Subclasses that support search override this.
        return false;
    }

    public MessageListAdapter getTimelineHolder() {
        // Null unless a subclass supplies a holder.
        return null;
    }

    /** Saves the link (after the page's title where it is fetched) and the tweet as a read-later note, unread when asked. */
    public void saveUrlToEvernote(final String preferenceName, final String notebookGuid, final String url, final boolean unread, final PostItem message) {
        new Thread(new Runnable() {
            public void run() {
                String title = StringUtils.fetchPageTitle(url);
                ArrayList<String> tags = new ArrayList<String>(Arrays.asList("HamoooooonAfterReading"));
                if (unread) tags.add("UnRead");
                EvernoteSender.getInstance().shareToEvernote(TwitterPostBaseActivity.this, Collections.singletonList(message), tags,
                        preferenceName, notebookGuid, Collections.singletonList((title != null ? title + " " : "") + url + " "));
            }
        }).start();
    }

    public void fetchAndSaveTweet(final String url, final String userName, final String userScreenName, final boolean removeTimeline, PostItem message) {
        new Thread(new MoveOrCopyNoteTask(this, url, userName, userScreenName, removeTimeline, message)).start();
    }

    public void searchQuery(String query) {
        PostSettings settings = new PostSettings(query);
        startSearch(settings);
    }

    public void startSearch(PostSettings settings) {
        Intent i = new Intent();
        i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SearchResultListActivity");
        i.putExtra("Query", settings.getQuery());
        // Only options that are set become extras. A missing extra leaves the receiver's default.
        if (settings.getJapan() != null) {
            i.putExtra("japan", settings.getJapan());
        }
        if (settings.getEliminateLinkTweet() != null) {
            i.putExtra("eliminate_link_tweet", settings.getEliminateLinkTweet());
        }
        if (settings.getEliminateTagTweet() != null) {
            i.putExtra("eliminate_tag_tweet", settings.getEliminateTagTweet());
        }
        if (settings.getImageOnlySearch() != null) {
            i.putExtra("image_only_search", settings.getImageOnlySearch());
        }
        if (settings.getResultPopular() != null) {
            i.putExtra("result_popular", settings.getResultPopular());
        }
        if (settings.getEliminateUserId() != null) {
            i.putExtra("eliminate_user_id", settings.getEliminateUserId());
        }
        if (settings.getLatitude() != null) {
            // Coordinates and radius are sent as strings, so the receiver must parse them.
            i.putExtra("latitude", "" + settings.getLatitude());
        }
        if (settings.getLongitude() != null) {
            i.putExtra("longitude", "" + settings.getLongitude());
        }
        if (settings.getRadius() != null) {
            i.putExtra("radius", "" + settings.getRadius());
        }
        // On the results screen the search reloads in place instead of stacking another activity.
        if (this instanceof SearchResultListActivity) {
            handleIntent(i);
        } else {
            startActivity(i);
        }
    }

    void addUnreadTag(PostItem m) {
        List<String> currentTags = m.getEvernoteNote().getTagGuids();
        // Tags are touched only when the note already has at least one tag. A note with a null or
        // empty tag list is left as is.
        if (currentTags != null && currentTags.size() > 0) {
            String tag = HamoooooonApplication.getInstance().findEvernoteTagGuid(m.getNoteAccount(), "UnRead");
            // Adds the tag only when its guid resolves and is not already on the note, so no
            // duplicate is added.
            if (tag != null && currentTags.contains(tag) == false) {
                addTagToPost(m, tag, false);
            }
        }
    }

    void showAmazonPochiDialog(PostItem t) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.dialog_amazon_pochi_title));
        builder.setMessage(getString(R.string.dialog_amazon_pochi_message));
        builder.setPositiveButton(R.string.dialogyes, new AmazonPochiSendClickListener(this, t));

        builder.setNegativeButton(R.string.dialogno, new AmazonPochiCancelListener(this));

        AlertDialog alert = builder.create();

        alert.show();
    }

    void sendToAmazonPochi(final PostItem t) {
        new Thread(new AmazonPochiPostTask(this, t)).start();
    }

    void shareToFacebook(String source) {
        String url = com.facebook.android.Facebook.getShareUrl(source, "Share to Facebook");
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.WebViewActivity");
        startActivity(i);
    }

    void addAfterReadingTag(PostItem m) {
        List<String> currentTags = m.getEvernoteNote().getTagGuids();
        if (currentTags != null && currentTags.size() > 0) {
            String tag = HamoooooonApplication.getInstance().findEvernoteTagGuid(m.getNoteAccount(), "AfterReadingStar");
            if (tag != null && currentTags.contains(tag) == false) {
                addTagToPost(m, tag, false);
            }
        }
    }

    void openReadLaterList() {
        final List<Account> evernoteAccounts = HamoooooonApplication.getInstance().getEvernoteAccounts();
        // Only the first account is used. With no accounts, nothing opens.
        if (evernoteAccounts.size() > 0) {
            final EvernoteAccount account = (EvernoteAccount) evernoteAccounts.get(0);
            Intent i = new Intent();
            i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
            i.putExtra("Type", "Evernote.readLater");
            i.putExtra("PreferenceName", account.getPreferenceName());
            startActivity(i);
        }
    }

    void removeUnreadTag(PostItem m) {
        List<String> removeTags = new ArrayList<String>();
        List<String> currentTags = m.getEvernoteNote().getTagGuids();
        if (currentTags != null && currentTags.size() > 0) {
            String tag = HamoooooonApplication.getInstance().findEvernoteTagGuid(m.getNoteAccount(), "UnRead");
            // Only a tag that is actually present is collected, so the account call runs only with
            // something to remove.
            if (tag != null && currentTags.contains(tag)) {
                removeTags.add(tag);
            }
        }
        if (removeTags.size() > 0) {
            addTagsToAccountPost(m, removeTags, false);
        }
    }

    void removeAfterReadingTag(PostItem m) {
        List<String> removeTags = new ArrayList<String>();
        List<String> currentTags = m.getEvernoteNote().getTagGuids();
        if (currentTags != null && currentTags.size() > 0) {
            String tag = HamoooooonApplication.getInstance().findEvernoteTagGuid(m.getNoteAccount(), "AfterReadingStar");
            if (tag != null && currentTags.contains(tag)) {
                removeTags.add(tag);
            }
        }
        if (removeTags.size() > 0) {
            addTagsToAccountPost(m, removeTags, false);
        }
    }

    public void openSimeji() {
        sendToInputMethod(null, null);
    }

    void showTextEntry(String text) {
        StringUtils.showInputDialog(this, text, 0, 0, new NgTagAddedCallback(this));
    }

    public void sendToInputMethod(String packageName, String className) {
        String offendWord = "";
        EditText et = getPostEditText();
        if (et != null) {
            int start = et.getSelectionStart();
            int end = et.getSelectionEnd();
            // Text is taken only for a forward, non-empty selection. Otherwise an empty string is
            // passed.
            if (start < end) {
                offendWord = et.getText().toString().substring(start, end);
            }
        }
        try {
            Intent simejiIntent = new Intent();
            // An explicit component needs both names and a non-empty class. A package alone only
            // narrows the target.
            if (packageName != null && className != null && className.length() > 0) {
                simejiIntent.setComponent(new ComponentName(packageName, className));
            } else if (packageName != null) {
                simejiIntent.setPackage(packageName);
            }
            simejiIntent.setAction("com.adamrocker.android.simeji.ACTION_INTERCEPT");
            simejiIntent.addCategory("com.adamrocker.android.simeji.REPLACE");
            simejiIntent.putExtra("replace_key", offendWord); // キーボードに渡したい文字列
            // A result (request 8900) is awaited only when an explicit component was given.
            // Otherwise the selected text goes to the dialog.
            if (packageName != null && className != null && className.length() > 0) {
                startActivityForResult(simejiIntent, 8900);
            } else {
                showMashAppDialog(offendWord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showMashAppDialog(String offendWord) {
        try {
            MashAppDialogFragment fragment = MashAppDialogFragment.newInstance(offendWord);
            fragment.show(getSupportFragmentManager(), "mashAppDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void notifyOnUiThread(final Trends response) {
        getActivity().runOnUiThread(new ShowTrendListTask(this, response));
    }

    /**
     * A blank or unparsable stored value falls back to the fixed default.
     */
    int getTrendWoeid() {
        String trendPos = PreferenceKey.TrendRocation.getStringValue();
        if (trendPos != null && trendPos.length() > 0) {
            try {
                return Integer.parseInt(trendPos);
            } catch (Exception e) {
            }
        }
        return 23424856;
    }

    /**
     * Intentionally empty default hook.
     */
    public void onHookDefault() {

    }

    public void createFeedlyCategory(FeedlyFeed feed) {
        EditText et = AppHelper.showSearchDialog(new SearchTextConfirmListener(this, feed),
                this, "Create new Feedly Category", null, null, null);
        focusInput(et, 400, false);
    }

    public void addFeedToCategory(FeedlyFeed feed, FeedlyCategory feedlyCategory) {
        // The new category is added to the feed's existing list in place, before the background
        // task starts. A category already present starts no task.
        List<FeedlyCategory> categories = feed.categories;
        if (categories == null) {
            categories = new ArrayList<FeedlyCategory>();
        }
        if (categories.contains(feedlyCategory) == false) {
            categories.add(feedlyCategory);
            feed.categories = categories;
            new Thread(new MoveFeedToCategoryTask(this, feed, feedlyCategory)).start();
        }
    }

    public void removeFeedFromCategory(FeedlyFeed feed, FeedlyCategory feedlyCategory) {
        if (feed.categories != null && feed.categories.contains(feedlyCategory)) {
            // Works on a copy so feed.categories stays unchanged; only the task receives the
            // reduced list.
            List<FeedlyCategory> c = new ArrayList<FeedlyCategory>();
            c.addAll(feed.categories);
            c.remove(feedlyCategory);
            new Thread(new SetFeedCategoriesTask(this, feed, c)).start();
        }
    }

    public void confirmUnsubscribeFeedly(FeedlyFeed feed) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.feedly_unsubscribe_message);
        builder.setTitle(R.string.feedly_unsubscribe_title);
        builder.setPositiveButton(R.string.dialogyes, new UnsubscribeFeedClickListener(this, feed));
        builder.setNegativeButton(R.string.dialogno, new FeedlyUnsubscribeCancelListener(this));
        builder.show();
    }

    public void unsubscribeFeedly(final FeedlyFeed feed) {
        new Thread(new RegisterFeedTask(this, feed)).start();
    }

    public void loadTrends() {
        loadTrendsByWoeid(getTrendWoeid());
    }

    public void loadTrendsByWoeid(int woeid) {
        try {
            // The dialog is shown on the calling thread before the loader starts and is handed to
            // the task.
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.show();
            new Thread(new LoadUserTask(this, woeid, dialog)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void showUserListChooser(int userReadLater, String label, List<UserList> lists) {
        ArrayList<String> listName = new ArrayList<String>();
        for (UserList l : lists) {
            String listLabel = l.getName();
            // Private lists get a "(private)" suffix. Labels stay index-aligned with lists for the
            // click listener.
            if (l.isPublic() == false) {
                listLabel += "(private)";
            }
            listName.add(listLabel);
        }
        // An empty list collection shows no dialog.
        if (listName.size() > 0) {
            String[] labels = listName.toArray(new String[]{});
            new AlertDialog.Builder(this).setTitle(label + " list")
                    .setItems(labels, new UserSelectClickListener(this, lists, userReadLater))
                    .show();
        }
    }


    void loadUserListTweets(int userReadLater, String label) {
        // Dialog 701 is shown before the loader thread starts.
        showDialog(701);
        new Thread(new RemoveListMemberTask(this, userReadLater, label)).start();
    }


    void showAccountPicker2() {
        ArrayList<String> accountValue = new ArrayList<String>();
        ArrayList<String> accountName = new ArrayList<String>();
        for (Account account : AppHelper.getAccounts(this, false)) {
            accountName.add("@" + account.getScreenName() + "(Twitter)");
            // Values take the form "Twitter:<userId>" and match the labels by index.
            accountValue.add("Twitter:" + account.getTwitterId());
        }
        if (accountName.size() > 0) {
            String[] labels = accountName.toArray(new String[]{});
            new AlertDialog.Builder(this).setTitle("Select account")
                    .setItems(labels, new TwitterAccountClickListener(this, accountValue))
                    .show();
        }
    }

    public void showImageMenu(Uri imageUri) {
        ArrayList<String> labels = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        labels.add(getString(R.string.image_click_remove_dialog));
        values.add("Remove");
        labels.add(getString(R.string.confirm_uri_image));
        values.add("Confirm");

        if (labels.size() > 0) {
            String[] items = labels.toArray(new String[]{});
            new AlertDialog.Builder(this).setTitle("Menu")
                    .setItems(items, new MediaActionClickListener(this, values, imageUri))
                    .show();
        }
    }
    UserCallback accountCallback = new EmptyTweetCallback(this);
    private PostItem selectedTweet = null;

    void chooseAccount() {

        ArrayList<String> dispTexts = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        List<Account> temp = HamoooooonApplication.getInstance().getDataManager().getTwitterAccounts();

        // With exactly one account the picker is skipped. With no accounts dispTexts stays empty
        // and no dialog is shown.
        if (temp.size() == 1) {
            // 1アカウントしか登録していない場合
            showCreateListDialog(TwitterPostBaseActivity.this, accountCallback, temp.get(0).getId(), temp.get(0).getName());

        } else {

            for (Account account : temp) {
                dispTexts.add("@" + account.getName() + "(Twitter)");
                // values runs parallel to dispTexts, so the tapped item's index picks
                // "Twitter:<id>" at the same position.
                values.add("Twitter:" + account.getId());
            }

            if (dispTexts.size() > 0) {
                String[] dispTextArray = dispTexts.toArray(new String[0]);
                new AlertDialog.Builder(this).setTitle("Select account").setItems(dispTextArray, new TwitterAccountSwitchClickListener(this, values)).show();
            }
        }
    }

    void chooseLocationRange() {

        ArrayList<String> dispTexts = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        // Each value is the label's distance in kilometres as a string, at the same index, e.g.
        // "500m" -> "0.5" and "1km" -> "1.0".
        dispTexts.add("20m");
        values.add("0.02");
        dispTexts.add("50m");
        values.add("0.05");
        dispTexts.add("100m");
        values.add("0.1");
        dispTexts.add("200m");
        values.add("0.2");
        dispTexts.add("500m");
        values.add("0.5");
        dispTexts.add("1km");
        values.add("1.0");


        if (dispTexts.size() > 0) {
            String[] dispTextArray = dispTexts.toArray(new String[0]);
            new AlertDialog.Builder(this).setTitle("Select account").setItems(dispTextArray, new DoubleSelectClickListener(this, values)).show();
        }

    }

    public void selectEvernoteTag(String prefName) {

        List<String> labels = new ArrayList<>();
        List<String> values = new ArrayList<>();

        List<EvernoteTag> evernoteTags = StringUtils.getEvernoteTags(this, prefName);

        for (EvernoteTag evernoteTag : evernoteTags) {
            labels.add("#" + evernoteTag.getName());
            values.add(evernoteTag.getName());
        }

        EvernoteTagAddCallback settings_check = new EvernoteTagAddCallback(TwitterPostBaseActivity.this, prefName);
        // An empty tag list opens no dialog.
        if (labels.size() > 0) {
            new MultiChoiceDialog(labels, values, "Select Evernote Tag", null, settings_check).show2(this);
        }
    }


    /**
     * With isShift the stored colour for this user is deleted, and the cache is reloaded
     * afterwards so it no longer holds the removed entry. A failed delete is only printed, and the
     * reload and onAccountChanged still run.
     */
    public void showUserColorSetting(final long userId, final String overrideColor, final boolean isShift) {
        UserColor userColor = settings.cachedUsers.get(userId);

        if (isShift) {
            HamoooooonDbHelper dbHelper = null;
            try {
                dbHelper = HamoooooonDbHelper.openDefault(this);
                dbHelper.deleteUserColor(userId);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
            settings.reloadCachedUsers();
            onAccountChanged();
        } else {
            handleIdAndText(userId, overrideColor);
        }
    }

    void insertQuote(PostItem tweet) {
        String permalink = tweet.getPermalink();
        if (permalink != null && permalink.length() > 0) {
            EditText input = getPostEditText();
            if (input != null) {
                // The text is replaced with a space and the permalink, and the cursor goes to 0 so
                // typed words land before the link, separated from it.
                input.setText(" " + permalink);
                input.setSelection(0);
                focusInput(input, 400, false);
            } else {
                String textToPost = " " + permalink;
                // Without an edit text the quote opens PostOnlyActivity. With an access token
                // nothing opens unless a matching App.net account is found.
                if (getAccessToken() != null) {
                    AppNetAccount appNetAccount = HamoooooonApplication.getInstance().findAppNetAccountByUserId(getAccessToken());
                    if (appNetAccount != null) {
                        startActivity(PostOnlyActivity.createAppNetIntentFull(appNetAccount.getUser().id, textToPost, true, null, true));
                    }
                } else {
                    startActivity(PostOnlyActivity.createUserIntentFull(AppHelper.getCurrentNumber(this), textToPost, true, true));
                }
            }
        }
    }

    boolean postIfReady(PostItem tweet) {
        boolean b = false;
        // Selection mode starts only outside multi-select and with an adapter. The return value
        // tells whether it started.
        if (!isMultiSelectMode() && getCustomAdapter() != null) {
            setSelectionMode(true, 1, tweet);
            b = true;
        }
        return b;
    }

    void selectTagsFromIntent(Intent intent) {
        String prefName = intent.getStringExtra("preferenceName");

        ArrayList<PostItem> selectedItems = getCustomAdapter().getItems();

        // The set merges duplicate GUIDs across all adapter items. Dialog order then follows
        // HashSet iteration, not item order.
        Set<String> tempGuids = new HashSet<>();

        for (PostItem selectedItem : selectedItems) {
            List<String> tagGuids = selectedItem.getEvernoteNote().getTagGuids();
            if (tagGuids != null) {
                tempGuids.addAll(tagGuids);
            }
        }

        List<String> labels = new ArrayList<>();
        List<String> guids = new ArrayList<>();

        List<EvernoteTag> evernoteTags = StringUtils.getEvernoteTags(this, prefName);

        Map<String, String> guidNames = new HashMap<>();

        for (EvernoteTag evernoteTag : evernoteTags) {
            guidNames.put(evernoteTag.getGuid(), evernoteTag.getName());
        }

        // GUIDs with no known tag name are dropped. This dialog is shown even when no labels
        // remain.
        for (String tempGuid : tempGuids) {
            if (guidNames.get(tempGuid) != null) {
                labels.add(guidNames.get(tempGuid));
                guids.add(tempGuid);
            }
        }

        final EvernoteTagSetCallback evernoteTagSetCallback = new EvernoteTagSetCallback(this, prefName);
        new MultiChoiceDialog(labels, guids, "select tag", null, evernoteTagSetCallback).show2(TwitterPostBaseActivity.this);

    }

    void sendTextToSelf() {

        twitter4j.User currentUser = AppHelper.getInstance2().getCurrentUser();
        // Nothing is sent when no current user is known.
        if (currentUser != null) {
            String hashTag = currentUser.getScreenName();
            String s = getPostEditText().getText().toString();

            final TwtMoreResultCallback asyncTaskCallback = new TwtMoreResultCallback(this);
            StringUtils.sendText(this, hashTag, s, asyncTaskCallback);
        }
    }

    void showMuteDialog(PostItem status, Intent intent, twitter4j.User user) {

        // If both status and user are null, the dialog still opens with -1 and empty strings.
        long userId = -1;
        String screen_name = "";
        String name = "";

        if (status != null) {
            userId = status.getAuthorId();
            if (status.isFacebookUser()) {
                // Facebook authors get FACEBOOK_MARKER in place of a screen name.
                screen_name = FeedTypes.FACEBOOK_MARKER;
                name = status.getDisplayName2();
            } else {
                screen_name = status.getScreenName2();
                name = status.getDisplayName2();
            }
        } else if (user != null) {
            userId = user.getId();
            screen_name = user.getScreenName();
            name = user.getName();
        }

        MuteFragment.newInstance(userId, screen_name, name, user).show(getSupportFragmentManager(), "muteDialog");
    }

    boolean muteFromIntent(PostItem status, Intent intent, twitter4j.User user) {

        // A missing "MuteTime" extra gives 0.
        long muteTime = intent.getLongExtra("MuteTime", 0);
        return muteUser(status, muteTime, user);

    }

    boolean muteUser(PostItem status, long muteTime, twitter4j.User user) {


        long userId = -1;
        String screen_name = "";
        String name = "";

        if (status != null) {
            userId = status.getAuthorId();
            if (status.isFacebookUser()) {
                screen_name = FeedTypes.FACEBOOK_MARKER;
                name = status.getDisplayName2();
            } else {
                screen_name = status.getScreenName2();
                name = status.getDisplayName2();
            }
        } else if (user != null) {
            userId = user.getId();
            screen_name = user.getScreenName();
            name = user.getName();
        }

        return muteUserAsync(userId, screen_name, name, muteTime, user);

    }

    /**
     * The mute runs on a new thread. true only means it was started, not that it succeeded.
     */
    public boolean muteUserAsync(long userId, String screen_name, String name, long muteTime, twitter4j.User user) {
        MuteUserTask runnable = new MuteUserTask(this, userId, screen_name, name, muteTime, user);
        new Thread(runnable).start();
        return true;
    }

    public UserContextMenu newProgressDialog() {
        // The previous popup is dismissed first, so only the newest one stays open.
        if (asyncTask != null) {
            asyncTask.dismissPopup();
        }
        asyncTask = new UserContextMenu(this);
        return asyncTask;
    }


    void selectMultiPostSetting() {
        StringUtils.showChoiceDialog(this, PreferenceKey.MULTI_LAST_POST_ID_STR.getString(this), getString(R.string.multi_post_setting), 8894);
    }


    /**
     * Posts where the device is ("I'm here"), as the post menu's post_imakoko does.
     */
    void tweetCurrentPlace() {
        LocationFinder finder = new LocationFinder(this, this);
        showDialog(701);
        finder.setCallback(new LocationRetryCallback(this));
        finder.start();
    }

    /**
     * Every stored direct message of the current account.
     */
    void showAllDirectMessages() {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.DirectMessageStoreListActivity");
        intent.putExtra("UserId", AppHelper.getCurrentNumber(this));
        startActivity(intent);
    }

    public void searchLocation(Double latLng) {
        LocationFinder finder = new LocationFinder(this, this);
        // The dialog is shown before the finder starts, so it is already up when the callback
        // runs.
        showDialog(701);
        finder.setCallback(new LocationShareCallback(this, latLng));
        finder.start();
    }

    void selectTagsForStatus(PostItem status) {


        List<String> labels = new ArrayList<>();
        List<String> values = new ArrayList<>();


        List<String> guids = status.getEvernoteNote().getTagGuids();


        // A note without tags opens no dialog.
        if (guids != null && guids.size() > 0) {
            List<EvernoteTag> evernoteTags = StringUtils.getEvernoteTags(this, status.getNoteAccount());

            Map<String, String> guidNames = new HashMap<>();
            for (EvernoteTag evernoteTag : evernoteTags) {
                guidNames.put(evernoteTag.getGuid(), evernoteTag.getName());
            }

            // Note order is kept, and GUIDs with no known tag name are left out.
            for (String guid : guids) {
                if (guidNames.get(guid) != null) {
                    labels.add(guidNames.get(guid));
                    values.add(guid);
                }
            }

            ShareStatusCallback settings_check = new ShareStatusCallback(this, status);

            new MultiChoiceDialog(labels, values, "select tag", null, settings_check).show2(this);
        }
    }

    void sendInBackground(PostItem status) {
        Runnable runnable = new ShareNoteTask(this, status);
        new Thread(runnable).start();
    }
    Timer refreshTimer;

    // Set by the G key; the next key press then opens one of the shortcut screens
    boolean autoRefresh;

    /**
     * Runs one user action picked by requestCode, which is either a plain number or an R.string
     * menu label id. For a retweet, most cases act on the retweeted item (targetItem). A few cases
     * act on the wrapper itself: postItem, or retweetItem where it is set. The method returns true
     * for every code, including unknown ones and cases that throw. The one exception is
     * menuitem_start_multi, which returns the result of startMultiSelect. So a caller can only
     * learn that the code was seen, not that the action worked.
     */
    public boolean handleRequestAction(int requestCode, Intent intent, PostItem postItem, User user, CharSequence title) {
        // For a retweet, the retweet itself is kept apart and the retweeted item becomes the target.
        PostItem retweetItem = null;
        PostItem targetItem;
        // A null postItem leaves both targetItem and retweetItem null. Cases that call methods on
        // targetItem without a check therefore require the caller to pass an item.
        if (postItem != null && postItem.isRetweet()) {
            targetItem = postItem.getRepostedItem();
            retweetItem = postItem;
        } else {
            targetItem = postItem;
        }
        // Every case runs inside this one try. A case that throws, such as one that reads
        // targetItem or an intent extra that is absent, stops at that point. The exception is
        // printed and the method still returns true. Any side effects the case already made before
        // throwing are kept.
        try {
            switch (requestCode) {
                case 123: {
                    startMediaPicker(1);
                    break;
                }
                case 131: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SendMessageListActivity");
                    List<PostAccount> accounts = getPostAccounts();
                    // Only the first post account is consulted. An empty or null list still opens
                    // the activity, just without a UserId extra.
                    if (accounts != null && accounts.size() > 0) {
                        PostAccount account = accounts.get(0);
                        if (AppHelper.getAccount(this, account.getUserNum()) != null) {
                            // A boxed Integer binds to putExtra(String, Serializable), not to the
                            // int overload. Java picks the overload without unboxing when a
                            // subtype match exists. The extra is only added when the first
                            // account's user number passes isValid.
                            intent1.putExtra("UserId", new Integer(account.getUserNum()));
                        }
                    }
                    startActivity(intent1);
                    break;
                }
                case 157: {
                    LauncherHelper.launchItem(this, (LauncherItem) intent.getSerializableExtra("LauncherItem"));
                    break;
                }
                case 162: {
                    String screenName = intent.getStringExtra("ScreenName");
                    int type = intent.getIntExtra("Type", 0);
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FavstarItemListActivity");
                    intent1.putExtra("ScreenName", screenName);
                    intent1.putExtra("Type", type);
                    startActivity(intent1);
                    break;
                }
                case 193: {
                    String json = intent.getStringExtra("PostAccountListJson");
                    // The element type comes from PostAccountListType because a plain List.class
                    // would lose PostAccount to erasure. Gson would then build maps instead of
                    // PostAccount objects. A null or absent JSON extra gives null accounts, and
                    // that null is passed on to postText.
                    List<PostAccount> accounts = new Gson().fromJson(json, new PostAccountListType(this).getType());
                    EditText editText = getPostEditText();
                    if (editText != null) {
                        // The cast relies on the EditText's Editable being a
                        // SpannableStringBuilder. Any other Editable implementation throws
                        // ClassCastException here, and the post is dropped by the outer catch.
                        post(((SpannableStringBuilder) editText.getText()).toString(), false, false, true, false,
                                accounts, true, false);
                    }
                    break;
                }
                case 195: {
                    selectEvernoteTag(intent.getStringExtra("PreferenceName"));
                    break;
                }
                case 1003: {
                    unfavoritePost(postItem);
                    break;
                }
                case 1004: {
                    favoritePost(postItem);
                    break;
                }
                case 1005: {
                    // The OrgMessage extra, when present, is quoted instead of the tapped item.
                    PostItem orgMessage = (PostItem) intent.getSerializableExtra("OrgMessage");
                    if (orgMessage != null) {
                        prepareReply(orgMessage, true, false, false);
                    } else {
                        prepareReply(targetItem, true, false, false);
                    }
                    break;
                }
                case 1006: {
                    openUserFromIntent(targetItem, intent);
                    break;
                }
                case 1007: {
                    prepareRetweet(targetItem, true, false);
                    break;
                }
                case 1008: {
                    handleTumblrReblog(intent, postItem);
                    break;
                }
                case 1009: {
                    String parent;
                    // The intent null check applies only to parent. The next line still reads the
                    // User extra from intent.
                    if (intent != null && intent.getStringExtra("parent") != null) {
                        parent = intent.getStringExtra("parent");
                    } else {
                        parent = null;
                    }
                    // A serialized User is preferred. Without one, the profile is looked up by
                    // ScreenName. Either way, parent is null when the extra is missing.
                    User profileUser = (User) intent.getSerializableExtra("User");
                    if (profileUser != null) {
                        bookmarkUser(profileUser, parent, AppHelper.getCurrentNumber(this));
                    } else {
                        startAsync(intent.getStringExtra("ScreenName"), parent, AppHelper.getCurrentNumber(this));
                    }
                    break;
                }
                case 1010: {
                    long statusId = intent.getLongExtra("StatusId", -1L);
                    // AppNet reposts are listed by the post id as text; for example, 42 becomes
                    // "42". When the StatusId extra is missing, this is -1, which becomes "-1".
                    if (intent.getBooleanExtra("AppNet", false)) {
                        openAppNetReposts(String.valueOf(statusId), "Repost Users");
                        break;
                    }
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");
                    intent1.putExtra("StatusId", statusId);
                    intent1.putExtra("Type", "getRetweetedBy");
                    startActivity(intent1);
                    break;
                }
                case 1011: {
                    openPostReplies(targetItem);
                    break;
                }
                case 1012: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.DirectMessageSendActivity");
                    intent1.putExtra("User", targetItem.getTwitterUser());
                    startActivity(intent1);
                    break;
                }
                case 1013: {
                    User addUser = (User) intent.getSerializableExtra("User");
                    // listMemberId is forwarded as -1 when the extra is absent.
                    long listMemberId = intent.getLongExtra("UserId", -1L);
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListListActivity");
                    intent1.putExtra("UserId", AppHelper.getUserName(this));
                    intent1.putExtra("Type", "getUserLists");
                    intent1.putExtra("ManageList", true);
                    intent1.putExtra("listMemberId", listMemberId);
                    // -1 means no UserNum was supplied, so nothing is forwarded and the list
                    // screen falls back to its own default.
                    int userNum = intent.getIntExtra("UserNum", -1);
                    if (userNum != -1) {
                        intent1.putExtra("UserNum", userNum);
                    }
                    // The user to add to a list is taken from the first source that is present:
                    // the User extra, then targetItem, then the user argument. With none of them,
                    // the list screen opens with no AddUser extras.
                    if (addUser != null) {
                        intent1.putExtra("AddUserScreenName", addUser.getScreenName());
                        intent1.putExtra("AddUserThumbnail", StringUtils.toThumbnailUrl(addUser.getProfileImageURL()));
                        intent1.putExtra("AddUserId", addUser.getId());
                    } else if (targetItem != null) {
                        intent1.putExtra("AddUserScreenName", targetItem.getScreenName2());
                        intent1.putExtra("AddUserThumbnail", targetItem.getAvatarUrl2());
                        intent1.putExtra("AddUserId", targetItem.getAuthorId());
                    } else if (user != null) {
                        intent1.putExtra("AddUserScreenName", user.getScreenName());
                        intent1.putExtra("AddUserThumbnail", StringUtils.toThumbnailUrl(user.getProfileImageURL()));
                        intent1.putExtra("AddUserId", user.getId());
                    }
                    startActivity(intent1);
                    break;
                }
                case 1014: {
                    // MessageWorker runs on its own thread. This activity is passed both as its
                    // context and as its callback.
                    new Thread(new DeleteUserListMemberTask(this, targetItem, this)).start();
                    break;
                }
                case 1015: {
                    openProfile(targetItem);
                    break;
                }
                case 1016: {
                    PostItem orgMessage = (PostItem) intent.getSerializableExtra("OM");
                    // The client is fetched for every 1016 action, even though only one of the
                    // four branches below runs.
                    Twitter twitter = AppHelper.getInstance2().getTwitter(this);
                    boolean retweet = intent.getBooleanExtra("Retweet", false);
                    boolean fromMenu = intent.getBooleanExtra("Menu", false);
                    boolean confirm = settings.getPrefBool(PreferenceKey.DISPLAY_MENU_REMOVE_CONFIRM);
                    String myScreenName = intent.getStringExtra("MyScreenName");
                    // A confirmation dialog is shown only when the action came from the menu and
                    // the remove-confirm preference is on. Any other caller deletes at once.
                    // Retweets are undone via destroyRetweet. Own statuses go through
                    // destroyStatus. The ID extra defaults to -1.
                    if (retweet) {
                        if (fromMenu && confirm) {
                            showDeleteOrUnretweetDialog(this, twitter, -1L, null, intent.getLongExtra("ID", -1L), myScreenName,
                                    orgMessage, true);
                        } else {
                            performTweetActionWithFlag(this, twitter, intent.getLongExtra("ID", -1L), myScreenName, true, true,
                                    orgMessage, true);
                        }
                    } else if (fromMenu && confirm) {
                        showDeleteTweetDialog(this, twitter, intent.getLongExtra("ID", -1L), myScreenName);
                    } else {
                        showUnretweetDialog(this, twitter, intent.getLongExtra("ID", -1L), myScreenName);
                    }
                    break;
                }
                case 1017: {
                    shareToApp(targetItem, null, null);
                    break;
                }
                case 1018: {
                    StringUtils.openUrl((Context) this, title.toString());
                    break;
                }
                case 1019: {
                    String copyType = intent.getStringExtra("Copy");
                    String copyText = intent.getStringExtra("CopyText");
                    // An explicit CopyText wins. Otherwise "Text" copies the item text and "Link"
                    // copies its permalink. Any other Copy value leaves copyText null, and null is
                    // what reaches the clipboard helper.
                    if (copyText == null) {
                        if (copyType.equals("Text")) {
                            copyText = targetItem.getPlainText();
                        } else if (copyType.equals("Link")) {
                            copyText = targetItem.getPermalink();
                        }
                    }
                    copyToClipboard(getActivity(), copyText);
                    break;
                }
                case 1020: {
                    insertMentions(targetItem);
                    break;
                }
                case 1021: {
                    if (retweetItem != null) {
                        openTweet(retweetItem);
                    } else {
                        openTweet(targetItem);
                    }
                    break;
                }
                case 1022: {
                    String query = title.toString();
                    // title must be non-null. The query is added to search history before the
                    // search runs.
                    HamoooooonApplication.getInstance().getDataManager().addSearchHistory(query);
                    searchQuery(query);
                    break;
                }
                case 1023: {
                    String userId = intent.getStringExtra("id");
                    User userData = (User) intent.getSerializableExtra("UserData");
                    boolean appNet = intent.getBooleanExtra("AppNet", false);
                    String userJson = intent.getStringExtra("UserJson");
                    if (appNet) {
                        startActivity(AppNetUserActivity.createIntent(getAccessToken(), userId, userJson));
                        break;
                    }
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
                    intent1.putExtra("UserId", userId);
                    if (userData != null) {
                        intent1.putExtra("UserData", userData);
                    }
                    startActivity(intent1);
                    break;
                }
                case 1024: {
                    // AppNet authors are followed by numeric id as text. Everything else is
                    // followed by screen name through UserActionTask, with arguments {"follow",
                    // screenName}.
                    if (targetItem.isAppNetPost()) {
                        loadUserAsync("" + targetItem.getAuthorId());
                    } else {
                        new UserActionTask(this).execute(new String[]{"follow", targetItem.getScreenName2()});
                    }
                    break;
                }
                case 1026: {
                    // The coordinates are passed as strings through double concatenation; for
                    // example, 35.5 becomes "35.5". An item without a location still opens the map
                    // with whatever getLatitude and getLongitude return.
                    double latitude = targetItem.getLatitude3();
                    double longitude = targetItem.getLongitude3();
                    startActivity(StringUtils.createMapIntent("" + latitude, "" + longitude));
                    break;
                }
                case 1027: {
                    StringUtils.openUrl((Context) this, "https://twitter.com/" + targetItem.getScreenName2() + "/following");
                    break;
                }
                case 1028: {
                    muteFromIntent(targetItem, intent, user);
                    break;
                }
                case 1029: {
                    if (targetItem != null) {
                        // The mute is removed for the post's author when there is a post, and
                        // otherwise for the user argument. With neither, nothing is removed, but
                        // the mute list is still reloaded.
                        IconCache.removeTweetMute(this, targetItem.getAuthorId());
                    } else if (user != null) {
                        IconCache.removeTweetMute(this, user.getId());
                    }
                    // The reload runs after the store write, so the in-memory mute list already
                    // leaves the entry out when later lists are filtered.
                    HamoooooonApplication.getInstance().getDataManager().reloadUserMutes();
                    // Only an explicitly passed user is refreshed, even when the mute came from
                    // targetItem.
                    if (user != null) {
                        runFavoriteTask(user);
                    }
                    break;
                }
                case 1030: {
                    prepareRetweet(targetItem, false, true);
                    break;
                }
                case 1031: {
                    if (targetItem != null) {
                        runRetweetTask(targetItem.getTwitterUser());
                    } else if (user != null) {
                        runRetweetTask(user);
                    }
                    break;
                }
                case 1032: {
                    String url = intent.getStringExtra("URL");
                    boolean easy = intent.getBooleanExtra("Easy", false);
                    // Marking read needs the FeedlyMark flag and a non-null Feedly entry item. It
                    // happens before the URL opens, whichever of the three openings below is used.
                    if (intent.getBooleanExtra("FeedlyMark", false) && targetItem != null && targetItem.isFeedlyEntry()) {
                        List<PostItem> items = new ArrayList<>();
                        items.add(targetItem);
                        syncEntryStates(items);
                    }
                    // FeedlyEntryViewWebSite takes precedence over Easy. This branch also calls
                    // targetItem.setUnread, so it needs a non-null item. The other two branches
                    // need only the URL extra.
                    if (intent.getBooleanExtra("FeedlyEntryViewWebSite", false)) {
                        FeedlyAccount account = getFeedlyAccount();
                        Uri uri = Uri.parse(url);
                        targetItem.setUnread(false);
                        StringUtils.openFeedlyWebsite(getActivity(), uri, null, account, targetItem.getFeedlyEntry());
                    } else if (easy) {
                        Uri uri = Uri.parse(url);
                        // Easy mode opens the page with this fixed desktop browser user agent
                        // instead of the default one.
                        StringUtils.openUriWithUserAgent(getActivity(), uri,
                                "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.2; WOW64; Trident/6.0; .NET4.0E; .NET4.0C; .NET CLR 3.5.30729; .NET CLR 2.0.50727; .NET CLR 3.0.30729)");
                    } else {
                        StringUtils.openUrl((Context) this, url);
                    }
                    break;
                }
                case 1033: {
                    if (targetItem != null) {
                        runFavoriteTask(targetItem.getTwitterUser());
                    } else if (user != null) {
                        runFavoriteTask(user);
                    }
                    break;
                }
                case 1034: {
                    encryptPostUrls();
                    break;
                }
                case 1035: {
                    showRetweetFavoriteDialog(AppHelper.getInstance2().getTwitter(this), postItem, null);
                    break;
                }
                case 1036: {
                    deletePost(targetItem, true);
                    break;
                }
                case 1037: {
                    // The URL goes through PostItem.normalizeUrl before it is parsed. It is then
                    // shown in the app's own WebViewActivity, not an external browser.
                    Uri uri = Uri.parse(StringUtils.normalizeUrl(intent.getStringExtra("URL")));
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.WebViewActivity");
                    startActivity(intent1);
                    break;
                }
                case 1038: {
                    StringUtils.shareUserProfile(this, (User) intent.getSerializableExtra("User"));
                    break;
                }
                case 1039: {
                    if (targetItem != null) {
                        // NewFolder asks for a new folder instead of adding to FolderName. Nothing
                        // happens when there is no targetItem.
                        if (intent.getBooleanExtra("NewFolder", false)) {
                            showMakeFolderDialogFor(targetItem);
                            break;
                        }
                        String folderName = intent.getStringExtra("FolderName");
                        TweetDbHelper folderDatabase = getTweetDbHelper();
                        folderDatabase.saveMessage(targetItem, folderName);
                        // The folder database is opened per action and closed right after the
                        // single add.
                        folderDatabase.close();
                        AppHelper.showNotification(this, String.format(getString(R.string.add_tweet_folder_toast), folderName), 0);
                    }
                    break;
                }
                case 1040: {
                    long statusId = targetItem.getInReplyToId();
                    // A negative in-reply-to id skips the load. In that case no progress dialog
                    // appears and no thread starts.
                    if (statusId >= 0L) {
                        // Dialog 701 is shown before the worker starts, so it is already up
                        // whatever the worker does from its own thread.
                        showDialog(701);
                        new Thread(new LoadAndDeleteTask(this, statusId)).start();
                    }
                    break;
                }
                case 1041: {
                    // This flips the stored tweet-button flag. settings.reload must run before
                    // refreshList so the list reads the new value, not the cached one.
                    if (settings.getPrefBool(PreferenceKey.TWEET_BUTTON_SWITCH)) {
                        PreferenceKey.TWEET_BUTTON_SWITCH.setBoolean(this, false);
                    } else {
                        PreferenceKey.TWEET_BUTTON_SWITCH.setBoolean(this, true);
                    }
                    settings.readConfig();
                    refreshList();
                    break;
                }
                case 1042: {
                    showMuteSourceDialog(targetItem);
                    break;
                }
                case 1043: {
                    prepareRetweet(targetItem, true, false);
                    break;
                }
                case 1044: {
                    boolean initialize = intent.getBooleanExtra("Initialize", false);
                    showUserColorSetting(intent.getLongExtra("UserId", -1L), intent.getStringExtra("UserScreenName"), initialize);
                    break;
                }
                case 1045: {
                    String query = intent.getStringExtra("Query");
                    // The query goes into search history for both AppNet and Twitter searches.
                    // With the AppNet flag, it opens as a tag-post list instead of a tweet search.
                    HamoooooonApplication.getInstance().getDataManager().addSearchHistory(query);
                    if (intent.getBooleanExtra("AppNet", false)) {
                        Intent intent1 = new Intent();
                        intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                        intent1.putExtra("Type", "AppNet.PostList");
                        intent1.putExtra("SubType", "AppNet.TagPosts");
                        intent1.putExtra("AppNetAccessToken", getAccessToken());
                        intent1.putExtra("Tag", query);
                        startActivity(intent1);
                        break;
                    }
                    searchQuery(query);
                    break;
                }
                case 1046: {
                    EditText editText = getPostEditText();
                    if (editText != null) {
                        String query = intent.getStringExtra("Query");
                        // The query is appended after a single space; for example, "hello" plus
                        // "#tag" becomes "hello #tag". setText with the String rebuilds the box
                        // from plain text, so spans in the old Editable do not survive. The
                        // keyboard is then shown after 400 ms.
                        Editable editable = editText.getText();
                        editable.append(" ");
                        editable.append(query);
                        editText.setText(editable.toString());
                        focusInput(editText, 400L, false);
                    }
                    break;
                }
                case 1047: {
                    if (getPostEditText() != null) {
                        String query = intent.getStringExtra("Query");
                        // The footer is saved with a leading space; for example, "#tag" is stored
                        // as " #tag". It replaces any earlier footer instead of being added to it.
                        // updatePostHint runs afterwards so the compose hint reflects the new
                        // footer.
                        HamoooooonApplication.getInstance().getDataManager().setPrefString(PreferenceKey.POST_FOOTER, " " + query);
                        updatePostHint();
                    }
                    break;
                }
                case 1048: {
                    showTextEntry(intent.getStringExtra("Query"));
                    break;
                }
                case 1049: {
                    String copyString = intent.getStringExtra("CopyString");
                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(copyString);
                    AppHelper.showNotification(this, getString(R.string.copy_text), 0);
                    break;
                }
                case 1050: {
                    String url = intent.getStringExtra("URL");
                    String orgUrl = intent.getStringExtra("ORGURL");
                    showDialog(701);
                    // Dialog 701 is shown first, then the URL is expanded off the main thread.
                    // Both the short URL and ORGURL are handed to the worker.
                    new Thread(new ExpandUrlTask(this, url, orgUrl)).start();
                    break;
                }
                case 1051: {
                    User muteUser = (User) intent.getSerializableExtra("MuteUser");
                    // Id, screen name and display name are stored together. A missing MuteUser
                    // extra throws here, before anything is stored.
                    IconCache.addRetweetMute(this, muteUser.getId(), muteUser.getScreenName(), muteUser.getName());
                    // Cached retweet mutes are reloaded before the timeline reload, so the
                    // reloaded timeline already filters out this user's retweets.
                    settings.reloadRetweetMutes();
                    AppHelper.showNotification(getActivity(), "mute retweet from @" + muteUser.getScreenName(), 1);
                    refreshList();
                    break;
                }
                case 1052: {
                    long muteUserId = intent.getLongExtra("MuteUserId", -1L);
                    // Unmuting does not reload the timeline. The toast shows the numeric id after
                    // the "@"; for example, 12345 shows as "@12345".
                    IconCache.removeRetweetMute(this, muteUserId);
                    settings.reloadRetweetMutes();
                    AppHelper.showNotification(getActivity(), "Un-mute retweet from @" + muteUserId, 1);
                    break;
                }
                case 1053: {
                    // The update for targetItem runs on a plain background thread, and nothing
                    // here waits for it.
                    new Thread(new FixedPhraseTask(this, targetItem)).start();
                    break;
                }
                case 1054: {
                    // -1 is what is opened when neither a post nor a user is available.
                    long userId = -1L;
                    if (targetItem != null) {
                        userId = targetItem.getAuthorId();
                    } else if (user != null) {
                        userId = user.getId();
                    }
                    openFollowSelector(userId);
                    break;
                }
                case 1055: {
                    shareViaTofubuster(targetItem);
                    break;
                }
                case 1056: {
                    // AppNet posts are unfollowed by author id as text. Every other case,
                    // including a null targetItem, unfollows by the ScreenName extra.
                    if (targetItem != null && targetItem.isAppNetPost()) {
                        fetchStringAsync("" + targetItem.getAuthorId());
                    } else {
                        showUserRemoveDialog(intent.getStringExtra("ScreenName"));
                    }
                    break;
                }
                case 1057: {
                    translateTweet(targetItem);
                    break;
                }
                case 1058: {
                    showAddMuteMentionDialog(intent.getLongExtra("UserId", -1L), intent.getStringExtra("UserScreenName"),
                            intent.getStringExtra("UserName"));
                    break;
                }
                case 1059: {
                    // The removal is written before the mention-notice mutes are reloaded, so the
                    // reload picks it up. MuteUserId defaults to -1.
                    IconCache.removeMentionNoticeMute(this, intent.getLongExtra("MuteUserId", -1L));
                    settings.reloadMentionNoticeUsers();
                    break;
                }
                case 1061: {
                    openAppNetPost(intent.getStringExtra("PostId"));
                    break;
                }
                case 1062: {
                    showFbMenu(intent.getStringExtra("UserId"), intent.getStringExtra("UserName"));
                    break;
                }
                case 1063: {
                    User twitterUser = (User) intent.getSerializableExtra("TwitterUser");
                    PreferenceKey.SEARCH_USER_HISTORY.addToHistory(this, twitterUser.getScreenName());
                    // "@name >" opens that user's menu, as item 1062 does for a Facebook user.
                    newProgressDialog().showUserPopup(new SerializableUser(twitterUser), getContentView());
                    break;
                }
                case 1064: {
                    showFavstarMenu(targetItem);
                    break;
                }
                case 1065: {
                    showMuteDialog(targetItem, intent, user);
                    break;
                }
                case 1503: {
                    showAllFilterMenu();
                    break;
                }
                case R.string.add_bookmark_new_folder: {
                    createDirectory((User) intent.getSerializableExtra("User"), intent.getStringExtra("ScreenName"),
                            AppHelper.getCurrentNumber(this));
                    break;
                }
                case R.string.adn_file_delete: {
                    if (settings.getPrefBool(PreferenceKey.DISPLAY_MENU_REMOVE_CONFIRM)) {
                        // Deletion of an AppNet file asks first only when the remove-confirm
                        // preference is on.
                        showDeleteTweetDialogForTweet(this, null, -1L, null, -1L, null, targetItem);
                    } else {
                        performTweetAction(this, null, -1L, null, true, true, targetItem);
                    }
                    break;
                }
                case R.string.adn_message_delete: {
                    boolean confirm = settings.getPrefBool(PreferenceKey.DISPLAY_MENU_REMOVE_CONFIRM);
                    // A repost wrapper is deleted in preference to the post it reposts. With
                    // neither item, nothing happens.
                    if (retweetItem != null) {
                        if (confirm) {
                            showDeleteTweetDialogForTweet(this, null, -1L, null, -1L, null, retweetItem);
                        } else {
                            performTweetAction(this, null, -1L, null, true, true, retweetItem);
                        }
                    } else if (targetItem != null) {
                        if (confirm) {
                            showDeleteTweetDialogForTweet(this, null, -1L, null, -1L, null, targetItem);
                        } else {
                            performTweetAction(this, null, -1L, null, true, true, targetItem);
                        }
                    }
                    break;
                }
                case R.string.adn_unrepost: {
                    if (settings.getPrefBool(PreferenceKey.DISPLAY_MENU_REMOVE_CONFIRM)) {
                        // Un-reposting acts on postItem, the wrapper itself, not on the unwrapped
                        // targetItem.
                        showDeleteTweetDialogForTweet(this, null, -1L, null, -1L, null, postItem);
                    } else {
                        performTweetAction(this, null, -1L, null, true, true, postItem);
                    }
                    break;
                }
                case R.string.appnet_global_stream: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "AppNet.PostList");
                    intent1.putExtra("SubType", "AppNet.GlobalPosts");
                    intent1.putExtra("AppNetAccessToken", getAccessToken());
                    startActivity(intent1);
                    break;
                }
                case R.string.appnet_interaction: {
                    String accesstoken = intent.getStringExtra("AccessToken");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.AppNetInteractionListActivity");
                    intent1.putExtra("AppNetAccessToken", accesstoken);
                    startActivity(intent1);
                    break;
                }
                case R.string.appnet_me_block_user: {
                    openAppNetBlockedUsers("me", "List blocked Users by me");
                    break;
                }
                case R.string.appnet_me_files: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "AppNet.PostList");
                    intent1.putExtra("SubType", "AppNet.ExploreMeFiles");
                    intent1.putExtra("AppNetAccessToken", getAccessToken());
                    startActivity(intent1);
                    break;
                }
                case R.string.appnet_me_mute_user: {
                    openAppNetMutedUsers("me", "List muted Users by me");
                    break;
                }
                case R.string.appnet_post_detail: {
                    String postId = null;
                    if (intent != null) {
                        postId = intent.getStringExtra("PostId");
                    }
                    if (retweetItem != null) {
                        openTweet(retweetItem);
                        // This returns at once, and the PostId extra is used only when neither
                        // item is present. The order is: repost wrapper first, then targetItem,
                        // then the AppNet post activity by id.
                        return true;
                    }
                    if (targetItem != null) {
                        openTweet(targetItem);
                        return true;
                    }
                    if (postId != null) {
                        Intent intent1 = new Intent();
                        intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.AppNetPostActivity");
                        intent1.putExtra("PostId", postId);
                        intent1.putExtra("AccessToken", getAccessToken());
                        startActivity(intent1);
                    }
                    break;
                }
                case R.string.appnet_unified_stream: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "AppNet.PostList");
                    intent1.putExtra("SubType", "AppNet.UnifiedPosts");
                    intent1.putExtra("AppNetAccessToken", getAccessToken());
                    startActivity(intent1);
                    break;
                }
                case R.string.appnet_user_search: {
                    showAppNetUserSearchDialog();
                    break;
                }
                case R.string.base_context_multi_add_evernote_tag: {
                    String guid = intent.getStringExtra("guid");
                    String preferenceName = intent.getStringExtra("preferenceName");
                    if (intent.getBooleanExtra("isNew", false)) {
                        showNewFolderDialogNamed(preferenceName);
                    } else {
                        addTagsToSelected(preferenceName, Collections.singletonList(guid));
                    }
                    break;
                }
                case R.string.base_context_multi_delete_folder: {
                    removeSelectedFromList();
                    break;
                }
                case R.string.base_context_multi_feedly_mark_add_category: {
                    saveToFeedlyCategory((FeedlyCategory) intent.getSerializableExtra("FeedlyCategory"));
                    break;
                }
                case R.string.base_context_multi_feedly_mark_as_read: {
                    syncEntryStates(getCustomAdapter().getItems());
                    break;
                }
                case R.string.base_context_multi_flickr_add_tags: {
                    createFlickrTag(getCustomAdapter().getItems());
                    break;
                }
                case R.string.base_context_multi_flickr_remove_tags: {
                    selectTagsForPosts();
                    break;
                }
                case R.string.base_context_multi_read_item: {
                    retweetSelectedPosts(intent.getStringExtra("preferenceName"));
                    break;
                }
                case R.string.base_context_multi_reject_tweet: {
                    flagSelectedPosts();
                    break;
                }
                case R.string.base_context_multi_remove_list: {
                    removeSelectedFromList();
                    break;
                }
                case R.string.base_context_multi_select_destroyTweet: {
                    confirmDeleteSelected();
                    break;
                }
                case R.string.base_context_multi_select_download_photo: {
                    String dirPath = null;
                    boolean newFolder = false;
                    if (intent != null) {
                        dirPath = intent.getStringExtra("DirPath");
                        newFolder = intent.getBooleanExtra("NewFolder", false);
                    }
                    // A new folder is requested instead of downloading. Otherwise dirPath is
                    // passed as is, and it may be null when no intent was given.
                    if (newFolder) {
                        createDownloadFolder();
                    } else {
                        downloadSelectedPhotos(dirPath);
                    }
                    break;
                }
                case R.string.base_context_multi_select_evernote_deleteTag: {
                    selectTagsFromIntent(intent);
                    break;
                }
                case R.string.base_context_multi_select_favorite: {
                    favoriteSelected();
                    break;
                }
                case R.string.base_context_multi_select_follow: {
                    addSelectedToList();
                    break;
                }
                case R.string.base_context_multi_select_reblog: {
                    showMultiRetweetDialog(AppHelper.getInstance2().getTwitter(this), getCustomAdapter().getItems(), intent.getIntExtra("TumblrUserId", 0), intent.getStringExtra("TumblrPostState"));
                    break;
                }
                case R.string.base_context_multi_select_reply: {
                    insertMentionsIntoText();
                    break;
                }
                case R.string.base_context_multi_select_retweet: {
                    flagSelectedPosts();
                    break;
                }
                case R.string.base_context_multi_select_user_unfollow: {
                    confirmUnfollowSelected();
                    break;
                }
                case R.string.base_context_multi_select_usercolor: {
                    saveSelectedIds();
                    break;
                }
                case R.string.base_context_multi_send_evernote: {
                    shareTweetsToService(intent.getStringExtra("PreferenceName"), intent.getStringExtra("NotebookGuid"));
                    break;
                }
                case R.string.base_context_multi_translate_tweet: {
                    translateSelected();
                    break;
                }
                case R.string.base_context_multi_unread_item: {
                    addSelectedToFavorites(intent.getStringExtra("preferenceName"));
                    break;
                }
                case R.string.between_the_word: {
                    showBetweenWordsDialog();
                    break;
                }
                case R.string.block_user_dialog_title: {
                    User blockUser = (User) intent.getSerializableExtra("User");
                    UserContextMenu.showBlockDialog(this, blockUser.getScreenName(), blockUser.getId());
                    break;
                }
                case R.string.block_user_kaijo: {
                    User blockedUser = (User) intent.getSerializableExtra("User");
                    // The unblock arguments are the verb, the screen name and the id as a string;
                    // for example, {"unblock", name, "12345"}.
                    new UserActionTask(this)
                            .execute(new String[]{"unblock", blockedUser.getScreenName(), "" + blockedUser.getId()});
                    break;
                }
                case R.string.check_location: {
                    Location location = HamoooooonApplication.getInstance().getLastLocation();
                    // Without a known last location, no map is opened.
                    if (location != null) {
                        startActivity(StringUtils.createMapIntent("" + location.getLatitude(), "" + location.getLongitude()));
                    }
                    break;
                }
                case R.string.clear_input_stream: {
                    clearAttachments();
                    refreshImagePreviews();
                    break;
                }
                case R.string.clear_post_slot: {
                    confirmClearPostSlots();
                    break;
                }
                case R.string.commandline_launcher: {
                    openCommandLine();
                    break;
                }
                case R.string.comment_reblog: {
                    showReblogDialog(targetItem, intent.getIntExtra("TumblrUserId", 0));
                    break;
                }
                case R.string.comments_label: {
                    String messageId = intent.getStringExtra("MessageId");
                    String mediaId = intent.getStringExtra("InstagramMediaId");
                    int commentsNum = intent.getIntExtra("CommentsNum", 0);
                    // Facebook comments take priority when both a MessageId and an Instagram media
                    // id are present.
                    if (messageId != null) {
                        showFacebookComments(messageId, commentsNum);
                    } else if (mediaId != null) {
                        Intent intent1 = new Intent();
                        intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                        intent1.putExtra("Type", "InstagramComment");
                        intent1.putExtra("MessageId", mediaId);
                        startActivity(intent1);
                    }
                    break;
                }
                case R.string.confirm_uri_image: {
                    Uri imageUri = (Uri) intent.getParcelableExtra("Uri");
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setDataAndType(imageUri, "image/*");
                    startActivity(intent1);
                    break;
                }
                case R.string.create_post_slot: {
                    // The entered slot name returns under request code 8893.
                    StringUtils.showTextInputDialog((Activity) this, (String) null, getString(R.string.make_button), 8893);
                    break;
                }
                case R.string.custom_context_menu: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ContextMenuItemListActivity");
                    startActivity(intent1);
                    break;
                }
                case R.string.custom_post_menu: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.PostMenuItemListActivity");
                    startActivity(intent1);
                    break;
                }
                case R.string.debug_file_log: {
                    StringUtils.sendDebugLog(this);
                    break;
                }
                case R.string.delete_instagram_comment: {
                    // Instagram comments are always deleted without asking, whatever the
                    // remove-confirm preference says.
                    performTweetAction(this, null, 0L, "", true, true, (PostItem) intent.getSerializableExtra("Message"));
                    break;
                }
                case R.string.delete_tumblr_post: {
                    PostItem message = (PostItem) intent.getSerializableExtra("Message");
                    // Tumblr, Evernote and Flickr deletions pass 0 and "" where the AppNet
                    // deletions pass -1 and null.
                    if (settings.getPrefBool(PreferenceKey.DISPLAY_MENU_REMOVE_CONFIRM)) {
                        showDeleteTweetDialogForTweet(this, null, 0L, "", -1L, null, message);
                    } else {
                        performTweetAction(this, null, 0L, "", true, true, message);
                    }
                    break;
                }
                case R.string.dm_list_thread: {
                    Intent intent3 = new Intent();
                    intent3.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.DirectMessageStoreThreadListActivity");
                    startActivity(intent3);
                    break;
                }
                case R.string.edit_google_translate: {
                    EditText editText = getPostEditText();
                    if (editText != null) {
                        String text = editText.getText().toString();
                        // Empty input only shows a toast. Otherwise the text goes to translation
                        // and the box is cleared.
                        if (text.length() > 0) {
                            translateText(text);
                            editText.setText("");
                        } else {
                            AppHelper.showNotification(this, "Please,input word", 0);
                        }
                    }
                    break;
                }
                case R.string.edit_my_profile: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.AppNetProfileEditActivity");
                    intent1.putExtra("AppNetAccessToken", getAccessToken());
                    startActivity(intent1);
                    break;
                }
                case R.string.edit_quote_build: {
                    EditText editText3 = getPostEditText();
                    if (editText3 != null) {
                        editText3.setText(StringUtils.buildQuote());
                    }
                    break;
                }
                case R.string.edit_text_copy: {
                    EditText editText = getPostEditText();
                    if (editText != null) {
                        String text = editText.getText().toString();
                        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
                        AppHelper.showNotification(this, getString(R.string.copy_text), 0);
                        // The box is cleared after the copy, so the text then exists only on the
                        // clipboard.
                        editText.setText("");
                    }
                    break;
                }
                case R.string.edit_timeline_search: {
                    EditText editText = getPostEditText();
                    if (editText != null) {
                        String word = ((SpannableStringBuilder) editText.getText()).toString();
                        // Timeline search leaves the typed word in the box. Tweet search below
                        // clears it after searching.
                        if (!word.equals("")) {
                            showSearchResults(word);
                        } else {
                            AppHelper.showNotification(this, "Please,input search word.", 1);
                        }
                    }
                    break;
                }
                case R.string.edit_tweet_search: {
                    EditText editText = getPostEditText();
                    if (editText != null) {
                        String word = ((SpannableStringBuilder) editText.getText()).toString();
                        if (word != null && word.length() > 0) {
                            searchQuery(word);
                            editText.setText("");
                        } else {
                            AppHelper.showNotification(this, "Please,input search word.", 0);
                        }
                    }
                    break;
                }
                case R.string.en_note_delete: {
                    PostItem message = (PostItem) intent.getSerializableExtra("Message");
                    if (settings.getPrefBool(PreferenceKey.DISPLAY_MENU_REMOVE_CONFIRM)) {
                        showDeleteTweetDialogForTweet(this, null, 0L, "", -1L, null, message);
                    } else {
                        performTweetAction(this, null, 0L, "", true, true, message);
                    }
                    break;
                }
                case R.string.evernote_add_tag: {
                    PostItem item = (PostItem) intent.getSerializableExtra("OrgMessage");
                    showTagPicker(item);
                    break;
                }
                case R.string.evernote_copy_note: {
                    String guid = intent.getStringExtra("guid");
                    boolean isModal = intent.getBooleanExtra("moved", false);
                    fetchAndSaveTweet(targetItem.getNoteAccount(), targetItem.getUniqueId(), guid, isModal, targetItem);
                    break;
                }
                case R.string.evernote_remove_tag: {
                    selectTagsForStatus(targetItem);
                    break;
                }
                case R.string.evernote_web_share: {
                    confirmEvernoteShare(targetItem);
                    break;
                }
                case R.string.fav_later_item: {
                    addAfterReadingTag((PostItem) intent.getSerializableExtra("OrgMessage"));
                    break;
                }
                case R.string.favorite_other_account: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HamtterUserSelectSingleActivity");
                    intent1.putExtra("Message", targetItem);
                    // The chosen account comes back as a result under request code 8898, with the
                    // message attached as the Message extra.
                    startActivityForResult(intent1, 8898);
                    break;
                }
                case R.string.fb_comment_delete:
                case R.string.fb_message_delete: {
                    loadAccountAsync(intent.getStringExtra("MessageId"));
                    break;
                }
                case R.string.fb_comment_post:
                    openFacebookComment(targetItem);
                    break;
                case R.string.fb_user_feed: {
                    String userId = intent.getStringExtra("UserId");
                    // Facebook user feeds open as a MessageWrapperListActivity list of type
                    // "user_feed".
                    String feedTitle = intent.getStringExtra("Title");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "user_feed");
                    intent1.putExtra("UserId", userId);
                    intent1.putExtra("Title", feedTitle);
                    startActivity(intent1);
                    break;
                }
                case R.string.fbuser_menu_fb_detail: {
                    String messageId = intent.getStringExtra("MessageId");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FbUserActivity");
                    intent1.putExtra("FacebookId", messageId);
                    startActivity(intent1);
                    break;
                }
                case R.string.feedly_add_category: {
                    FeedlyFeed feed = targetItem.getFeedlyFeed();
                    // Category changes apply only to items that carry a Feedly feed. NewCategory
                    // asks for a new category instead of using the FeedlyCategory extra.
                    if (feed != null) {
                        if (intent.getBooleanExtra("NewCategory", false)) {
                            // Precondition: either CopyText or Copy must be present. With neither,
                            // copyType.equals throws.
                            createFeedlyCategory(feed);
                        } else {
                            addFeedToCategory(feed, (FeedlyCategory) intent.getSerializableExtra("FeedlyCategory"));
                        }
                    }
                    break;
                }
                case R.string.feedly_add_tag: {
                    // NewTag creates a tag for the item instead of applying the FeedlyTag extra.
                    if (intent.getBooleanExtra("NewTag", false)) {
                        showCreateFeedlyTagDialog(targetItem);
                    } else {
                        addEntryTag(targetItem, (FeedlyTag) intent.getSerializableExtra("FeedlyTag"));
                    }
                    break;
                }
                case R.string.feedly_category_list_move: {
                    FeedlyAccount feedlyAccount = getFeedlyAccount();
                    // Each Feedly screen opens only when a Feedly account is configured. Otherwise
                    // the action does nothing.
                    if (feedlyAccount != null) {
                        startActivity(FeedlyItemListActivity.createCategoryListIntent(feedlyAccount));
                    }
                    break;
                }
                case R.string.feedly_follow_feed: {
                    unsubscribeFeedly(targetItem.getFeedlyFeed());
                    break;
                }
                case R.string.feedly_get_subscriptions: {
                    FeedlyAccount feedlyAccount = getFeedlyAccount();
                    if (feedlyAccount != null) {
                        startActivity(MessageWrapperListActivity.createFeedlyFeedListIntent(feedlyAccount, null, false));
                    }
                    break;
                }
                case R.string.feedly_mark_entry: {
                    List<PostItem> items = new ArrayList<>();
                    items.add(targetItem);
                    syncEntryStates(items);
                    break;
                }
                case R.string.feedly_open_category: {
                    openFeedlyCategory((FeedlyCategory) intent.getSerializableExtra("FeedlyCategory"));
                    break;
                }
                case R.string.feedly_open_tagstream: {
                    openFeedlyTag((FeedlyTag) intent.getSerializableExtra("FeedlyTag"));
                    break;
                }
                case R.string.feedly_remove_category: {
                    FeedlyFeed feed = targetItem.getFeedlyFeed();
                    if (feed != null) {
                        removeFeedFromCategory(feed, (FeedlyCategory) intent.getSerializableExtra("FeedlyCategory"));
                    }
                    break;
                }
                case R.string.feedly_remove_tag: {
                    removeEntryTag(targetItem, (FeedlyTag) intent.getSerializableExtra("FeedlyTag"));
                    break;
                }
                case R.string.feedly_setting: {
                    FeedlyAccount feedlyAccount = getFeedlyAccount();
                    if (feedlyAccount != null) {
                        // The account's preference defaults are initialized before the settings
                        // screen opens, so the screen reads values for this account's preference
                        // file.
                        new FeedlyPrefs(this, feedlyAccount).initDefaults();
                        // getIntent() returns this activity's own launch intent, not a new one.
                        // Its existing extras go along to SettingActivity, and the class name and
                        // extras set here stay on that object for any later getIntent() call in
                        // this activity.
                        Intent intent1 = getIntent();
                        intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SettingActivity");
                        intent1.putExtra("TYPE", 5);
                        intent1.putExtra("SharedPreferencesName", feedlyAccount.getHamId());
                        startActivity(intent1);
                    }
                    break;
                }
                case R.string.feedly_tag_list_move: {
                    FeedlyAccount feedlyAccount = getFeedlyAccount();
                    if (feedlyAccount != null) {
                        startActivity(FeedlyItemListActivity.createTagListIntent(feedlyAccount));
                    }
                    break;
                }
                case R.string.feedly_to_facebook: {
                    Uri uri = Uri.parse(com.facebook.android.Facebook.getShareUrl(targetItem.getPermalink(), "Share to Facebook"));
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.WebViewActivity");
                    startActivity(intent1);
                    break;
                }
                case R.string.feedly_to_tweet: {
                    Account hamtterUser = (Account) intent.getSerializableExtra("HamtterUser");
                    String entryTitle = targetItem.getFeedlyTitle();
                    String permalink = targetItem.getPermalink();
                    startActivity(PostOnlyActivity.createUserIntentFull(hamtterUser.getUserNumber(),

                            " \"" + entryTitle + "\" " + permalink, true, true));
                    break;
                }
                case R.string.feedly_unread_entry: {
                    List<PostItem> items = new ArrayList<>();
                    items.add(targetItem);
                    updateEntryStates(items);
                    break;
                }
                case R.string.feedly_unsubscribe_feed: {
                    confirmUnsubscribeFeedly(targetItem.getFeedlyFeed());
                    break;
                }
                case R.string.flickr_add_comment: {
                    PostItem orgMessage = (PostItem) intent.getSerializableExtra("OrgMessage");
                    showFlickrCommentDialog(orgMessage.getUniqueId(), null, false);
                    break;
                }
                case R.string.flickr_add_tag: {
                    addFlickrTag((PostItem) intent.getSerializableExtra("OrgMessage"));
                    break;
                }
                case R.string.flickr_comments: {
                    openFlickrComments(((PostItem) intent.getSerializableExtra("OrgMessage")).getUniqueId());

                    break;
                }
                case R.string.flickr_remove_tag: {
                    showTagSelector((PostItem) intent.getSerializableExtra("OrgMessage"));
                    break;
                }
                case R.string.flickr_tag_search: {
                    String tag = intent.getStringExtra("Tag");
                    String userId = intent.getStringExtra("UserId");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "Flickr.PhotoSearch");
                    intent1.putExtra("UserId", userId);
                    intent1.putExtra("Tag", tag);
                    startActivity(intent1);
                    break;
                }
                case R.string.from_video_gallery: {
                    startMediaPicker(3);
                    break;
                }
                case R.string.google_if_dialog: {
                    searchGoogleDialog(true);
                    break;
                }
                case R.string.google_if_dialog_at_edittext: {
                    searchGoogleDialog(false);
                    break;
                }
                case R.string.image_from_camera: {
                    startMediaPicker(2);
                    break;
                }
                case R.string.insert_br_edit: {
                    insertNewLine();
                    break;
                }
                case R.string.insert_reply_user: {
                    openReplyUserList();
                    break;
                }
                case R.string.insert_tag:
                    showTagListMenu(139);
                    break;
                case R.string.instagram_comment_post:
                    openInstagramComment(targetItem);
                    break;
                case R.string.instagram_inline_size: {
                    // This toggles between two values. Anything other than "MID", including an
                    // unset value that is not null, becomes "MID".
                    if (HamoooooonApplication.getInstance().getPrefString(PreferenceKey.InstagramTimelineImageSize).equals("MID")) {
                        HamoooooonApplication.getInstance().setPrefString(PreferenceKey.InstagramTimelineImageSize, "BIG");
                    } else {
                        HamoooooonApplication.getInstance().setPrefString(PreferenceKey.InstagramTimelineImageSize, "MID");
                    }
                    refreshList();
                    break;
                }
                case R.string.instagram_post_likes: {
                    String shortcode = intent.getStringExtra("Shortcode");
                    fetchTagAsync(shortcode);
                    break;
                }
                case R.string.instagram_post_relationship: {
                    String shortcode = intent.getStringExtra("Shortcode");
                    String name = intent.getStringExtra("action");
                    fetchPairAsync(shortcode, name);
                    break;
                }
                case R.string.instagram_tag_recent: {
                    String tag = intent.getStringExtra("Tag");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "InstagramTagRecent");
                    intent1.putExtra("Tag", tag);
                    startActivity(intent1);
                    break;
                }
                case R.string.instagram_user_info: {
                    fetchUserAsync(intent.getStringExtra("Shortcode"));
                    break;
                }
                case R.string.likes_label: {
                    String messageId = intent.getStringExtra("MessageId");
                    String mediaId = intent.getStringExtra("InstagramMediaId");
                    // Instagram likes take priority when both a media id and a MessageId are
                    // present. Note that this is the opposite order from comments_label.
                    if (mediaId != null) {
                        Intent intent1 = new Intent();
                        intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
                        intent1.putExtra("Type", "InstagramLikesUsers");
                        intent1.putExtra("UserId", mediaId);
                        intent1.putExtra("Title", "Instagram Likes User");
                        startActivity(intent1);
                    } else if (messageId != null) {
                        Intent intent1 = new Intent();
                        intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FbUserListActivity");
                        intent1.putExtra("Type", "LikesPostUser");
                        intent1.putExtra("MessageId", messageId);
                        startActivity(intent1);
                    }
                    break;
                }
                case R.string.main_menu_clear_multi_users_post:
                    // Multi-post users are cleared by storing an empty string. The toast and the
                    // updateMultiPostUsers refresh follow.
                    settings.setPrefString(PreferenceKey.MULTI_POST_USERS_STR, "");
                    AppHelper.showNotification(this, getString(R.string.toast_multi_post_clear), 1);
                    updatePostHint();
                    break;
                case R.string.main_menu_edit_google_search: {
                    EditText editText2 = getPostEditText();
                    if (editText2 != null) {
                        Editable editable = editText2.getText();
                        String query = editable.toString();
                        // The query is percent-encoded before it joins the URL; for example, "a b"
                        // becomes "a%20b". The box is cleared afterwards.
                        StringUtils.openUrl((Context) this, "http://www.google.co.jp/search?q=" + Uri.encode(query));
                        editText2.setText("");
                    }
                    break;
                }
                case R.string.main_menu_edit_multi_post:
                    onMultiPostClicked();
                    break;
                case R.string.main_menu_edit_post_other_account: {
                    onMultiPostClicked();
                    break;
                }
                case R.string.main_menu_input_delete: {
                    EditText editText4 = getPostEditText();
                    if (editText4 != null) {
                        // The text is cleared together with the changed flag, so the empty box
                        // does not count as modified input.
                        editText4.setText("", TextView.BufferType.NORMAL);
                        textChanged = false;
                    }
                    break;
                }
                case R.string.main_menu_input_save: {
                    sendMessage();
                    break;
                }
                case R.string.main_menu_popup: {
                    EditText editText5 = getPostEditText();
                    if (editText5 != null) {
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText5, 0);
                        editText5.requestFocus();
                    }
                    break;
                }
                case R.string.main_menu_set_multi_users_post:
                    selectMultiPostSetting();
                    break;
                case R.string.main_menu_share_text: {
                    shareEditText();
                    break;
                }
                case R.string.make_header_footer_title: {
                    showHeaderFooterDialog();
                    break;
                }
                case R.string.make_post_template: {
                    showTextInputDialog();
                    break;
                }
                case R.string.make_quote_custom: {
                    AppHelper.showQuoteDialog((Activity) this, (DialogViewClickListener) null);
                    break;
                }
                case R.string.mention_auto_complete: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");
                    intent1.putExtra("Type", "StoreUserList");
                    intent1.putExtra("InsertDate", TwitterUserDbHelper.schemaVersion);
                    intent1.putExtra("MentionUser", true);
                    // The selected user returns under request code 8897.
                    startActivityForResult(intent1, 8897);
                    break;
                }
                case R.string.menu_amazon_pochi: {
                    showAmazonPochiDialog(targetItem);
                    break;
                }
                case R.string.menu_analyze_twitter_user: {
                    String name = intent.getStringExtra("UserScreenName");
                    // The analysis size defaults to 200 when no Size extra is given.
                    int size = intent.getIntExtra("Size", 200);
                    fetchByNameWithDialog(name, size);
                    break;
                }
                case R.string.menu_change_post_image: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SettingLoadActivity");
                    intent1.putExtra("UserNum", AppHelper.getCurrentNumber(this));
                    intent1.putExtra("POST_IMAGE", true);
                    startActivity(intent1);
                    break;
                }
                case R.string.menu_clear_evernotetag: {
                    clearReplyTargets((String) null);
                    AppHelper.showNotification(getActivity(), "Clear Evernote Tags", 0);
                    break;
                }
                case R.string.menu_enter_br:
                    // This turns enter-to-post off, so Enter inserts a line break. The cached flag
                    // is cleared so the next read sees the change. The toast shows the other menu
                    // label, the one the menu now offers.
                    PreferenceKey.EnterPost.setBooleanValue(true);
                    HamoooooonApplication.getInstance().clearEnterPostFlag();
                    AppHelper.showNotification(this, getString(R.string.menu_enter_post), 1);
                    break;
                case R.string.menu_enter_post:
                    // This turns Enter back into sending the post. The cached flag is cleared and
                    // the toast shows the opposite label, as in menu_enter_br.
                    PreferenceKey.EnterPost.setBooleanValue(false);
                    HamoooooonApplication.getInstance().clearEnterPostFlag();
                    AppHelper.showNotification(this, getString(R.string.menu_enter_br), 1);
                    break;
                case R.string.menu_exclude_replies_tweet_list: {
                    User listUser = (User) intent.getSerializableExtra("User");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
                    intent1.putExtra("UserId", listUser.getScreenName());
                    intent1.putExtra("exclude_replies", true);
                    startActivity(intent1);
                    break;
                }
                case R.string.menu_feedly_feed_detail: {
                    FeedlyEntry entry = targetItem.getFeedlyEntry();
                    if (entry != null) {
                        // The detail view uses the stream id of the entry's origin. Items without
                        // a Feedly entry do nothing.
                        loadInBackground(entry.origin.streamId);
                    }
                    break;
                }
                case R.string.menu_feedly_feed_stream: {
                    FeedlyEntry entry = targetItem.getFeedlyEntry();
                    // An entry's origin stream is preferred. A bare feed item falls back to the
                    // feed's own id.
                    if (entry != null) {
                        openFeedlyStream(entry.origin.streamId);
                        break;
                    }
                    FeedlyFeed feed = targetItem.getFeedlyFeed();
                    if (feed != null) {
                        openFeedlyStream(feed.getId());
                    }
                    break;
                }
                case R.string.menu_gp_user_list: {
                    showGooglePlusUserList(targetItem);
                    break;
                }
                case R.string.menu_item_delete_flickr_photo: {
                    PostItem message = (PostItem) intent.getSerializableExtra("Message");
                    if (settings.getPrefBool(PreferenceKey.DISPLAY_MENU_REMOVE_CONFIRM)) {
                        showDeleteTweetDialogForTweet(this, null, 0L, "", -1L, null, message);
                    } else {
                        performTweetAction(this, null, 0L, "", true, true, message);
                    }
                    break;
                }
                case R.string.menu_item_flickr_favorite_list: {
                    String flickrUserId = intent.getStringExtra("FlickrUserId");
                    boolean favlist = intent.getBooleanExtra("FlickrFavlist", false);
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "Flickr.PhotoList");
                    intent1.putExtra("FlickrUserId", flickrUserId);
                    intent1.putExtra("FlickrFavlist", favlist);
                    startActivity(intent1);
                    break;
                }
                case R.string.menu_make_home_slot_edit: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HomeSlotListActivity");
                    startActivity(intent1);
                    break;
                }
                case R.string.menu_make_home_slot_search: {
                    showSearchDialogForMode(false, 1);
                    break;
                }
                case R.string.menu_make_home_slot_userlist: {
                    // This only opens when there is a current user, since the screen name is read
                    // from that user. The chosen list returns under request code 8892.
                    if (AppHelper.getInstance2().getCurrentUser() != null) {
                        Intent intent1 = new Intent();
                        intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListListActivity");
                        intent1.putExtra("UserId", AppHelper.getInstance2().getCurrentUser().getScreenName());
                        intent1.putExtra("Type", "getUserLists");
                        intent1.putExtra("SelectedList", true);
                        startActivityForResult(intent1, 8892);
                    }
                    break;
                }
                case R.string.menu_message_image_share: {
                    String url = intent.getStringExtra("ImageUrl");
                    String name = intent.getStringExtra("Title");
                    PostItem item = (PostItem) intent.getSerializableExtra("OrgMessage");
                    String uri = item.getPermalink();
                    shareImage(url, name, uri);
                    break;
                }
                case R.string.menu_recent_favorited_tweet_list: {
                    User listUser = (User) intent.getSerializableExtra("User");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
                    intent1.putExtra("UserId", listUser.getScreenName());
                    // At most 200 recent tweets are requested, filtered to favorites.
                    intent1.putExtra("Count", 200);
                    intent1.putExtra("FavoritedOnly", true);
                    startActivity(intent1);
                    break;
                }
                case R.string.menu_recent_image_tweet_list: {
                    startActivity(MessageWrapperListActivity.createUserTimelineIntent(
                            ((User) intent.getSerializableExtra("User")).getScreenName(), 200));
                    break;
                }
                case R.string.menu_recent_retweet_tweet_list: {
                    User listUser = (User) intent.getSerializableExtra("User");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
                    intent1.putExtra("UserId", listUser.getScreenName());
                    intent1.putExtra("Count", 200);
                    intent1.putExtra("RetweetOnly", true);
                    startActivity(intent1);
                    break;
                }
                case R.string.menu_recent_retweeted_tweet_list: {
                    User listUser = (User) intent.getSerializableExtra("User");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
                    intent1.putExtra("UserId", listUser.getScreenName());
                    intent1.putExtra("Count", 200);
                    intent1.putExtra("RetweetedTweet", true);
                    startActivity(intent1);
                    break;
                }
                case R.string.menu_reply_message_list: {
                    startActivity(MessageWrapperListActivity.createReplyMessageListIntent(targetItem.getTweet(),
                            targetItem.getId3()));
                    break;
                }
                case R.string.menu_rewrite_user_image: {
                    // The picked image comes back asynchronously under request code 8896, after
                    // this method has returned. The item is therefore kept in the contextItem
                    // field, where the code that receives the result can find it.
                    contextItem = targetItem;
                    Intent ii = new Intent();
                    ii.setType("image/*");
                    if (Build.VERSION.SDK_INT >= 19) {
                        ii.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    } else {
                        ii.setAction(Intent.ACTION_GET_CONTENT);
                    }
                    startActivityForResult(ii, 8896);
                    break;
                }
                case R.string.menu_rewrite_user_image_back: {
                    try {
                        settings.removeChangeIcon(targetItem.getAuthorId());
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    refreshList();
                    break;
                }
                case R.string.menu_share_to_facebook: {
                    String permalink = targetItem.getPermalink();
                    // Sharing needs a non-empty permalink. Otherwise nothing happens.
                    if (permalink != null && permalink.length() > 0) {
                        shareToFacebook(permalink);
                    }
                    break;
                }
                case R.string.menu_text_fix_keyboard: {
                    // A true value here pairs with the fix-keyboard menu item. The toast shows the
                    // label of the other choice.
                    settings.setPrefBool(PreferenceKey.AFTER_POST_POPDOWN, true);
                    AppHelper.showNotification(this, getString(R.string.toast_popdown_keyboard), 1);
                    break;
                }
                case R.string.menu_text_popdown_keyboard: {
                    settings.setPrefBool(PreferenceKey.AFTER_POST_POPDOWN, false);
                    AppHelper.showNotification(this, getString(R.string.toast_fix_keyboard), 1);
                    break;
                }
                case R.string.menu_timeline_appnet_muteuser: {
                    showTextEntry("@" + intent.getStringExtra("ScreenName"));
                    break;
                }
                case R.string.menu_user_spam_report: {
                    User reportUser = (User) intent.getSerializableExtra("User");
                    UserContextMenu.showSpamReportDialog(this, reportUser.getScreenName(), reportUser.getId());

                    break;
                }
                case R.string.menuitem_analyze_twitter_user: {
                    String name = intent.getStringExtra("ScreenName");
                    int size = intent.getIntExtra("Size", 200);
                    fetchByNameWithDialog(name, size);
                    break;
                }
                case R.string.menuitem_arround_tweet_list: {
                    showArroundTweetFromIntent(intent);
                    break;
                }
                case R.string.menuitem_clear_share_text_slot: {
                    confirmClearShareSlots();
                    break;
                }
                case R.string.menuitem_make_share_text_slot: {
                    launchPackageList();
                    break;
                }
                case R.string.menuitem_open_tweet_other_app: {
                    String permalink = targetItem.getPermalink();
                    // An empty or null permalink opens nothing. The chooser uses the permalink as
                    // its title, and any failure to parse or start is caught right here.
                    if (permalink != null) {
                        try {
                            if (permalink.length() > 0) {
                                Uri uri = Uri.parse(permalink);
                                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), permalink));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case R.string.menuitem_permlink_quote: {
                    insertQuote(targetItem);
                    break;
                }
                case R.string.menuitem_quote_permlink: {
                    insertQuote(targetItem);
                    break;
                }
                case R.string.menuitem_remove_feed: {
                    removeBySource(((PostItem) intent.getSerializableExtra("OrgMessage")).getSourceName());
                    break;
                }
                case R.string.menuitem_retweet_and_comment: {
                    showRetweetDialog(postItem);
                    break;
                }
                case R.string.menuitem_search_this_tweet: {
                    String text = intent.getStringExtra("SearchText");
                    searchQuery(text);
                    break;
                }
                case R.string.menuitem_send_evernote: {
                    // These stay null when there is no intent. sendToEvernote then gets null for
                    // both the preference name and the notebook.
                    String preferenceName = null;
                    String notebookGuid = null;
                    if (intent != null) {
                        preferenceName = intent.getStringExtra("PreferenceName");
                        notebookGuid = intent.getStringExtra("NotebookGuid");
                        PostItem item = (PostItem) intent.getSerializableExtra("OrgMessage");
                        // An OrgMessage extra replaces targetItem for this case only. Later cases
                        // are unaffected because each call runs only one case.
                        if (item != null) {
                            // This assignment only changes the local target for this call.
                            targetItem = item;
                        }
                    }
                    shareToEvernote(targetItem, preferenceName, notebookGuid);
                    break;
                }
                case R.string.menuitem_send_evernote_withmemo: {
                    // This follows the same rules as menuitem_send_evernote: null names without an
                    // intent, and OrgMessage overrides targetItem.
                    String preferenceName = null;
                    String notebookGuid = null;
                    if (intent != null) {
                        preferenceName = intent.getStringExtra("PreferenceName");
                        notebookGuid = intent.getStringExtra("NotebookGuid");
                        PostItem item = (PostItem) intent.getSerializableExtra("OrgMessage");
                        if (item != null) {
                            targetItem = item;
                        }
                    }
                    chooseSaveFile(targetItem, preferenceName, notebookGuid);
                    break;
                }
                case R.string.menuitem_send_pocket: {
                    if (intent != null) {
                        String url = intent.getStringExtra("Url");
                        shareToReadItLater(url);

                    }
                    break;
                }
                case R.string.menuitem_share_text_slot: {
                    shareToApp(targetItem, intent.getStringExtra("PackageName"), intent.getStringExtra("ComponentName"));
                    break;
                }
                case R.string.menuitem_sim_image_search: {
                    final PostItem orgMessage = (PostItem) intent.getSerializableExtra("OrgMessage");
                    searchSimilarImage(orgMessage);
                    break;
                }
                case R.string.menuitem_start_multi: {
                    boolean setMulti = postIfReady(targetItem);
                    // This is the only case whose return value carries a result. Every other path,
                    // including the early returns in appnet_post_detail, returns true.
                    return setMulti;
                }
                case R.string.menuitem_store_user: {
                    final User storeUser = (User) intent.getSerializableExtra("User");
                    final long timestamp = intent.getLongExtra("InsertDate", 0L);
                    // dbHelper stays null if forCurrentAccount throws. The finally block only
                    // closes it when it was actually opened.
                    TwitterUserDbHelper dbHelper = null;
                    List<User> dataSource = new ArrayList<User>();
                    dataSource.add(storeUser);
                    try {
                        dbHelper = TwitterUserDbHelper.forCurrentAccount(this);
                        // The InsertDate extra defaults to 0. A positive timestamp saves the user
                        // with that time. Otherwise the user is saved into a list keyed by its own
                        // screen name.
                        if (timestamp > 0L) {
                            dbHelper.saveUsers(dataSource, timestamp);
                        } else {
                            dbHelper.saveUserList(dataSource, storeUser.getScreenName());
                        }
                        AppHelper.showNotification(this, getString(R.string.toast_store_user), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (dbHelper != null) {
                            dbHelper.close();
                        }
                    }
                    break;
                }
                case R.string.menuitem_title_update: {
                    // The title is updated only for items that report it as updatable.
                    if (targetItem.isEvernote()) {
                        saveToEvernote(targetItem);
                    }
                    break;
                }
                case R.string.menuitem_url_after_reading: {
                    if (intent != null) {
                        PostItem item = (PostItem) intent.getSerializableExtra("OrgMessage");
                        String preferenceName = intent.getStringExtra("PreferenceName");
                        String guid = intent.getStringExtra("NotebookGuid");
                        String url = intent.getStringExtra("Url");
                        saveUrlToEvernote(preferenceName, guid, url, true, item);
                    }
                    break;
                }
                case R.string.multi_select_add_list: {
                    addSelectedToList((UserList) intent.getSerializableExtra("UserList"));
                    break;
                }
                case R.string.multi_select_add_list_other: {
                    showAccountPicker2();
                    break;
                }
                case R.string.multi_select_save_folder: {
                    if (intent.getBooleanExtra("NewFolder", false)) {
                        showNewFolderDialog();
                    } else {
                        postSelectedItems(intent.getStringExtra("FolderName"));
                    }
                    break;
                }
                case R.string.n_paste_menu: {
                    showPasteDialog();
                    break;
                }
                case R.string.non_header_post: {
                    postFromInput();
                    break;
                }
                case R.string.open_later_url: {
                    PostItem originalMessage = (PostItem) intent.getSerializableExtra("OrgMessage");
                    String url = intent.getStringExtra("URL");
                    // The URL opens first, and only then is the original message added to
                    // read-later.
                    StringUtils.openUrl((Context) this, url);
                    addUnreadTag(originalMessage);
                    break;
                }
                case R.string.options_menu_regist_feedly: {
                    openFeedlyRegister();
                    break;
                }
                case R.string.options_menu_stream_search_feedly: {
                    openFeedlySearch();
                    break;
                }
                case R.string.post_days_left_until:
                    AfterDaysDialog dialog = new AfterDaysDialog(this);
                    dialog.show(false);
                    break;
                case R.string.post_facebook: {
                    if (getPostEditText() != null) {
                        String msg = getPostEditText().getText().toString();
                        // Empty input shows a toast and this break leaves the switch without
                        // posting.
                        if (msg.length() == 0) {
                            AppHelper.showNotification(this, getString(R.string.no_input_string), 1);
                            break;
                        }
                        FacebookUtil.shareToFeed(this, msg, null);
                    }
                    break;
                }
                case R.string.post_imakoko: {
                    LocationFinder finder = new LocationFinder(this, this);
                    showDialog(701);
                    finder.setCallback(new LocationRetryCallback(this));
                    finder.start();
                    break;
                }
                case R.string.post_recognize_speech: {
                    startVoiceInput();
                    break;
                }
                case R.string.post_taglist:
                    showTagListMenu(191);
                    break;
                case R.string.post_twtmore: {
                    sendTextToSelf();
                    break;
                }
                case R.string.profile_cmd_getRetweetedByUser: {
                    String screenName = intent.getStringExtra("ScreenName");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
                    intent1.putExtra("UserId", screenName);
                    intent1.putExtra("Type", "getRetweetedByUser");
                    startActivity(intent1);
                    break;
                }
                case R.string.profile_cmd_getRetweetedToUser: {
                    String screenName = intent.getStringExtra("ScreenName");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
                    intent1.putExtra("UserId", screenName);
                    intent1.putExtra("Type", "getRetweetedToUser");
                    startActivity(intent1);
                    break;
                }
                case R.string.quote_application_link:
                    Intent intent3 = new Intent();
                    intent3.putExtra("PackageLink", true);
                    intent3.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.PackageListActivity");
                    // The chosen package returns under request code 8895.
                    startActivityForResult(intent3, 8895);
                    break;
                case R.string.re_set_post_location: {
                    startLocationUpdates();
                    break;
                }
                case R.string.read_blog_post: {
                    String hostName = intent.getStringExtra("HostName");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "tumblr_blog_posts");
                    intent1.putExtra("HostName", hostName);
                    startActivity(intent1);
                    break;
                }
                case R.string.read_fixed_phrase: {
                    showFixedPhrases();
                    break;
                }
                case R.string.read_later_item: {
                    removeUnreadTag((PostItem) intent.getSerializableExtra("OrgMessage"));
                    break;
                }
                case R.string.regist_app_net: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.AppNetLoginActivity");
                    startActivity(intent1);
                    break;
                }
                case R.string.remove_location: {
                    // The stored location is cleared before the compose hint is updated, so the
                    // hint shows that no location is attached.
                    HamoooooonApplication.getInstance().setLastLocation((Location) null);
                    AppHelper.showNotification(getActivity(), getString(R.string.success_remove_location), 0);
                    updatePostHint();
                    break;
                }
                case R.string.reply_instagram_comment:
                    // A reply to an Instagram comment starts with the author's @name and a space;
                    // for example, "@sam ".
                    openInstagramCommentWithText(targetItem, "@" + targetItem.getScreenName2() + " ");
                    break;
                case R.string.reply_no_atid: {
                    showNoIdReplyConfirm(targetItem);
                    break;
                }
                case R.string.retweet_other_account: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HamtterUserSelectSingleActivity");
                    intent1.putExtra("Message", targetItem);
                    // The selected account returns as a result under request code 8890, with the
                    // message in the Message extra.
                    startActivityForResult(intent1, 8890);
                    break;
                }
                case R.string.select_input_template: {
                    showTemplateSelector();
                    break;
                }
                case R.string.select_post_template: {
                    showTemplateEditMenu();
                    break;
                }
                case R.string.set_post_location: {
                    startLocationUpdates();
                    break;
                }
                case R.string.start_explore_stream: {
                    String url = intent.getStringExtra("Url");
                    String streamTitle = intent.getStringExtra("Title");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "AppNet.PostList");
                    intent1.putExtra("SubType", "AppNet.ExplorePosts");
                    intent1.putExtra("AppNetAccessToken", getAccessToken());
                    intent1.putExtra("Url", url);
                    if (streamTitle != null) {
                        intent1.putExtra("Title", streamTitle);
                    }
                    startActivity(intent1);
                    break;
                }
                case R.string.start_mashroom_app: {
                    openSimeji();
                    break;
                }
                case R.string.stopSharingNote: {
                    sendInBackground(targetItem);
                    break;
                }
                case R.string.tl_snapshot_en: {
                    showEvernoteNotebook();
                    break;
                }
                case R.string.tumblr_blog_followers: {
                    String hostName = intent.getStringExtra("HostName");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TumblrUserListActivity");
                    intent1.putExtra("Type", "Followers");
                    intent1.putExtra("Hostname", hostName);
                    startActivity(intent1);
                    break;
                }
                case R.string.tumblr_follow: {
                    String hostName = intent.getStringExtra("HostName");
                    openLink(hostName);
                    break;
                }
                case R.string.tumblr_inline_size: {
                    if (HamoooooonApplication.getInstance().getPrefString(PreferenceKey.TumblrTimelineImageSize).equals("MID")) {
                        HamoooooonApplication.getInstance().setPrefString(PreferenceKey.TumblrTimelineImageSize, "BIG");
                    } else {
                        HamoooooonApplication.getInstance().setPrefString(PreferenceKey.TumblrTimelineImageSize, "MID");
                    }
                    // Unlike the Instagram toggle, this also clears the cached image sizes before
                    // the list refreshes, so rows are measured again at the new size.
                    HamoooooonApplication.getInstance().clearImageSize();
                    refreshList();
                    break;
                }
                case R.string.tumblr_menu_download_photo: {
                    String dirPath = null;
                    boolean newFolder = false;
                    if (intent != null) {
                        dirPath = intent.getStringExtra("DirPath");
                        newFolder = intent.getBooleanExtra("NewFolder", false);
                    }
                    // NewFolder takes precedence. Without it, a null DirPath downloads to the
                    // default place, and a given one downloads there.
                    if (newFolder) {
                        showSavePhotoDialog(targetItem);
                    } else if (dirPath == null) {
                        downloadPhotos(targetItem);
                    } else {
                        downloadImages(targetItem, dirPath);
                    }
                    break;
                }
                case R.string.tumblr_menu_edit_post: {
                    showEditPostDialog(targetItem);
                    break;
                }
                case R.string.tumblr_menu_note_label: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "tumblr_note_list");
                    intent1.putExtra("HostName", targetItem.getTumblrHostname());
                    intent1.putExtra("PostId", "" + targetItem.getId3());
                    startActivity(intent1);
                    break;
                }
                case R.string.tumblr_menu_text_all_display: {
                    // The flag is set on targetItem, which for a retweet is the reposted post. The
                    // list must then be refreshed to redraw with the new truncation setting.
                    targetItem.truncationEnabled = false;
                    refreshList();
                    break;
                }
                case R.string.tumblr_menu_text_shorten: {
                    targetItem.truncationEnabled = true;
                    refreshList();
                    break;
                }
                case R.string.tumblr_tag_page: {
                    String tag = intent.getStringExtra("Tag");
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent1.putExtra("Type", "tumblr_tag_posts");
                    intent1.putExtra("Tag", tag);
                    startActivity(intent1);
                    break;
                }
                case R.string.tumblr_unfollow: {
                    String hostName = intent.getStringExtra("HostName");
                    unfollowTumblrBlog(hostName);
                    break;
                }
                case R.string.tweet_marker_mark: {
                    if (getTweetMarkerKey() != null) {
                        // The marker target is looked up twice, so a subclass must return the same
                        // target on both calls.
                        markTweetAsRead(getTweetMarkerKey(), true);
                    }
                    break;
                }
                case R.string.tweet_marker_mark_restore: {
                    if (getTweetMarkerKey() != null) {
                        // The marker is restored for the current user id.
                        loadTimelineTask(getTweetMarkerKey(), AppHelper.getUserName(this), true);
                    }
                    break;
                }
                case R.string.tweet_to_speak: {
                    if (targetItem != null) {
                        String text = targetItem.getPlainText();
                        // Items with empty plain text are not spoken. The text passes through
                        // toSpeechText before playback.
                        if (text.length() > 0) {
                            String speechText = applyTtsDictionary(text);
                            new TextSpeaker(this, speechText).start();
                        }
                    }
                    break;
                }
                case R.string.twitter_user_sim_search: {
                    final User user1 = (User) intent.getSerializableExtra("twitter4j.User");
                    searchSimilarUser(user1);
                    break;
                }
                case R.string.unfav_later_item: {
                    removeAfterReadingTag((PostItem) intent.getSerializableExtra("OrgMessage"));
                    break;
                }
                case R.string.unfavorite_other_account: {
                    Intent intent1 = new Intent();
                    intent1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HamtterUserSelectSingleActivity");
                    intent1.putExtra("Message", targetItem);
                    // The selected account returns as a result under request code 8905.
                    startActivityForResult(intent1, 8905);
                    break;
                }
                case R.string.unread_later_item: {
                    addUnreadTag((PostItem) intent.getSerializableExtra("OrgMessage"));
                    break;
                }
                case R.string.user_context_favorites_list: {
                    String userId = intent.getStringExtra("UserId");
                    startActivity(TweetListActivity.createIntent("Favorites", userId));
                    break;
                }
                case R.string.user_context_followers_list: {
                    startActivity(UserListActivity.createIntent("Follower", intent.getStringExtra("UserId"), intent.getStringExtra("Title")));
                    break;
                }
                case R.string.user_context_friends_list: {
                    startActivity(UserListActivity.createIntent("Follow", intent.getStringExtra("UserId"), intent.getStringExtra("Title")));
                    break;
                }
                case R.string.user_context_listed_list: {
                    String userId = intent.getStringExtra("UserId");
                    startActivity(UserListListActivity.createIntent("ListMemberships", userId));
                    break;
                }
                case R.string.user_menu_twilog_search: {
                    String userId = intent.getStringExtra("UserId");
                    showTwilogSearchDialog(userId, false);
                    break;
                }
                case R.string.video_from_camera: {
                    startMediaPicker(4);
                    break;
                }
                // Unknown codes fall through to here, do nothing and still return true.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
	jp.velvitia.hamoooooon.gsonmodel.AppNetPost pendingPost = null;

	List<Uri> attachments = new ArrayList<Uri>();

	void showReplyDialog(char startWith) {
		TwitterUserReplyDialogFragment dialog = TwitterUserReplyDialogFragment.newInstance(TwitterUserDbHelper.schemaVersion, String.valueOf(startWith));
		dialog.show(getSupportFragmentManager(), "replyDialog");
	}

	void openReplyUserList() {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.UserListActivity");
		intent.putExtra("Type", "StoreUserList");
		intent.putExtra("InsertDate", TwitterUserDbHelper.schemaVersion);
		intent.putExtra("ReplyUser", true);
		// The request code must match the one checked where the activity result is handled.
		startActivityForResult(intent, 8901);
	}

    public void createDirectory(User user, String targetDir,
								int type) {
        EditText dialog = AppHelper.showSearchDialog(new SaveFavoriteDirDialogListener(this,
                        type, user, targetDir), this,
                getString(R.string.make_directory), null, null, null);
        focusInput(dialog, 400L, false);
	}

	/**
	 * Each async method starts its own unpooled thread, so tasks started one after another have no
	 * guaranteed order.
	 */
	void updatePostAsync(PostItem info, boolean makeFav, boolean isMine) {
		Runnable runnable = new LikeFacebookTask(this, info, isMine, makeFav);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	public void copyPostAsync(PostItem info) {
		Runnable runnable = new UnlikeFacebookTask(this, info);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	void favoriteAppAsync(PostItem info, boolean makeFav, boolean off) {
		Runnable runnable = new FavoriteAppTask(this, info, makeFav, off);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	void favoriteTwitterAsync(PostItem info, boolean makeFav, boolean off) {
		Runnable runnable = new FavoriteTwitterTask(this, info, makeFav, off);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	void favoriteInstagramAsync(PostItem info, boolean makeFav, boolean off) {
		Runnable runnable = new InstagramLikeTask(this, info, makeFav, off);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	public void deletePost(PostItem info, boolean force) {
		// Direct messages are removed from the local store first. The background delete task below
		// runs for every item, DM or not.
		if (info.isDm()) {
            DirectMessageDbHelper storeHelper = null;
			try {
                // The helper is closed in finally even when opening or deleting fails. The failure
                // is only logged, and the remote delete still starts.
                storeHelper = DirectMessageDbHelper.openForUser(this, getUserIdFromIntent());
                storeHelper.deleteById((info).getId3());
				onAccountChanged();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != storeHelper) {
					storeHelper.close();
				}
			}
		}

		Runnable runnable = new DeleteDirectMessageTask(this, info, force);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	void loadUserAsync(String userId) {
		Runnable runnable = new AppNetFollowUserTask(this, userId);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	public void openUserTimeline(PostItem info) {
		if (((info).isInstagramComment())
				|| ((info).isInstagramPost())) {
			openInstagramUserFeed("" + info.getAuthorId(),
					info.getDisplayName2());
		} else if (((info).isAppNetPost())) {
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "AppNet.PostList");
			intent.putExtra("SubType", "AppNet.UserPosts");
			intent.putExtra("AppNetAccessToken", getAccessToken());
			intent.putExtra("AppNetUserId", "" + info.getAuthorId());
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.TweetListActivity");
			intent.putExtra("UserId", info.getScreenName2());
			startActivity(intent);
		}
	}

	void fetchStringAsync(String userName) {
		Runnable runnable = new UnfollowUserTask(this, userName);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	void reportPostAsync(PostItem info, boolean makeFav, boolean off) {
		Runnable runnable = new FavoriteRestTask(this, info, makeFav, off);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	public void openProfile(PostItem info) {
		if (info != null) {
			if ((info).isAppNetPost()) {
				startActivity(AppNetUserActivity.createIntectWithUser(
						getAccessToken(), info.getAppNetPost().user));
			} else if ((info).isInstagramPost()) {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.InstagramUserActivity");
				intent.putExtra("UserId", "" + info.getAuthorId());
				startActivity(intent);
			} else if ((info).isInstagramComment()) {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.InstagramUserActivity");
				intent.putExtra("UserId", "" + info.getAuthorId());
				startActivity(intent);
			} else {
				String userId = (info).getScreenName2();
				// A Twitter post without a screen name opens nothing, and a null info is ignored
				// altogether.
				if (userId != null) {
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.ProfileActivity");
					intent.putExtra("UserId", userId);
					if (info.getTwitterUser() != null) {
						intent.putExtra("UserData", info.getTwitterUser());
					}
					startActivity(intent);
				}
			}
		}
	}

	void fetchUserAsync(String message) {
		Runnable runnable = new OpenInstagramUserTask(this, message);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	void fetchPairAsync(String message, String id) {
		Runnable runnable = new LikeInstagramMediaTask(this, message, id);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	void fetchTagAsync(String message) {
		Runnable runnable = new LikeInstagramPostTask(this, message);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	public void processPostAsync(PostItem info) {
		Runnable runnable = new FavoriteUndoTask(this, info);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	public void sharePostAsync(PostItem info) {
		Runnable runnable = new UnfavoriteRestTask(this, info);
		Thread thread = new Thread(runnable);
		thread.start();
	}

    public void startAsync(String message, String dirId, int id) {
        Runnable runnable = new ShowBookmarkUserTask(this, message, dirId, id);
		Thread thread = new Thread(runnable);
		thread.start();
	}

    public void bookmarkUser(User user, String dirId, int flag) {
		try {
			FavoriteUserItem2 item = new FavoriteUserItem2(user, flag, null);
			// Without a directory id the item keeps the parent set by its constructor.
			if (dirId != null) {
				item.setParentDir(dirId);
			}
			FavoriteManager.saveItem(item, this);
			AppHelper.showNotification(this,
					getString(R.string.toast_do_bookmark),
                    0);
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(this, "Fail bookmark",
                    0);
		}
	}

	public void openReplyList(String pairId) {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.MessageWrapperListActivity");
		intent.putExtra("Type", "AppNet.ReplyList");
		intent.putExtra("AppNetAccessToken", getAccessToken());
		intent.putExtra("ParentPostId", pairId);
		startActivity(intent);
	}

	public void openPostReplies(PostItem info) {
		if ((info).isAppNetPost()) {
			openReplyList("" + info.getId3());
		} else {
			Intent intent2 = MessageWrapperListActivity.createReplyIntent(info.getTweet(), info.getId3());
			startActivity(intent2);
		}
	}

    protected List<Uri> getAttachments() {
        return attachments;
    }

    /**
     * A null list is ignored. Otherwise the caller's list itself is kept, so later clear, add and
     * remove calls change that list.
     */
    protected void setAttachments(List<Uri> uris) {
        if(uris!=null) {
            attachments = uris;
            // Every change to the attachment list, including clearing it, calls
            // setRetweetFlag(true).
            setRetweetFlag(true);
        }
    }

    protected void addAttachment(Uri uri) {
        attachments.add(uri);
        setRetweetFlag(true);
    }
    protected boolean hasAttachments() {
        return attachments.size()>0;
    }

	protected void onSetup() {
		//Do Nothing
	}

	public void onTtsChanged() {
		//Do Nothing
	}

	public void toggleTtsReading() {
		if (settings.getPrefBool(PreferenceKey.TTS_STREAM_TWEET_READING)) {
			settings.setPrefBool(PreferenceKey.TTS_STREAM_TWEET_READING, false);
		} else {
			settings.setPrefBool(PreferenceKey.TTS_STREAM_TWEET_READING, true);
		}
		onTtsChanged();

	}

	public void syncWhenEnabled() {
		// Below Gingerbread this method does nothing.
		if (HamoooooonApplication.isGingerbreadOrLater()) {
			Runnable runnable = new StreamToggleTask(this);
			Thread thread = new Thread(runnable);
			thread.start();
		}
	}

    protected InputStream openImageStream(MediaInfo attachment, boolean supportTwitter) {
        attachment.loadMetadata();
        Uri uri = attachment.getUri();
        ProgressInputStream stream = null;

        String imageQuolity;

        if(supportTwitter) {
            imageQuolity= HamoooooonApplication.getInstance().getPrefString(
                    PreferenceKey.PostImageQuolityTwitter);

        } else {
            imageQuolity= HamoooooonApplication.getInstance().getPrefString(
                    PreferenceKey.PostImageQuolity2);
        }

        // COMPRESS1 re-encodes every non-video attachment whatever its size. Otherwise only
        // Twitter uploads of non-video files over 3 MiB are shrunk. Videos are always sent as-is.
        if (imageQuolity.equals("COMPRESS1") && !attachment.isVideo()) {
            stream = compressImage(attachment);
        } else if (supportTwitter && !attachment.isVideo()
                && (attachment.getSize() > 3 * 1024 * 1024)) {

            // Integer division sets the scale before the square root. 10 MiB gives 10485760 /
            // 3145728 = 3, sqrt(3) floors to 1, plus 1 is 2. 13 MiB gives 4, then 2, then 3. Any
            // file just over 3 MiB already gets 2, so this branch never passes a scale below 2.
            int scale = (int) Math.floor(Math.sqrt(attachment.getSize()
                    / (3 * 1024 * 1024))) + 1;

            stream = resizeImage(attachment, new Integer(scale));

        } else {
            InputStream tmpStream;
            try {
                tmpStream = getContentResolver().openInputStream(uri);
                stream = new ProgressInputStream(tmpStream, attachment.getSize(), attachment.getDisplayName());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Null if the URI could not be opened or resizing failed.
        return stream;
    }

    private File createTempImageFile(Uri uri) throws IOException
    {
        // The millisecond prefix keeps names unique across calls and satisfies createTempFile's
        // three-character minimum prefix. A null suffix makes the file end in ".tmp".
        File tmpFile = File.createTempFile(
                System.currentTimeMillis() + uri.getLastPathSegment(), // file name
                null, // extension
                getCacheDir()); // directory

        return tmpFile;
    }

    protected ProgressInputStream compressImage(MediaInfo attachment) {
        return resizeImage(attachment, null);
    }

    protected ProgressInputStream resizeImage(MediaInfo attachment, Integer size) {

        Uri uri = attachment.getUri();
        InputStream stream = null;
        FileOutputStream tmpFos = null;
        InputStream tmpStream = null;
        ProgressInputStream resultStream = null;

        try {
            BitmapFactory.Options bmpOptions = null;
            try {
                stream = getContentResolver().openInputStream(uri);
                // imageサイズの取得
                bmpOptions = new BitmapFactory.Options();
                // Only bounds and MIME type are read here, and no pixel memory is allocated. The
                // decode consumes the stream, so it is closed in the finally block and the URI is
                // opened again before the real decode.
                bmpOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(stream, null, bmpOptions);
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }

            String mimeType = bmpOptions.outMimeType;

            attachment.loadMetadata();
            long fileSize = attachment.getSize();
            int scale = 1;

            // A caller-supplied scale above 1 wins. A null or 1 (as from compressImage) falls back
            // to the pixel-count rule, then to the 3 MiB file-size rule. If neither applies, scale
            // stays 1.
            if (size != null && size > 1) {
                scale = size;
            } else if (bmpOptions.outWidth * bmpOptions.outHeight > 1440000) {
                // Picks the smallest scale that brings the pixel count to 1,440,000 or less. A
                // 4000x3000 image has 12,000,000 pixels: scale 2 leaves 3,000,000 and scale 3
                // leaves 1,333,333, so the loop stops at 3.
                while (bmpOptions.outWidth * bmpOptions.outHeight / (scale * scale) > 1440000) {
                    scale++;
                }
            } else if(fileSize > 3 * 1024 * 1024) {
                scale = (int) Math.floor(Math.sqrt(fileSize / (3 * 1024 * 1024))) + 1;
            }

            // No shrinking is needed, so the original content is streamed unchanged with its own
            // size. The finally block below only touches tmpFos, which is still null here.
            if (scale <= 1) {
                tmpStream = getContentResolver().openInputStream(uri);
                resultStream = new ProgressInputStream(tmpStream, attachment.getSize(), attachment.getDisplayName());
                return resultStream;
            }

            //Oreinataion
            int orientation = getExifOrientation(uri);

            // 再度InputStreamの取得
            tmpStream = getContentResolver().openInputStream(uri);
            // 縮小した画像を作成
            BitmapFactory.Options bmpOptions2 = new BitmapFactory.Options();
            // BitmapFactory rounds inSampleSize down to a power of two. A scale of 3 therefore
            // decodes at half size, so the output can still be larger than the limit used to pick
            // the scale.
            bmpOptions2.inSampleSize = scale;
            Bitmap resized = BitmapFactory.decodeStream(tmpStream, null,
                    bmpOptions2);

            tmpStream.close();


            File tmpFile = createTempImageFile(uri);
            tmpFos = new FileOutputStream(tmpFile);

            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

            // PNG is the default, so only sources reported as JPEG are re-encoded as JPEG. PNG is
            // lossless, so the quality value of 90 affects only the JPEG case.
            if(mimeType!=null && mimeType.contains("jpeg")) {
                format = Bitmap.CompressFormat.JPEG;
            }
            resized.compress(format,
                    90, tmpFos);

            tmpFos.close();

            // The orientation was read from the original before decoding. The re-encoded file
            // carries no EXIF, so any value above 1 (EXIF 1 is upright) is applied by rotating the
            // written file.
            if(orientation>1) {
                StringUtils.rotateImageFile(tmpFile.getAbsolutePath(),orientation);
            }

            tmpStream = new FileInputStream(tmpFile);
            // The progress length is the size of the re-encoded temp file, not the original
            // attachment size.
            resultStream = new ProgressInputStream(tmpStream, tmpFile.length(), attachment.getDisplayName());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (tmpFos != null) {
                    tmpFos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Any failure while reading, decoding or writing is logged and leaves this null, so
        // callers must handle a null stream.
        return resultStream;
    }

	public void openUserSelector() {
		Intent intent = new Intent();
		intent.putExtra("DefaultSelectPostAccountList",
				PreferenceKey.MULTI_TIMELINE_ID_STR.getString(this));
		intent.putExtra("UserFB", true);
		intent.putExtra("UserDashTB", true);
		intent.putExtra("UserInstagram", true);
		intent.putExtra("ShortCut", true);
		intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.HamtterUserSelectActivity");
		intent.putExtra("ButtonTitle", getString(R.string.selection_user));
		startActivityForResult(intent, 172);
	}

	public void openFollowSelector(long position) {
		Intent intent = new Intent();
		intent.putExtra("UserFB", false);
		intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.HamtterUserSelectActivity");
		intent.putExtra("ButtonTitle", "Follow");
		intent.putExtra("FollowUserId", position);
		startActivityForResult(intent, 1054);
	}

	protected void clearAttachments() {
        attachments.clear();
        setRetweetFlag(true);
	}

	protected void removeAttachment(Uri uri) {
        attachments.remove(uri);
        setRetweetFlag(true);
    }

	@Override
	protected void onDestroy() {
		// Each teardown step has its own try so one failure cannot skip the rest.
		// unregisterReceiver throws if the receiver was never registered.
		try {
			unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			TweetItemBinder binder = this.getDraftStore();
			if (binder != null) {
				binder.clearWebViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (accountHelper != null) {
				accountHelper.dismissPopup();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (actionPopup != null) {
				actionPopup.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		clearAttachments();

		stopLocationUpdates();

        // The base class is destroyed only after this activity's popups, dialogs, attachments and
        // location updates are released.
        super.onDestroy();
	}

	public void selectPost(PostItem pair) {
		if(pair != null) {
			try {
				ImageUtils.cancelNotification(this,(int)pair.getId3());
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		// A replyId of -1 means no reply target. For a non-null post, its notification is cleared
		// before the id is stored.
		if (pair == null) {
			replyId = -1;
		} else {
			replyId = pair.getId3();
		}
	}

	public void selectInsertDate(long date) {
		// Negative values skip clearing the notification but are still stored, so any negative value also
		// clears the target.
		if(date >=0) {
			ImageUtils.cancelNotification(this,(int)date);
		}
		this.replyId = date;
	}

	private void showMakeFolderDialog() {
		EditText dialog = AppHelper.showSearchDialog(new SearchConfirmListener(this), this,
                getString(R.string.new_make_folder), null, null, null);
		focusInput(dialog, 400L, false);
	}

	private void showMakeFolderDialogFor(PostItem mInfo) {
		EditText dialog = AppHelper.showSearchDialog(new CreateFolderListener(this, mInfo), this,
				getString(R.string.new_make_folder), null, null, null);
		focusInput(dialog, 400L, false);
	}

	public void changeTagLabel(FeedlyAccount info, FeedlyTag tag1) {

		EditText dialog = AppHelper.showSearchDialog(new ChangeTagLabelListener(this, info, tag1), this,
				"Change Label", null, null, null);

		focusInput(dialog, 400L, false);
	}

	public void changeCategoryLabel(FeedlyAccount info, FeedlyCategory tag1) {
		EditText dialog = AppHelper.showSearchDialog(new ChangeCategoryLabelListener(this, info, tag1), this,
				"Change Label", null, null, null);

		focusInput(dialog, 400L, false);

	}

	public void confirmRemoveTag(FeedlyAccount info, FeedlyTag tag1) {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(R.string.remove_feedly_tag_title);
		alert.setMessage(R.string.remove_feedly_tag_message);

		alert.setPositiveButton("Yes",new RemoveTagListener(this, info, tag1));

		alert.setNegativeButton("No", new RemoveFeedlyTagCancelListener(this));
		alert.create().show();

	}


	public void confirmRemoveCategory(FeedlyAccount info, FeedlyCategory tag1) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(R.string.remove_feedly_category_title);
		alert.setMessage(R.string.remove_feedly_category_message);

		alert.setPositiveButton("Yes",new RemoveCategoryListener(this, info, tag1));

		alert.setNegativeButton("No", new RemoveFeedlyCategoryCancelListener(this));
		alert.create().show();
	}

	private void showNewFolderDialog() {
		EditText dialog = AppHelper.showSearchDialog(new AddSearchListener(this), this,
				getString(R.string.new_make_folder), null, null, null);
		focusInput(dialog, 400L, false);
	}

	protected void onNewText(String text) {
		//Do nothing
	}


	public void sendMessage() {
        EditText editText = getPostEditText();
		// The cast relies on the EditText's Editable being a SpannableStringBuilder; any other
		// Editable throws ClassCastException.
		String text = ((SpannableStringBuilder) editText.getText()).toString();
        List<PostAccount> accounts = getPostAccounts();
		int number = 0;
		// A local-feed first account keeps its own number. With no accounts or a non-local one,
		// the current account number is used.
		if (accounts == null || accounts.size() == 0) {
			number = AppHelper.getCurrentNumber(this);
		} else {
			PostAccount info2 = accounts.get(0);
			if (FeedTypes.isLocalFeed(info2.getUserNum())) {
				number = info2.getUserNum();
			} else {
				number = AppHelper.getCurrentNumber(this);
			}
		}
        List<Uri> uris = getAttachments();
		// With attachments, the text and picture URIs are encoded together and stored with the
		// current account number. The attachments are then cleared and the post popup closed.
		if(uris!=null && uris.size()>0) {
			List<String> pictures = new ArrayList<String>();
			for(Uri uri : uris) {
				pictures.add(uri.toString());
			}
			MessageBody msgBody = new MessageBody();
			msgBody.messageBody = text;
			msgBody.pictureUriList = pictures;
			Gson gson = new Gson();
			String encoded = gson.toJson(msgBody);
			IconCache.saveEntryWithPictures(AppHelper.getCurrentNumber(this.getActivity()),encoded,replyId);
			clearAttachments();
			onPostPopdown();
		} else {
			IconCache.saveEntry(number, text, replyId);
		}
		if (editText != null) {
			editText.setText("", TextView.BufferType.NORMAL);
		}
	}

	public void setReplyTargets(String postUrl, List<String> names) {
		extraParams.put(postUrl, names);
	}

	public void clearReplyTargets(String postUrl) {
		// A null URL drops the targets of every post; otherwise only that post's entry goes.
		if (postUrl == null) {
			extraParams.clear();
		} else {
			extraParams.remove(postUrl);
		}
	}

	public void replyToUser(String screenName, boolean fromNotification2) {
		List<String> names = new ArrayList<String>();
		names.add(screenName);
		postText(names, fromNotification2);
	}

	public void postText(List<String> names, boolean fromNotification2) {
		postTextWithFlags(names, fromNotification2, false);
	}

	public void toggleAutoRotation() {
		try {
			// A mode of 0 means rotation is locked. Writing system settings can throw without the
			// needed permission, and that is only logged, as is a missing setting.
			int mode = Settings.System.getInt(HamoooooonApplication
					.getInstance().getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION);
			// SystemSettings for screen orientation
			if (mode == 0) {
				// Auto rotation mode is off. Turn on it.
				Settings.System.putInt(this.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 1);
				AppHelper.showNotification(this,
						getString(R.string.auto_rotation_on_toast),
                        0);
			} else {
				Settings.System.putInt(this.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 0);
				AppHelper.showNotification(this,
						getString(R.string.auto_rotation_off_toast),
                        0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void postTextWithFlags(List<String> names,
			boolean fromNotification2, boolean fromNotification) {
		int type = AppHelper.getCurrentNumber(this);
		postTextWithAccount(names, fromNotification2, fromNotification, type);
	}

	public void postTextWithAccount(List<String> names,
			boolean fromNotification2, boolean fromNotification, int type) {

		postTextWithAccounts(names, fromNotification2, fromNotification, type, null);
	}

	public void postTextWithAccounts(List<String> names,
			boolean fromNotification2, boolean fromNotification, int type,
			List<Long> accountIds) {

        EditText text = getPostEditText();
		if (text == null) {
			return;
		}

		// names must be non-null; an empty list sends nothing. Only the first name becomes the
		// send target, but the full list is passed on.
		if (names.size() == 0) {
			return;
		}

		// Same SpannableStringBuilder cast as in sendMessage. An empty text sends nothing and
		// keeps the field and keyboard as they are.
		String txt = ((SpannableStringBuilder) text.getText()).toString();
		if (txt.length() == 0)
			return;

		// The field is cleared and the keyboard hidden before the send starts, so the text now
		// lives only in txt and the task.
		text.setText("");
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(text.getWindowToken(), 0);

		String sendTo = names.get(0);

		if (fromNotification2) {
			// Any earlier dialog is dismissed first so that only one spinner is left showing.
			// onDestroy dismisses the current one.
			if (null != progressDialog) {
				progressDialog.dismiss();
			}

			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getText(R.string.loading));
			progressDialog.setIndeterminate(true);
			progressDialog.show();
		}

		Runnable runnable = new SendDirectMessageTask(this, type, accountIds, txt, names, fromNotification,
				sendTo);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	private String uploadImage(int accountType, InputStream stream,
			String info, MediaProvider provider) throws Exception {
		return uploadImage(accountType, stream, info, provider,
				"imageUpdate");
	}
    protected Handler uiHandler = null;

    private String uploadImage(int userNum, InputStream is, String message, MediaProvider mediaProvider, String filename)
            throws Exception {
        // Without a Flickr client, this shows the login prompt and the registration screen, then
        // throws so the caller's upload loop stops. twitter4j-media-support 4.0.6 has no FLICKR
        // provider: the stored name FLICKR gives a null provider.
        if (mediaProvider == null && "FLICKR".equals(PreferenceKey.IMAGE_UPLOAD_PROVIDER.getString(this))) {
            com.googlecode.flickrjandroid.Flickr flickrAuth = HamoooooonApplication.getInstance().createExternalClient();
            if (flickrAuth == null) {
                (new LoginPrompt(this)).show();
                Intent activity = new Intent();
                activity.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.flickr.FlickrjAndroidSampleActivity");
                this.startActivity(activity);
                throw new Exception("Dont regist flickr.");
            }
            if (flickrAuth != null) {
                com.googlecode.flickrjandroid.uploader.UploadMetaData uf = new com.googlecode.flickrjandroid.uploader.UploadMetaData();
                uf.setTitle(message);
                uf.setDescription("");
                uf.setAsync(false);
                String photoId = flickrAuth.getUploader().upload(filename, is, uf);
                // A photo id that is not numeric throws NumberFormatException to the caller. A
                // numeric id becomes a short link through base-58 encoding.
                long pId = Long.parseLong(photoId);
                String imgurl = "http://flic.kr/p/" + LinkSpan.encodeBase58(pId);
                return imgurl;
            }
        }
        else if (mediaProvider != null) {
            ConfigurationBuilder builder = AppHelper.createConfigurationBuilder(this, userNum);
            if (mediaProvider == MediaProvider.MOBYPICTURE) {
                builder.setMediaProviderAPIKey("YOUR_MOBYPICTURE_API_KEY");
            }
            // The response read may take up to 180000 ms (3 minutes); connecting may take up to
            // 10000 ms (10 s).
            builder.setHttpReadTimeout(180000);
            builder.setHttpConnectionTimeout(10000);
            Configuration ut = builder.build();
            ImageUpload upload = new ImageUploadFactory(ut).getInstance(mediaProvider);
            String url = upload.upload(filename, is, message);
            return url;
        }

        return null;
    }

    public void onPostPopdown() {

    }

    /**
     * The whole photo is buffered in memory before sending. Closing bis also closes the given
     * stream, and close errors are ignored.
     */
    public void postPhotoToFacebook(InputStream photo, String message) throws IOException {

        ByteArrayOutputStream baos = null;
        Bundle objects = HamoooooonApplication.getInstance().buildLocaleBundle();

        BufferedInputStream bis = null;
        try {
            baos = new ByteArrayOutputStream();

            bis = new BufferedInputStream(photo);

            final int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int len = 0;
            while ((len = bis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            objects.putByteArray("picture", baos.toByteArray());
            objects.putString("message", message);

            String response = FacebookUtil.getSession(this).request("me/photos", objects, "POST");
            com.facebook.android.Util.parseJson(response);

        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The video is sent as a file descriptor, so a real file path is required. Streams without one
     * are first copied to a temporary file.
     */
    public void postVideoToFacebook(Uri u, InputStream photo, String message) throws IOException {
        Bundle objects = HamoooooonApplication.getInstance().buildLocaleBundle();
        String response = null;
        ImageFileInfo fi = new ImageFileInfo();
        fi.load(this, u);

        String path = fi.getPath();
        if (path == null) {
            // No file path for the URI: copy the stream to a temporary file first
            File fOut = createMediaTempFile(2);

            OutputStream fout = null;
            try {
                fout = new FileOutputStream(fOut);
                byte[] buffer = new byte[4096];
                int readSize = 0;

                while (-1 != (readSize = photo.read(buffer))) {
                    fout.write(buffer, 0, readSize);
                }

                path = fOut.getPath();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (fout != null) {
                    fout.close();
                }
            }
        }
        File uploadFile = new File(path);
        ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(uploadFile,
                ParcelFileDescriptor.MODE_READ_ONLY);

        // The descriptor is stored under the file's name.
        objects.putParcelable(uploadFile.getName(), parcelFileDescriptor);
        objects.putString("description", message);

        response = FacebookUtil.getSession(this).request("me/videos", objects, "POST");
        com.facebook.android.Util.parseJson(response);
    }

    /**
     * Returns at once if an attachment post is already running, so a repeated tap cannot start a
     * second upload. hideTitle is set before any work so that previews hide and canPost refuses
     * empty text.
     */
    private void postInBackground(String status, long reply_to, List<PostAccount> accounts) {

        if (hideTitle) {
            return;
        }

        selectPost((PostItem) null);
        this.pendingId = -1;
        hideTitle = true;
        onBeforePost();
        EditText edittext = getPostEditText();
        if (edittext != null) {
            edittext.setText("", TextView.BufferType.NORMAL);
            if (settings.getPrefBool(PreferenceKey.AFTER_POST_POPDOWN)) {
                onPostPopdown();
            }
            onTextCleared();
            AppHelper.showNotification(this, getString(R.string.start_post_image), Toast.LENGTH_LONG);

            // With no accounts given, the post goes to the current account only.
            if (accounts == null || accounts.size() == 0) {
                accounts = new ArrayList<PostAccount>();
                accounts.add(new PostAccount(AppHelper.getCurrentNumber(this)));
            }

            // This copy is shallow: the map is new but its value lists are shared with
            // extraParams. It is taken before clearReplyTargets runs.
            Map<String, List<String>> params = new HashMap<String, List<String>>(extraParams);
            clearReplyTargets((String) null);
            HamoooooonApplication.getInstance().showPostingNotification();

            // The attachment list is copied so the worker thread sees a fixed set.
            List<Uri> uris = new ArrayList<Uri>(
                    getAttachments());
            (new Thread(new ImagePostTask(this, accounts, status, uris, reply_to,
                    params))).start();
        }
    }
    
    /**
     * Returns null when opening, decoding or rotating fails.
     */
    private Bitmap loadScaledBitmap(Uri u)
    {
        Bitmap bmp = null;
        InputStream istream = null;
        try
        {
            final ContentResolver cr = getContentResolver();
            istream = cr.openInputStream(u);
            // Read only the image size first
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds-only pass consumes the stream, so it is reopened before the real decode.
            BitmapFactory.decodeStream(istream, null, options);
            istream.close();
            istream = cr.openInputStream(u);
            // Only images over 600 px on both sides are subsampled, at 1/4 per side: 4000x3000
            // decodes as 1000x750, which is 1/16 of the pixels. A 3000x500 image is decoded at
            // full size.
            if (options.outWidth > 600 && options.outHeight > 600)
            {
                options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                bmp = BitmapFactory.decodeStream(istream, null, options);
            }
            else
            {
                bmp = BitmapFactory.decodeStream(istream, null, null);
            }
            final int exifOrientation = getExifOrientation(u);
            // EXIF orientation 1 is upright. Higher values are applied as a rotation or flip
            // matrix.
            if (exifOrientation > 1)
            {
                final Matrix m = getRotationMatrix(exifOrientation);
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (istream != null)
                {
                    istream.close();
                }
            }
            catch (Exception ex)
            {
            }
        }
        return bmp;
    }

    
    public void clearImageViews()
    {
        try{
            LinearLayout im = (LinearLayout) findViewById(R.id.ImageLayout);
            if (im != null)
            {
                im.removeAllViews();
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds all previews from scratch, and hides the row while an attachment post is running.
     */
    public void refreshImagePreviews()
    {
        LinearLayout im = (LinearLayout) findViewById(R.id.ImageLayout);
        if (im != null)
        {
            im.removeAllViews();

            if (hideTitle)
            {
                im.setVisibility(View.GONE);
                return;
            }

            List<Uri> uris = getAttachments();
            boolean aryImages = false;
            if (uris != null)
            {
                for (Uri u : uris)
                {
                    try
                    {
                        ImageView imageView = new ImageView(this);
                        imageView.setMaxWidth(200);
                        imageView.setMaxHeight(200);
                        imageView.setAdjustViewBounds(true);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                        MediaInfo mi = new MediaInfo(HamoooooonApplication.getInstance(), u);
                        if (mi.isVideo())
                        {
                            imageView.setImageResource(R.drawable.movieicon);
                        }
                        else
                        {
                            imageView.setImageBitmap(this.loadScaledBitmap(u));
                        }
                        imageView.setOnClickListener(new UriClickListener(this, u));
                        im.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    catch (OutOfMemoryError oom)
                    {
                        try{System.gc();}catch(Throwable xx){};
                        oom.printStackTrace();
                    }
                    // Set even when a preview failed, so the row stays visible if any attachment
                    // exists.
                    aryImages = true;
                }
            }
            if (aryImages)
            {
                im.setVisibility(View.VISIBLE);
            }
            else
            {
                im.setVisibility(View.GONE);
            }
        }
    }

    void afterUpload(InputStream is) {

    }

    void beforeUpload(InputStream is) {

    }

    /**
     * Videos always go to TwitterKeys.MEDIA_PROVIDER under their display name, and images go to
     * the given provider. The links are joined as "url1 url2 " and appended after a space to the
     * status. An exception from any upload aborts the tweet once the stream is closed.
     */
    void uploadImagesAndTweet(MediaProvider mediaProvider, Integer userNum, long reply_to, List<Status> statuses,
            String status, List<MediaInfo> uris) throws Exception {
        boolean useTwitpic = false;
        // twitter4j-media-support 4.0.6 has no TWITPIC provider, so no provider sets useTwitpic;
        // Flickr comes as a null provider.
        switch (mediaProvider == null ? TwitterKeys.MEDIA_PROVIDER : mediaProvider)
        {
        default:
            useTwitpic = false;
            break;
        }
        String url = "";
        for (MediaInfo i : uris) {
            InputStream is = null;
            try {
                is = openImageStream(i, useTwitpic);
                beforeUpload(is);
                if (i.isVideo()) {
                    String filename = i.getDisplayName();
                    url += uploadImage(userNum, is, status, TwitterKeys.MEDIA_PROVIDER, filename) + " ";
                }
                else {
                    url += uploadImage(userNum, is, status, mediaProvider) + " ";
                }
            } finally {
                if (is != null) {
                    is.close();
                    afterUpload(is);
                }
            }

        }
        if (url != null) {
            Twitter twitter = AppHelper.getInstance2().createTwitter(this, userNum);
            StatusUpdate up = new StatusUpdate(status + " " + url);
            // Only positive ids are treated as reply targets.
            if (reply_to > 0) {
                up.setInReplyToStatusId(reply_to);
            }
            Status st = this.postStatusWithLocation(twitter, up);
            statuses.add(st);
            AppHelper.showNotification(this, getString(R.string.success_post), Toast.LENGTH_SHORT);
        }
        else {
            AppHelper.showNotification(this, "fail Image upload", Toast.LENGTH_SHORT);
        }
    }

    public void onBeforePost() {

    }

    public void onTextCleared() {

    }

    public void updateState() {
    }

    public boolean isNotReplyMention(String status) {
        if (replyId > 0) {
            return !HamoooooonApplication.getInstance().getPrefBool(PreferenceKey.MentionNoHeader).booleanValue();
        }
        if (HamoooooonApplication.getInstance().getPrefBool(PreferenceKey.MentionNoHeader).booleanValue()) {
            Matcher matcher = Pattern.compile("^[ ]*@[a-zA-Z0-9_]+").matcher(status);
            if (matcher.find()) {
                return false;
            }
        }
        return true;
    }

    public void shareToApp(PostItem tweet, String packageName, String className) {
        Intent intent;
        try {

            intent = new Intent();

            // A component is set only when both names are given. A package alone limits the target
            // to that app, and neither leaves any ACTION_SEND handler eligible.
            if (className != null && className.length() > 0 && packageName != null) {
                intent.setComponent(new ComponentName(packageName, className));
            }
            else if (packageName != null) {
                intent.setPackage(packageName);
            }
            intent.setAction(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, tweet.getExportText());
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, tweet.getTypeLabel(this));

            if (className != null && className.length() > 0 && packageName != null) {
            }

            startActivity(intent);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void onPostSucceeded() {

    }

    public List<PostAccount> getPostAccounts() {
        return null;
    }

    void playPostSound() {
        playSound(PreferenceKey.POST_SE_URL, 10000);
    }

    void playSound(PreferenceKey key, int duration) {
        String str = this.settings.getPrefString(key);
        // An empty preference string means no sound, and getPrefString must not return null here.
        if (!str.equals("")) {
            SoundEffectManager.getInstance().playPreview(this.getApplicationContext(), str, duration, uiHandler);
        }
    }

    public void onTweetSelected(PostItem tweet) {
    }

    public void onResetState() {
    }

    public String getDefaultText() {
        return null;
    }

    public EditText getSecondaryEditText() {
        return null;
    }

    void saveReplyTweet(Status stw, long replyId, long pendingId, int userNum) {
        // Saving happens only with REPLY_ALREADY on and a positive reply or pending id.
        if (settings.getPrefBool(PreferenceKey.REPLY_ALREADY) && (replyId > 0 || pendingId > 0)) {
            TweetDbHelper helper = null;
            try {
                helper = TweetDbHelper.openForUser(this.getActivity(), userNum);
                helper.saveStatus(stw, "POST_REPLY_TWEET", pendingId);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                if (helper != null) {
                    helper.close();
                }
            }
        }
    }

    /**
     * Posts with attachments go through postInBackground and return before the empty-text check,
     * so an image-only post is allowed. Empty text with no attachments does nothing.
     */
    public void post(String postText, boolean reset, boolean showProgress, boolean hideKeyboard, boolean skipConfirm,
            List<PostAccount> accounts, boolean addHeader, boolean multiPost) {

        // When post confirmation is enabled and skipConfirm is false, this call only shows the
        // dialog.
        if (!skipConfirm && settings.getPrefBool(PreferenceKey.TWEET_POST_CONFIRM)) {
            showTweetPostConfirmDialog(postText, reset, showProgress, hideKeyboard, accounts, addHeader, multiPost);
            return;
        }

        // Reply and pending ids are captured here, before pendingId is reset below.
        long replyId = this.replyId;
        long pendingId = this.pendingId;
        boolean enableConfirm = true;
        if (accounts != null) {
            for (PostAccount pa : accounts) {
                if (!FeedTypes.isLocalFeed(pa.getUserNum())) {
                    enableConfirm = false;
                    break;
                }
            }
        }
        List<PostAccount> newlist = accounts;
        // The configured multi-post accounts replace the given list unless that setting is empty,
        // or masking is on and the text mentions someone.
        if (multiPost) {
            String str = settings.getPrefString(PreferenceKey.MULTI_POST_USERS_STR);
            boolean valid = !str.equals("");
            if (valid && settings.getPrefBool(PreferenceKey.MULTI_POST_USERS_MASK_REPLY)) {
                if (LinkSpan.mentionSet(postText).size() > 0) {
                    valid = false;
                }
            }
            if (valid) {
                newlist = settings.getAccountList(PreferenceKey.MULTI_POST_USERS_STR);
            }
        }
        if (hasAttachments() && !hideTitle) {
            postInBackground(postText, replyId, newlist);
            if (hideKeyboard && settings.getPrefBool(PreferenceKey.AFTER_POST_POPDOWN)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (this.getPostEditText() != null) {
                    imm.hideSoftInputFromWindow(this.getPostEditText().getWindowToken(), 0);
                }
            }

            if (settings.getPrefBool(PreferenceKey.AFTER_POST_POPDOWN)) {
                this.onPostSucceeded();
            }
            if (this.shouldFinishAfterPost()) {
                this.finish();
            }
            return;
        }

        if (postText.length() == 0) {
            return;
        }

        selectPost((PostItem) null);
        this.pendingId = -1;

        Map<String, List<String>> params = new HashMap<String, List<String>>(extraParams);
        clearReplyTargets((String) null);

        String body;
        if (addHeader && isNotReplyMention(postText)) {
            body = new StringBuilder(150).append(HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.POST_HEADER))
                    .append(postText).append(HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.POST_FOOTER)).toString();
        }
        else {
            body = postText;
        }

        // Results are saved under the first post account only when it is a local feed. Otherwise
        // they are saved under the current account.
        int savenum;
        List<PostAccount> paions = getPostAccounts();
        if (paions == null || paions.size() == 0) {
            savenum = AppHelper.getCurrentNumber(this);
        }
        else {
            PostAccount pa = paions.get(0);
            if (FeedTypes.isLocalFeed(pa.getUserNum())) {
                savenum = pa.getUserNum();
            }
            else {
                savenum = AppHelper.getCurrentNumber(this);
            }

        }

        if (showProgress) {
            // Any earlier dialog is dismissed before being replaced, so none is left showing.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getText(R.string.loading));
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        int currentNumber = AppHelper.getCurrentNumber(this);
        HamoooooonApplication.getInstance().showPostingNotification();
        (new Thread(new MultiPostTask(this, body, replyId, newlist, currentNumber, pendingId, params, this, savenum)))
                .start();

        // The input is cleared only after the task has been given its copy of the body.
        EditText edittext = getPostEditText();
        if (edittext != null) {
            edittext.setText("", TextView.BufferType.NORMAL);
            if (hideKeyboard && settings.getPrefBool(PreferenceKey.AFTER_POST_POPDOWN)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
            }

            if (settings.getPrefBool(PreferenceKey.AFTER_POST_POPDOWN)) {
                this.onPostSucceeded();
            }
            if (this.shouldFinishAfterPost()) {
                this.finish();
            }
        }
    }

    public boolean shouldFinishAfterPost() {
        return false;
    }

    // Half-width characters count as one, all others as two
    int countTweetLength(String str) {
        char[] ary = str.toCharArray();
        int len = 0;
        for (int i = 0; i < ary.length; i++) {
            char c = ary[i];
            if (c <= '~' || c == '\u00a5' || c == '\u203e' || (c >= '\uff61' && c <= '\uff9f')) {
                len += 1;
            }
            else {
                len += 2;
            }
        }
        return len;
    }

    public String expandTemplate(String template, String current) {
        String ret = new String(template);
        // "[text|BodyLength]" repeats text by half the body's length
        Pattern p = Pattern.compile("\\[(.+?)\\|BodyLength\\]", Pattern.CASE_INSENSITIVE);
        Integer expandCount = null;
        while (true) {
            Matcher m = p.matcher(ret);
            if (m != null && m.find()) {
                String t = m.group();
                String str = m.group(1);
                if (expandCount == null) {
                    int len = countTweetLength(current);
                    expandCount = (int) Math.ceil(len / 2.0);
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < expandCount.intValue(); i++) {
                    sb.append(str);
                }
                ret = ret.replace(t, sb.toString());
            }
            else {
                break;
            }
        }
        boolean bat = ret.contains("[BATTERY]");
        boolean bat2 = ret.contains("[BATTSTATE]");

        Intent batteryStatus = null;
        if (bat || bat2) {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Passing a null receiver only returns the current sticky battery intent and registers
            // nothing.
            batteryStatus = this.registerReceiver(null, ifilter);
        }
        if (bat) {

            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

            // Integer division truncates: a level of 45 on a scale of 50 gives 90, and 1 on a
            // scale of 3 gives 33.
            int levelPercent = (level * 100) / scale;

            ret = ret.replace("[BATTERY]", String.valueOf(levelPercent));

        }
        if (bat2) {
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            String repect;
            switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                repect = this.getString(R.string.battery_status_charging);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                repect = this.getString(R.string.battery_status_full);
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                repect = this.getString(R.string.battery_status_discharging);
                break;
            default:
                repect = this.getString(R.string.battery_status_unknown);
                break;
            }
            ret = ret.replace("[BATTSTATE]", repect);

        }

        // [BODY] is substituted last, so tags typed inside the body text itself are left
        // unexpanded.
        ret = ret.replace("[BODY]", current);

        return ret;
    }

    public void insertTemplate(String current, String template) {
        try {
            EditText et = getPostEditText();
            if (et != null) {
                int pos = et.getSelectionStart();
                String ret = this.expandTemplate(template, current);
                // The expansion goes in at the cursor, with the existing text left in place.
                et.getText().insert(pos, ret);
                focusInput(et, 250L, false);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void postFromInput() {
        // Unlike other callers, this assumes getPostEditText is non-null and its Editable is a
        // SpannableStringBuilder.
        SpannableStringBuilder sp = (SpannableStringBuilder) getPostEditText().getText();
        String rawtext = sp.toString();
        sendToAccount(rawtext, false, true);
    }

    public void postTemplate(String template) {
        EditText et = getPostEditText();
        if (et != null) {
            SpannableStringBuilder editable = (SpannableStringBuilder) et.getText();
            String current = editable.toString();
            // Templates using [BODY] are refused while the input is empty.
            if (template.contains("[BODY]") && current.length() == 0) {
                AppHelper.showNotification(this, getString(R.string.please_input_body), Toast.LENGTH_LONG);
                return;
            }
            String ret = this.expandTemplate(template, current);
            this.sendToAccount(ret, true, true);
        }

    }

    public boolean canPost(String current) {
        // Empty text may be posted only when attachments exist and no attachment post is running.
        if (current.length() == 0 && (hideTitle || !this.hasAttachments())) {
            return false;
        }
        return true;
    }
	boolean autoGeoPostEnabled = false;
	private int initialMode;
	

	/**
	 * Posts only when canPost accepts the account; otherwise the onPostSkipped hook runs. The
	 * second argument to post is true only while currentPage is 1.
	 */
	public void sendToAccount(String accountName, boolean byConversation, boolean isDm){
		if (this.canPost(accountName)){
			if (this.currentPage > 1){
				this.post(accountName,false,false,true, false, this.getPostAccounts(),byConversation, isDm);
			}else{
				this.post(accountName,true,false,true, false, this.getPostAccounts(),byConversation, isDm);
			}					
		}else{
			this.onPostSkipped();
		}		
		
	}
	
	/**
	 * This runs when canPost refuses the account. It does nothing here, and subclasses may
	 * override it.
	 */
	public void onPostSkipped(){
		
	}
	
    void confirmEvernoteShare(final PostItem tweet){
    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    	
    	dialog.setMessage(R.string.share_web_evernote_message);
    	dialog.setTitle(R.string.share_web_evernote_title);
    	int btnLabel = R.string.dialogyes;
    	dialog.setPositiveButton(btnLabel,new ShareEvernoteNoteClickListener(this, tweet));
    	
    	btnLabel = R.string.dialogno;
    	dialog.setNegativeButton(btnLabel,new ShareWebEvernoteCancelListener(this));
    	
        dialog.show();
    	
    }


	/**
	 * A non-null name is appended in parentheses right after the title, for example "(work)". A
	 * null name leaves the title unchanged.
	 */
	public static void showCreateListDialog(final Activity activity, final UserCallback _callback, final int accountIndex, String name){
		 
    	 AlertDialog.Builder twitter =  new AlertDialog.Builder(activity);
    	 String title = activity.getString(R.string.createList);
    	 
    	 if (name != null){
    		 title += "(" +name + ")"; 
    	 }
    	 
     twitter.setTitle(title);
     
     LayoutInflater inflater = activity.getLayoutInflater();

     View layout = inflater.inflate(R.layout.create_list, null);
     final EditText listname =  (EditText)layout.findViewById(R.id.edit_list_name) ;
     final EditText description = (EditText)layout.findViewById(R.id.edit_description) ;
     final CheckBox privateChk = (CheckBox)layout.findViewById(R.id.is_public) ;
     
     twitter.setView(layout);

     int btnLabel = R.string.make_list_ok;

     twitter.setPositiveButton(btnLabel, new CreateListClickListener(listname, description, privateChk, accountIndex, activity, _callback));
     AlertDialog twitterDlg = twitter.create();

     twitterDlg.show();
    	 
     
    }

	/**
	 * Any nonzero displayMode counts as multi-select. Leaving the mode always resets it to 0.
	 */
	protected boolean isMultiSelectMode(){
		return this.displayMode != 0;
	}
	
	/**
	 * These batch actions read the current selection from the adapter. With an empty selection
	 * nothing starts and the mode is kept. With a non-empty one, the mode is left right after the
	 * worker thread starts.
	 */
	void postSelectedItems(String accountName){
		
		ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			new Thread(new SaveTweetsTask(this, itmlst, accountName)).start();
			setSelectionMode(false, 0, null);
		}
		
	}
	
	
	void updateUserList(final twitter4j.UserList selectedList){
		this.updateUserListAt(selectedList, -1);
	}
	
	/**
	 * The accountIndex is passed through to getTwitter; updateUserList passes -1. Dialog 701 is
	 * shown before the worker starts. The mode is left even when no users are selected.
	 */
	void updateUserListAt(final twitter4j.UserList selectedList, final int accountIndex){
		
		ArrayList<PostItem> users = getCustomAdapter().getItems();
		

		final Twitter twitter = AppHelper.getInstance2().getTwitter(this,accountIndex);
		
		this.showDialog(701);
		
		new Thread(new AddTweetsToListTask(this,  users, twitter, selectedList)).start();
		
		setSelectionMode(false, 0, null);
	}
	
	void addSelectedToList(){
		
		ArrayList<PostItem> users = getCustomAdapter().getItems();

		final Twitter twitter = AppHelper.getInstance2().getTwitter(this);
		
		this.showDialog(701);
		
		new Thread(new FollowAllTask(this,  users, twitter)).start();
		
		setSelectionMode(false, 0, null);
	
	}	
	
	public void showMultiDeleteDialog(final List<PostItem> itmlst){
		 AlertDialog.Builder tdialog = new AlertDialog.Builder(this);
		 
		 tdialog.setTitle(R.string.dialog_display_multi_delete_title);
		 tdialog.setMessage(this.getString(R.string.dialog_display_multi_delete_message));
		 
		 int btnLabel = R.string.dialogyes;
		 tdialog.setPositiveButton(btnLabel,new DeleteSelectedOnClick(this, itmlst));
		 
		 btnLabel = R.string.dialogno;
		 tdialog.setNegativeButton(btnLabel,new MultiDeleteCancelListener(this));
		   
		   tdialog.show();
	}
	
	void saveToFeedlyCategory(final FeedlyCategory category){
		ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			
			
			new Thread(new AddToFeedlyCategoryRunnable(this, itmlst, category)).start();
			setSelectionMode(false, 0, null);
			
		}
	}
	
	void shareSelectedPosts(){
		ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			
			this.shareTweets(itmlst);
			
			setSelectionMode(false, 0, null);
		}
		
	}
	
	void confirmDeleteSelected(){
		ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			this.showMultiDeleteDialog(itmlst);
			
		}
		
	}
	
	/**
	 * Only non-null names from the resources of the selected items are offered, each once, because
	 * they are collected in a set. The mode is left whether or not the dialog was shown.
	 */
	void selectTagsForPosts(){
		ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			Set<String> tags = new HashSet<String>();
			
			for(PostItem tweet: itmlst){
				Collection<com.googlecode.flickrjandroid.tags.Tag> resources = tweet.getEvernoteResources();
				if (resources != null){
					for(com.googlecode.flickrjandroid.tags.Tag resource:resources){
						if (resource.getValue() != null){
							tags.add(resource.getValue());
						}
					}
				}
			}
			if (tags.size() > 0){
				ArrayList<String> texts = new ArrayList<String>();
				ArrayList<String> values = new ArrayList<String>();
				texts.addAll(tags);
				values.addAll(tags);
				ListUnsubscribeCallback callback = new ListUnsubscribeCallback(this, itmlst);
				MultiChoiceDialog dlg = new MultiChoiceDialog(texts, values, "Select Tags", null, callback);
				
				dlg.show2(this);
				
			}
		}
		
		
		setSelectionMode(false, 0, null);
		
	}	
	
	void removeSelectedFromList(){
		ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			
			this.showMultiRemoveFromFolderDialog(itmlst);
			
			
		}
		
		setSelectionMode(false, 0, null);
	}	
	
	
	
	public TweetItemBinder getDraftStore(){
		return null;
	}
	

	
	/**
	 * The mode is left even when nothing is selected, unlike postSelectedItems.
	 */
	void sendTextToSelected(String accountName, final String tag){
		ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			this.showProgress();
			new Thread(new AddTagRunnable(this, accountName,  itmlst, tag)).start();
			
		}
		
		setSelectionMode(false, 0, null);
	}
	
	void addTagToPost(final PostItem tweet, final String tag, final boolean isEvernote){
		
		final List<String> tags  = new ArrayList<String>();
		tags.add(tag);
		
		addTagsToPost(tweet, tags, isEvernote);
		
	}	
	
	/**
	 * The progress dialog appears only on the isEvernote path, but the worker thread is started in
	 * both cases.
	 */
	void addTagsToPost(final PostItem tweet, final List<String> tags, final boolean isEvernote){
		
		if (isEvernote){
			this.showProgress();
		}
		
		new Thread(new AddTagsToNoteRunnable(this, tweet, tags, isEvernote)).start();
			
		
	}

	
	void addTagsToSelected(String accountName, final List<String> tags){
		ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			
			this.showProgress();
			new Thread(new RemoveTagsRunnable(this, accountName,  itmlst,  tags)).start();
			
		}
		
		setSelectionMode(false, 0, null);
	}	
	
	public void chooseSaveFile(final PostItem tweet, final String notesourcePrefKey, final String previousDir){
		EditText dialog = AppHelper.showSearchDialog(new SearchDialogOkListener(this, tweet, notesourcePrefKey,
				previousDir), this, this.getString(R.string.evernote_setting_file_dialog_title),null,null, null,true, false, false, false , this.getString(R.string.btn_save),false);
		    focusInput(dialog, 400L, false);
	}
	
	public void shareToEvernote(final PostItem tweet, final String accountName, final String notesource){
		this.shareToEvernoteNotebook(tweet, accountName, notesource, null);
	}
	
	public void shareToEvernoteNotebook(final PostItem tweet, final String accountName, final String notesource, final String notebookGuid){
		
		// The setting is split on commas with no trimming, so "a, b" gives "a" and " b". An empty
		// setting leaves tags null. A setting of only commas, such as ",,", splits to zero entries
		// and is also turned into null below.
		String tagSetting = PreferenceKey.SendEvernoteTag.getStringValue();
		
		ArrayList<String> tags = null;
		
		if (tagSetting != null && tagSetting.length() > 0){
			tags = new ArrayList<String>();
			String[] tagvalues = tagSetting.split(",");
			for(String tagvalue:tagvalues){
				tags.add(tagvalue);
			}
				
		}
		
		if (tags != null && tags.size() == 0){
			tags = null;
		}
		
		List<PostItem> tweets = new ArrayList<PostItem>();
		tweets.add(tweet);
		
		List<String> notebookGuids = null;
		
		if (notebookGuid != null){
			notebookGuids = new ArrayList<String>();
			notebookGuids.add(notebookGuid);
		}
		
		EvernoteSender.getInstance().shareToEvernote(this, tweets, tags, accountName, notesource, notebookGuids);


		
	}
	
	void addTagsToAccountPost(final PostItem tweet, final List<String> tags,  final boolean isEvernote){
		

		
		String accountName = tweet.getNoteAccount();
		
		if (isEvernote){
			this.showProgress();
		}
		
		
		new Thread(new RemoveTagsWithFlagRunnable(this, accountName, tweet, tags, isEvernote)).start();
		
	}
	
	
	
	public void confirmClearShareSlots(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    	
    	dialog.setMessage(R.string.clear_share_text_slot_list_message);
    	dialog.setTitle(R.string.clear_share_text_slot_list_title);
    	int btnLabel = R.string.dialogyes;
    	dialog.setPositiveButton(btnLabel,new RemoveFromAllListsClickListener(this));
    	
    	btnLabel = R.string.dialogno;
    	dialog.setNegativeButton(btnLabel,new CancelDialogListener(this));
    	
    	dialog.show();
		
	}

	
	public void confirmClearPostSlots(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    	
    	dialog.setMessage(R.string.clear_post_slot_list_message);
    	dialog.setTitle(R.string.clear_post_slot_list_title);
    	int btnLabel = R.string.dialogyes;
    	dialog.setPositiveButton(btnLabel,new ClearAllListsClickListener(this));
    	
    	btnLabel = R.string.dialogno;
    	dialog.setNegativeButton(btnLabel,new ClearPostSlotListCancelListener(this));
    	
    	dialog.show();
				
	}
	
	
	
	
	
	public void confirmUnfollowSelected(){
		
		
		getCustomAdapter().getItems();
		
		
		AlertDialog.Builder tdialog = new AlertDialog.Builder(this);

		tdialog.setMessage(R.string.multi_message_unfollow_message);
		tdialog.setTitle(R.string.multi_message_unfollow_title);
	   

		int btnLabel = R.string.dialogyes;
		tdialog.setPositiveButton(btnLabel,new BlockSelectedClickListener(this));

		btnLabel = R.string.dialogno;
		tdialog.setNegativeButton(btnLabel,new BlockSelectedCancelListener(this));
    	

		tdialog.show();

	}
	
	public void confirmRemoveFromLists(){
		
		
		getCustomAdapter().getItems();

		AlertDialog.Builder tdialog = new AlertDialog.Builder(this);

		tdialog.setMessage(R.string.multi_remove_list_message);
		tdialog.setTitle(R.string.multi_remove_list_title);
	   

		int btnLabel = R.string.dialogyes;
		tdialog.setPositiveButton(btnLabel,new FavoriteSelectedClickListener(this));

		btnLabel = R.string.dialogno;
		tdialog.setNegativeButton(btnLabel,new EmptyDialogListener(this));
    	

		tdialog.show();

	}		
	
	void openFlickrComments(String photoId){
    	 
       	 
       	 	Intent intent = new Intent();
       	 	
       	 	intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "Flickr.CommentList");
			
			intent.putExtra("FlickrPostId", photoId);
			startActivity(intent);

    }	
	
	void favoriteSelected(){
		final ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			new Thread(new RemoveFromUserListRunnable(this, itmlst)).start();
		}
		
		setSelectionMode(false, 0, null);
	}	
	
	void blockSelected(){
		final ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			new Thread(new UnfollowUsersRunnable(this, itmlst)).start();
		}
		setSelectionMode(false, 0, null);
	}
	
	
	int createDownloadNotification(int count){
		// The id is the current time in milliseconds cast to int, which keeps only the low 32 bits
		// and may be negative. The caller gets it back so the worker can update this same
		// notification.
		int notificationID = (int) (new Date().getTime());
		NotificationManager notificationManager = (NotificationManager) 
                this.getSystemService(Context.NOTIFICATION_SERVICE);
		
		CharSequence contentTitle = "Hamoooooon";
		String contentText = "Downloading photo...("+count+")";
		
		
		Notification notification = new Notification(
        		StringUtils.getAppIconId(this),
        		contentText,
                System.currentTimeMillis());
		Intent notificationIntent = new Intent();

		PendingIntent ci = PendingIntent.getActivity(this, 0, notificationIntent,0);
		notification.setLatestEventInfo(getApplicationContext(), contentTitle,contentText, ci);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificationID, notification);

	    
	  return notificationID ;
	}
	
	/**
	 * Multi-select mode is left before the size check, so even an empty selection leaves it. The
	 * items were already read into itmlst above.
	 */
	void downloadSelectedPhotos(String targetDir){
		final ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
		setSelectionMode(false, 0, null);
		if (itmlst.size() > 0){
			
			if (targetDir == null){
				targetDir = Environment.getExternalStorageDirectory() + "/hamoooooon/photo/";
			}
			
			AppHelper.showNotification(this.getActivity(), "Start download", 0);

			int notificationID = this.createDownloadNotification(itmlst.size());
			
			new Thread(new DownloadPhotosRunnable(this, itmlst, targetDir, notificationID)).start();
		}		
	}
	
	void shareSelectedViaSlot(){
		
		ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			
			Twitter twitter = AppHelper.getInstance2().getTwitter(this);
			this.showMultiFavoriteDialog(twitter,itmlst);				
			
		}
		
	}
	
	void addSelectedToFavorites(String accountName){
		final ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			new Thread(new ProcessTweetsRunnable(this, itmlst)).start();
		}	
		setSelectionMode(false, 0, null);
	}	
	
	void retweetSelectedPosts(String accountName){
		
		
		final ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
		
		if (itmlst.size() > 0){
			new Thread(new ApplyTweetsRunnable(this, itmlst)).start();
		}
		
		setSelectionMode(false, 0, null);
		
	}	
	
	/**
	 * Each text is followed by a blank line, so the texts "a" and "b" give "a\n\nb\n\n". The order
	 * comes from TweetComparator, not from the order of selection.
	 */
	void copySelectedTexts(){
		final ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
		
		if (itmlst.size() > 0){
			
			Collections.sort(itmlst, new TweetComparator(this));
			
			StringBuilder builder = new StringBuilder();
			
			for(PostItem twt: itmlst){
				builder.append(twt.getRawText());
				builder.append("\n\n");
			}
			
			copyToClipboard(this, builder.toString());
		}
		
		setSelectionMode(false, 0, null);

	}
	
	
	void processEachSelected(){
		final ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
		
		if (itmlst.size() > 0){
			for(PostItem twt: itmlst){
				refreshTweetView(twt);
			}
		}
		setSelectionMode(false, 0, null);
	}
	
	/**
	 * ids and names are filled in parallel, so index i of both lists describes the same selected
	 * item.
	 */
	void saveSelectedIds(){
		
			final ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
			
			if (itmlst.size() > 0){
				
				List<Long> ids = new ArrayList<Long>();
				List<String> names = new ArrayList<String>();
				
				Iterator<PostItem> itr = itmlst.iterator();

				while(itr.hasNext()){
					PostItem user = (PostItem)itr.next();
					
					ids.add(user.getAuthorId());
					names.add(user.getScreenName2());
					
				}
				
				showFolderPicker(ids, names);

			}		
	
			setSelectionMode(false, 0, null);

	}
	
	void flagSelectedPosts(){
		// The flag value is passed through unchanged with a null account name.
		flagPostsWith(536870912, null);
	}	
	
	/**
	 * This does nothing for an empty selection. It never leaves multi-select mode itself.
	 */
	void flagPostsWith(int flag, String accountName){
				final ArrayList<PostItem> itmlst = getCustomAdapter().getItems();

				if (itmlst.size() > 0){

					final Twitter twitter = AppHelper.getInstance2().getTwitter(this);
        	    
        	    
					showMultiRetweetDialog(twitter, itmlst, flag, accountName);
    	    
				}
	}
	
	void quoteSelectedPosts(){
        
		final ArrayList<PostItem> itmlst = getCustomAdapter().getItems();

		if (itmlst.size() > 0){
			
			quoteTweets(itmlst);
			
		}
    	
	}
	
	void insertMentionsIntoText(){
		final ArrayList<PostItem> itmlst = getCustomAdapter().getItems();
		List<String> mentions = new ArrayList<String>();
		if (itmlst.size() > 0){
			
			String text = "";
			
			Iterator<PostItem> itr2 = itmlst.iterator();

			while(itr2.hasNext()){
				PostItem tw = (PostItem)itr2.next();
				
				
				
				String u = "@" + tw.getScreenName2() ;
				if (!mentions.contains(u)){
					mentions.add(u);
				}
				
			}
			
			Iterator<String> itr3 = mentions.iterator();
			
			while(itr3.hasNext()){
				String u = (String)itr3.next();
				text += u +  " ";
			}
			
			
			
			
			
			EditText editText = this.getPostEditText();
			if (editText == null){
				return;
			}
			
			editText.setText(text);
			editText.setSelection(text.length());
			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		      
		      mgr.showSoftInput(editText, 0);
		      
		      editText.requestFocus();
		      
			
		}
		
		setSelectionMode(false, 0, null);
		
	}
	

	
	/**
	 * Every call clears the current selection, then re-seeds it with `selected` when that is
	 * non-null. Any nonzero mode enables multi-select in isMultiSelectMode. Only the two all-check
	 * buttons may be missing from the layout. The select button, the cancel button and
	 * SelectedLayout are used without a null check whenever an adapter exists.
	 */
	protected void setSelectionMode(boolean isMulti,int mode, PostItem selected){
		this.displayMode = mode;
		
		ItemList customAdapter = this.getCustomAdapter();
		if (customAdapter != null){
			customAdapter.clearSelection();
			if (selected != null){
				customAdapter.addSelected(selected);
			}
			
			
			Button button  = (Button) findViewById(R.id.on_select);
			Button btnCancel  = (Button) findViewById(R.id.cancel_select);
			Button multiAllCheck  = (Button) findViewById(R.id.multi_all_check);
			Button multiAllClear  = (Button) findViewById(R.id.multi_all_clear);
			LinearLayout selectedLayout = (LinearLayout) findViewById(R.id.SelectedLayout);
	
			if (isMulti) {
		
				customAdapter.setCheckMode(true);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new MultiSelectMenuClickListener(this));
				
				registerForContextMenu(button);
				btnCancel.setVisibility(View.VISIBLE);
				btnCancel.setOnClickListener(new ResetClickListener(this));
	
				
				selectedLayout.setVisibility(View.VISIBLE);
				
				if (multiAllClear != null){
					multiAllClear.setOnClickListener(new DeselectAllClickListener(this));
				}
				if (multiAllCheck != null){
					multiAllCheck.setOnClickListener(new SelectAllClickListener(this));
				}
	
			} else {
				
				customAdapter.setCheckMode(false);
				button.setVisibility(View.GONE);
				
				btnCancel.setVisibility(View.GONE);
				
				
	
				selectedLayout.setVisibility(View.GONE);
	
			}
			BaseAdapter baseAdapter = this.getBaseAdapter();
			if (baseAdapter != null){
				baseAdapter.notifyDataSetChanged();
			}
		}
		
	}
    
    
	
    
    /**
     * Exceptions are printed and swallowed, so a failed select-all leaves the list as it was
     * without telling the user.
     */
    void selectAll(){
    	try{
    	ItemList customAdapter = this.getCustomAdapter();
    	if (customAdapter != null){
    		customAdapter.refresh();
    	}
    	BaseAdapter baseAdapter = this.getBaseAdapter();
		if (baseAdapter != null){
			baseAdapter.notifyDataSetChanged();
		}
		
		
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    
    
    /**
     * `applied` holds tag names and `selected` holds the matching guids at the same index, which
     * the dialog relies on to map a choice back to a guid. The note from getEvernoteNote() is used
     * without a null check. No dialog appears when every known tag is already on the note.
     */
    void showTagPicker(PostItem tweet1){
    	
    	
    	final List<String> applied = new ArrayList<String>();
    	final List<String> selected = new ArrayList<String>();
    	
    	List<String> tagGuids = tweet1.getEvernoteNote().getTagGuids();
    	
    	List<EvernoteTag> tags = StringUtils.getEvernoteTags(this, tweet1.getNoteAccount());
    	
    	Iterator<EvernoteTag> itr = tags.iterator();
    	while(itr.hasNext()){
    		EvernoteTag tag = itr.next() ;
    		
    		String tagGuid = tag.getGuid();
    		
    		String tagName = tag.getName();
    		
    		// tags already on the note are not offered again
    		if (tagGuids != null && tagGuids.contains(tagGuid)){
    			continue;
    		}
    		applied.add(tagName);
    		selected.add(tagGuid);
    		
    		
    	}
    	
    	if (applied.size() > 0){
    		ListAddCallback callback = new ListAddCallback(this, tweet1);
			MultiChoiceDialog dlg = new MultiChoiceDialog(applied, selected, "select tag", null, callback);
			dlg.setNegativeText(this.getString(R.string.new_tag_label));
			dlg.show2(this);
    	}
    	
    	
    }
    
    
    
    /**
     * Deselecting only clears the adapter's selection and stays in multi-select mode. Exceptions
     * are printed and swallowed, as in selectAll.
     */
    void deselectAll(){
    	try{
    	ItemList customAdapter = this.getCustomAdapter();
    	if (customAdapter != null){
    		customAdapter.clearSelection();
    	}
    	
    	BaseAdapter baseAdapter = this.getBaseAdapter();
		if (baseAdapter != null){
			baseAdapter.notifyDataSetChanged();
		}
			
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    	
    }
    
    @Override
	public void onTaskResult(twitter4j.UserList twtList) {
		
	}
    
    public static void showUserListEditDialog(final twitter4j.UserList selectedList,
			final Activity activity,UserCallback context, final int accountIndex) {
    	 AlertDialog.Builder twitter =  new AlertDialog.Builder(activity);
    	 
		 twitter.setTitle(activity.getString(R.string.title_update_user_list));
		 
		 LayoutInflater inflater = activity.getLayoutInflater();

		
		 
	     View layout = inflater.inflate(R.layout.create_list, null);
	     final EditText listname =  (EditText)layout.findViewById(R.id.edit_list_name) ;
	     final EditText description = (EditText)layout.findViewById(R.id.edit_description) ;
	     final CheckBox privateChk = (CheckBox)layout.findViewById(R.id.is_public) ;
	     
	    listname.setText(selectedList.getName());
	    
	    description.setText(selectedList.getDescription());
	    
	    // The checkbox means "private", so it is checked when the list is not public.
	    privateChk.setChecked(!selectedList.isPublic());
	    
	     twitter.setView(layout);
	     
	     int btnLabel = R.string.cancel;
	     twitter.setNegativeButton(activity.getString(btnLabel),new UserListEditCancelListener());

	     btnLabel = R.string.update;
	     
	     
		
	    DialogInterface.OnClickListener clickListener = new ListUpdateDialogListener(listname, description, privateChk, activity, accountIndex, selectedList, context);
		twitter.setPositiveButton(activity.getString(btnLabel), clickListener);
		
		
	     AlertDialog twitterDlg = twitter.create();
	     
	     twitterDlg.show();
		
	}
    
    /**
     * Deletes with accountIndex -1 and no callback after the list is destroyed.
     */
    public void deleteListById(final long listId){
		this.confirmDeleteList(listId, -1, null);
	}	
	
	
	public void confirmDeleteList(final long listId, final int accountIndex, final Runnable onDestroyed){
		AlertDialog.Builder tdialog = new AlertDialog.Builder(this);
    	
    	
    	
		tdialog.setTitle(R.string.listdelete);
		tdialog.setMessage(R.string.listdelete_message);
	   

		int btnLabel = R.string.dialogyes;
		tdialog.setPositiveButton(btnLabel,new ListDestroyDialogListener(this, accountIndex, listId, onDestroyed));

		btnLabel = R.string.dialogno;
		tdialog.setNegativeButton(btnLabel,new ListDestroyCancelListener(this));
    	

		tdialog.show();
	}	
	
	/**
	 * This returns null when mediaType is neither 1 nor 2, or when the folder did not exist and
	 * could not be created. Names carry a millisecond timestamp, for example a time of 123 gives
	 * IMGTMP_123.jpg, so two calls in the same millisecond get the same name.
	 */
	private static File createMediaTempFile(int mediaType){
		File ret = null;
		  File mediaStorageDir = new File(StringUtils.getStoragePath() + "/hamoooooon");
		  
		  if (! mediaStorageDir.exists()){
		        if (! mediaStorageDir.mkdirs()){
		            Log.d("MyCameraApp", "failed to create directory");
		          
		        }else{
		        	// Create a media file name
				    long timeStamp = new Date().getTime();
				    
				    
				    if (mediaType == 1){
				    	 ret = new File(mediaStorageDir.getPath() + File.separator +
						            "IMGTMP_"+ timeStamp + ".jpg");
				    }else if (mediaType == 2){
				    	ret = new File(mediaStorageDir.getPath() + File.separator +
					            "VIDTMP_"+ timeStamp + ".mp4");
				    }
		        	
		        }
		  }else{
			// Create a media file name
			    long timeStamp = new Date().getTime();
			    
			    
			    
			    if (mediaType == 1){
			    	 ret = new File(mediaStorageDir.getPath() + File.separator +
					            "IMGTMP_"+ timeStamp + ".jpg");
			    }else if (mediaType == 2){
			    	ret = new File(mediaStorageDir.getPath() + File.separator +
				            "VIDTMP_"+ timeStamp + ".mp4");
			    }
		  }
		  
		  return ret;
	}
	
	public void captureImage(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		
		
		File imgTmp = createMediaTempFile(1);
		
		if (imgTmp == null){
			AppHelper.showNotification(this,  "Fail to make tmp folder", 1);
		}else{
			// The target Uri is kept in a field because the camera writes to EXTRA_OUTPUT. The
			// result for request code 8887 has to find the file through this field.
			this.fileUri = Uri.fromFile(imgTmp);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri ); 
			this.startActivityForResult(intent, 8887);
		}
		
	}
	public void captureVideo(){
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		
		File vidTmp = createMediaTempFile(2);
		
		if (vidTmp == null){
			AppHelper.showNotification(this,  "Fail to make tmp folder", 1);
		}else{
			// This works the same way as captureImage, but the result comes back under request
			// code 8904.
			this.fileUri = Uri.fromFile(vidTmp);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri ); 
			this.startActivityForResult(intent, 8904);
		}
		
		
		
	}
	
	/**
	 * The text field is handed to the listener, which reads the slot name only when the button is
	 * pressed.
	 */
	private void showSlotNameDialog(List<PostAccount> accounts){
		 AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		    
		    LayoutInflater inflater = getLayoutInflater();

		      View layout = inflater.inflate(R.layout.one_edit_view, null);
		      EditText v = (EditText)layout.findViewById(R.id.EditSearchText);
		       dialog.setTitle(R.string.input_slot_name);
		       dialog.setView(layout);
		      int btnLabel = R.string.make_button;
		      
		      dialog.setPositiveButton(btnLabel, new SavePostSlotListener(this, v,accounts));
		      AlertDialog dlg = dialog.create();
		      
		      dlg.show();
		    
	}
	
	
	/**
	 * The result comes back under request code 8889. The SendTextPlain extra is set for the
	 * package list screen.
	 */
	void launchPackageList(){
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.PackageListActivity" );
		intent.putExtra("SendTextPlain", true);
		this.startActivityForResult(intent, 8889);
	}
	
	/**
	 * The slot name field is prefilled with the label, and the package and class names are passed
	 * to the save listener.
	 */
	void showShareSlotNameDialog(String label, final String packageName, final String className){
    	
    	
    	
		 AlertDialog.Builder dialog = new AlertDialog.Builder(this);
	       
	       LayoutInflater inflater = getLayoutInflater();

	      View layout = inflater.inflate(R.layout.one_edit_view, null);
	      EditText v = (EditText)layout.findViewById(R.id.EditSearchText);
	      v.setText(label);
	       dialog.setTitle(R.string.input_share_slot_name);
	       dialog.setView(layout);
	      int btnLabel = R.string.make_button;
	      
	      dialog.setPositiveButton(btnLabel, new SaveShareTextSlotListener(this, v, packageName, className));
	      AlertDialog dlg = dialog.create();
	      
	      

	      dlg.show();
    }
	
	
	/**
	 * With no saved share slots, the package list is opened instead of showing an empty chooser.
	 */
	public void shareWithSlot(final PostItem message){
		 
		// Slot names are read from the application-wide share slot list each time this runs.
		List<ShareTextSlot> slots = HamoooooonApplication.getInstance().getShareTextSlots();
		 if (slots.size() == 0){
			 this.launchPackageList();
		
		 }else{
			 
			 // Index i of items is the name of slot i, and the listener receives `slots` to map
			 // the tapped index back to its slot.
			 String[] items = new String[slots.size()];
			 for(int i = 0;i < slots.size();i++){
				 items[i] = slots.get(i).getSlotName();
			 }
			 new AlertDialog.Builder(this)
			
	        .setTitle("Share Slot")
	        .setItems(items,  new ShareTargetSelectListener(this, slots, message))
	        .show();
		 }
	 }
	
	/**
	 * The array keeps the order of `choices`, so a tapped index maps straight to the same entry in
	 * the list given to the listener.
	 */
	void showSpeechInputChoices(List<String> choices){
		 String[] items = new String[choices.size()];
		 for(int i = 0;i < choices.size();i++){
			 items[i] = choices.get(i);
		 }
		 new AlertDialog.Builder(this)
		
         .setTitle("Input Speech")
         .setItems(items,  new InsertTextListener(this, choices))
         .show();
	}
    TextView lengthBadge;

    public void insertMention(twitter4j.User user, final boolean replaceText) {
        EditText view = getPostEditText();
        if (view != null) {
            Editable e = view.getText();
            if (user != null) {
                if (replaceText) {
                    int len = view.length();
                    int index = -1;
                    String text = e.toString();
                    // The last '@' is searched only when the text has at least two characters.
                    // With a shorter text, or no '@' at all, replaceText leaves the box unchanged.
                    if (len >= 2) {
                        index = text.lastIndexOf('@');
                    }
                    if (index >= 0) {
                        index++;
                        text = text.substring(0, index) + user.getScreenName() + " ";
                        view.setText(text);
                        view.setSelection(text.length());
                    }
                } else {
                    final String text = e.toString() + "@" + user.getScreenName() + " ";
                    view.setText(text);
                    view.setSelection(text.length());
                }
            }
            // handler2 must be set before this runs. The 350 ms delay lets the box settle before
            // the keyboard is shown.
            handler2.postDelayed(new ShowSoftInputDelayed(this), 350);
        }
    }

    public void loadFromStream(InputStream inputStream, String profileImgUrl) throws JSONException {
    }

    public void showExportFileDialog() {
        ExportFileNameListener listener = new ExportFileNameListener(this);
        try {
            // The default name comes from the current time, with underscores between the time
            // fields. Any error is printed and no dialog appears.
            AppHelper.showSearchDialog(listener, this, "Export File Name", "file_" + new SimpleDateFormat("yyyy-MM-dd-HH_mm_ss").format(new Date()), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void chooseSaveFolder(Uri uri) {
        ImportDialogListener listener = new ImportDialogListener(this, uri);
        try {
            // Any error is printed and no dialog appears.
            AppHelper.showSearchDialog(listener, this, "Save Folder Name", "" + getSaveFolderName(), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes each returned result by request code. The outer catch prints any failure, such as a
     * missing extra or a failed cast, so a bad result never ends the activity. Codes matched
     * nowhere go to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // Stores the picked launcher item as the button's command: "LAUNCHER_<type>", plus
            // "_<first arg>" when an argument exists. For example, type 3 with arg "x" gives
            // "LAUNCHER_3_x".
            if (requestCode == 4) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    LauncherItem item = (LauncherItem) intent.getSerializableExtra("ITEM");
                    int id = intent.getIntExtra("ButtonID", -1);
                    String cmd = "LAUNCHER_" + item.getItemType();
                    String host = null;
                    if (item.getArg() != null && item.getArg().size() > 0) {
                        host = item.getArg().get(0);
                    }
                    if (host != null) {
                        cmd += "_" + host;
                    }
                    ArgumentHolder holder = CustomButtonManager.getInstance().findConfig(null, id);
                    PreferenceKey key = holder.getKey();
                    settings.setPrefString(key, cmd);
                    CustomButtonManager.getInstance().refreshButton(this, holder.getText(), id);

                }
            } else if (requestCode == 8902) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    twitter4j.Location woeid = (twitter4j.Location) intent.getSerializableExtra("Location");
                    int id = woeid.getWoeid();
                    // The location's id is stored as a string, then trends are reloaded for it.
                    PreferenceKey.TrendRocation.setStringValue("" + id);
                    loadTrends();
                }
            } else if (requestCode == 8899) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    ArrayList<String> res = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (res != null && res.size() > 0) {
                        showSpeechInputChoices(res);
                    }
                }
            } else if (requestCode == 8889) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    String title = intent.getStringExtra("Title");
                    String pkg = intent.getStringExtra("PackageName");
                    String cmp = intent.getStringExtra("ComponentName");
                    showShareSlotNameDialog(title, pkg, cmp);
                }
            } else if (requestCode == 8904) {
                if (resultCode == Activity.RESULT_OK) {
                    StringUtils.deleteFile(fileUri);
                    addAttachment(fileUri);
                    updatePanelVisibility();
                    EditText view = getPostEditText();
                    if (view != null) {
                        focusInput(view, 300, false);
                    }
                }
                // fileUri is cleared on every result, cancel included, so a later capture never
                // reuses it.
                fileUri = null;
            } else if (requestCode == 8887) {
                if (resultCode == Activity.RESULT_OK) {
                    StringUtils.deleteFile(fileUri);
                    addAttachment(fileUri);
                    updatePanelVisibility();
                    EditText view = getPostEditText();
                    if (view != null) {
                        focusInput(view, 300, false);
                    }
                }
                // fileUri is cleared on every result, cancel included, so a later capture never
                // reuses it.
                fileUri = null;
            } else if (resultCode == Activity.RESULT_OK && requestCode == 5) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = intent.getData();
                        addAttachment(uri);
                        updatePanelVisibility();
                        EditText view = getPostEditText();
                        if (view != null) {
                            focusInput(view, 300, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = intent.getData();
                        addAttachment(uri);
                        updatePanelVisibility();
                        EditText view = getPostEditText();
                        if (view != null) {
                            focusInput(view, 300, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 8901) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    String text = intent.getStringExtra("replace_key");
                    if (text != null && text.length() > 0) {
                        EditText view = getPostEditText();
                        final Editable e = view.getText();
                        // The returned text goes in front of the current post text. The caret
                        // moves to the end.
                        e.insert(0, text);
                        view.setText(e);
                        view.setSelection(e.length());
                        focusInput(view, 300, false);
                    }
                }
            } else if (requestCode == 8888) {
                // Clears the pending flag on any result. insertMention runs even on cancel, with a
                // null user, so only the keyboard comes back.
                mentionPending = false;
                twitter4j.User mentionUser = null;
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    mentionUser = (twitter4j.User) intent.getSerializableExtra("User");
                }
                insertMention(mentionUser, true);
            } else if (requestCode == 8897) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    twitter4j.User user = (twitter4j.User) intent.getSerializableExtra("User");
                    EditText view = getPostEditText();
                    if (view != null) {
                        final Editable editable = view.getText();
                        editable.append("@").append(user.getScreenName()).append(" ");
                        view.setText(editable.toString());
                        view.setSelection(editable.length());
                        // Appends "@name " at the end, then shows the keyboard after 350 ms.
                        handler2.postDelayed(new ShowSoftInputPosted(this), 350);
                    }
                }
            } else if (requestCode == 8900) {
                if (resultCode == Activity.RESULT_OK) {
                    String text = intent.getStringExtra("replace_key");
                    if (text != null && text.length() > 0) {
                        EditText view = getPostEditText();
                        // Launcher screens send the text to the current launcher item instead of
                        // editing a box. The command-line launcher also closes afterwards.
                        if (this instanceof CommandLineLauncherActivity) {
                            sendLauncherText(getCurrentLauncherItem(), text);
                            finish();
                        } else if (this instanceof LauncherGridActivity) {
                            sendLauncherText(getCurrentLauncherItem(), text);
                        } else if (view != null) {
                            int s = view.getSelectionStart();
                            int e = view.getSelectionEnd();
                            final Editable editable = view.getText();
                            // A selection (s < e) is replaced. Otherwise the text goes in at the
                            // caret.
                            if (s < e) {
                                editable.replace(s, e, text);
                            } else {
                                editable.insert(s, text);
                            }
                            view.setText(editable);
                            // The caret moves to just after the inserted text. For example, s = 3
                            // with "abc" puts it at 6.
                            if (s >= 0) {
                                view.setSelection(s + text.length());
                            }
                            focusInput(view, 300, false);
                        } else {
                            sendLauncherText(getCurrentLauncherItem(), text);
                        }
                    } else if (isEvernoteEnabled()) {
                        finish();
                    }
                }
            } else if (requestCode == 8896) {
                if (resultCode == Activity.RESULT_OK && intent != null && contextItem != null) {
                    PostItem m = contextItem;
                    try {
                        Uri uri = intent.getData();
                        String imagePath = uri.toString();
                        settings.putChangeIcon(m.getAuthorId(), imagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // contextItem is cleared on every result, so a stale item is never reused for the
                // next pick.
                contextItem = null;
            } else if (requestCode == 8890) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Account account = (Account) intent.getSerializableExtra("User");
                    PostItem m = (PostItem) intent.getSerializableExtra("Message");
                    if (account != null) {
                        Twitter twitter = AppHelper.getInstance2().createTwitter(this, account.getId());
                        if (twitter != null) {
                            if (settings.getPrefBool(PreferenceKey.MENU_RETWEET_CONFIRM)) {
                                // A confirmation-enabled retweet goes through the confirm path.
                                // Otherwise the retweet is sent directly.
                                confirmRetweet(twitter, m.getId3(), m, PreferenceKey.MENU_RETWEET_CONFIRM, null, 0, null);
                            } else {
                                runRetweetTask(twitter, m.getId3(), m, null,
                                        536870912, null);
                            }
                        }
                    }
                }
            } else if (requestCode == 8903) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        chooseSaveFolder(uri);
                    }
                }
            } else if (requestCode == 8898) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Account account = (Account) intent.getSerializableExtra("User");
                    PostItem m = (PostItem) intent.getSerializableExtra("Message");
                    if (account != null) {
                        Twitter twitter = AppHelper.getInstance2().createTwitter(this, account.getId());
                        if (twitter != null) {
                            if (settings.getPrefBool(PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM)) {
                                showFavoriteDialogWithFlag(twitter, m, PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM, false);
                            } else {
                                routeTweetAction(twitter, m, true, true, false);
                            }
                        }
                    }
                }
            } else if (requestCode == 8905) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Account account = (Account) intent.getSerializableExtra("User");
                    PostItem m = (PostItem) intent.getSerializableExtra("Message");
                    if (account != null) {
                        Twitter twitter = AppHelper.getInstance2().createTwitter(this, account.getId());
                        if (twitter != null) {
                            if (settings.getPrefBool(PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM)) {
                                showFavoriteDestroyDialogWithCheck(twitter, m, PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM);
                            } else {
                                dispatchTweetAction(twitter, m);
                            }
                        }
                    }
                }
            } else if (requestCode == 2) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    if (this instanceof HelloSample) {
                        // Runs at minimum priority on a separate thread, before the picked item is
                        // launched.
                        Thread t = new Thread(new RestoreInfoTask(this));
                        t.setPriority(Thread.MIN_PRIORITY);
                        t.start();
                    }
                    LauncherItem item = (LauncherItem) intent.getSerializableExtra("ITEM");
                    LauncherHelper.launchItem(this, item);
                }
            } else if (requestCode == 1054 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    String jsonArray = intent.getStringExtra("PostAccountListJson");
                    long id = intent.getLongExtra("FollowUserId", -1L);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new PostAccountListTokenA(this).getType();
                        List<PostAccount> list = gson.fromJson(jsonArray, type);
                        // Starts one follow task per chosen account, all for the same target id.
                        for (PostAccount postAccount : list) {
                            new UserActionTask(this).execute("followById", "" + id, "" + postAccount.getUserNum());
                        }
                    }
                }
            } else if (requestCode == 172 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    try {
                        String jsonArray = intent.getStringExtra("PostAccountListJson");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Gson gson = new Gson();
                            java.lang.reflect.Type type = new PostAccountListTokenB(this).getType();
                            List<PostAccount> list = gson.fromJson(jsonArray, type);
                            // The JSON is saved before the list size is checked. An empty list
                            // then resets the saved value to "".
                            PreferenceKey.MULTI_TIMELINE_ID_STR.setString(TwitterPostBaseActivity.this, jsonArray);
                            if (list.size() > 0) {
                                Intent intent2 = new Intent();
                                intent2.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                                intent2.putExtra("Type", "getHomeTimelineMulti");
                                intent2.putExtra("MultiPostAccountList", jsonArray);
                                startActivity(intent2);
                            } else {
                                PreferenceKey.MULTI_TIMELINE_ID_STR.setString(TwitterPostBaseActivity.this, "");
                            }
                        } else {
                            PreferenceKey.MULTI_TIMELINE_ID_STR.setString(TwitterPostBaseActivity.this, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 8895 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    String text = intent.getStringExtra("Text") + " ";
                    EditText view = getPostEditText();
                    if (view != null) {
                        view.setText(text);
                        view.setSelection(text.length());
                        focusInput(view, 450, false);
                    }
                }
            } else if (requestCode == 8894 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    try {
                        String jsonArray = intent.getStringExtra("PostAccountListJson");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            settings.setPrefString(PreferenceKey.MULTI_POST_USERS_STR, jsonArray);
                            AppHelper.showNotification(TwitterPostBaseActivity.this, getString(R.string.toast_multi_post_setting), Toast.LENGTH_LONG);
                        } else {
                            settings.setPrefString(PreferenceKey.MULTI_POST_USERS_STR, "");
                        }
                        updatePostHint();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 8891 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    try {
                        String jsonArray = intent.getStringExtra("PostAccountListJson");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            SpannableStringBuilder orig = (SpannableStringBuilder) getPostEditText().getText();
                            Gson gson = new Gson();
                            java.lang.reflect.Type type = new PostAccountListTokenC(this).getType();
                            List<PostAccount> list = gson.fromJson(jsonArray, type);
                            // Posts the current text from every chosen account. The account JSON
                            // is stored only after the post call returns.
                            post(orig.toString(), false, false, true, false, list, true, false);
                            PreferenceKey.MULTI_LAST_POST_ID_STR.setString(TwitterPostBaseActivity.this, jsonArray);
                        } else {
                            PreferenceKey.MULTI_LAST_POST_ID_STR.setString(TwitterPostBaseActivity.this, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 8893 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    try {
                        String jsonArray = intent.getStringExtra("PostAccountListJson");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Gson gson = new Gson();
                            java.lang.reflect.Type type = new PostAccountListTokenD(this).getType();
                            List<PostAccount> list = gson.fromJson(jsonArray, type);
                            showSlotNameDialog(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    twitter4j.UserList userList = (twitter4j.UserList) intent.getSerializableExtra("UserList");
                    showUserListEditDialog(userList, this, null, -1);
                }
            } else if (requestCode == 1013 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    twitter4j.UserList userList = (twitter4j.UserList) intent.getSerializableExtra("UserList");
                    long memberId = intent.getLongExtra("UserLongId", -1);
                    Thread th = new Thread(new AddListMemberTask(this, memberId, userList.getId()));
                    th.start();
                }
            } else if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    twitter4j.UserList userList = (twitter4j.UserList) intent.getSerializableExtra("UserList");
                    deleteListById(userList.getId());
                }
            } else if (requestCode == 8892 && resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    twitter4j.UserList userList = (twitter4j.UserList) intent.getSerializableExtra("UserList");
                    HomeSlot slot = new HomeSlot(HomeSlot.TYPE_TWITTERLIST);
                    String screenName = userList.getUser().getScreenName();
                    long id = userList.getId();
                    slot.setTwitterListId(String.valueOf(id));
                    slot.setOwnScreenName(screenName);
                    // A new list slot always starts with a count of 20.
                    slot.setCount(20);
                    slot.setListName(userList.getName());
                    StringUtils.saveHomeSlot(this, slot);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyHomeSlot(HomeSlot slot) {
    }

    /**
     * The popup is shown only on the call that creates it, and only when count > 100. Later calls
     * just update it. The badge text is set every time.
     */
    private void showCountPopup(int count) {
        if (popupWindow == null) {
            popupWindow = createCountPopup();
            if (count > 100) {
                View contentView = getContentView();
                if (contentView == null) {
                    popupWindow.showAsDropDown(getPostEditText(), 0, 0);
                } else {
                    // A -50 y offset lifts the popup above the bottom edge of the content view.
                    popupWindow.showAsDropDown(contentView, 0, -50);
                }
            }
        } else {
            popupWindow.update();
        }
        lengthBadge.setText("" + count);
    }

    /**
     * Also assigns lengthBadge, so this must run before showCountPopup sets the badge text.
     */
    private PopupWindow createCountPopup() {
        LinearLayout linear = (LinearLayout) getLayoutInflater().inflate(R.layout.popup_text, null);
        lengthBadge = (TextView) linear.findViewById(R.id.textview);
        PopupWindow popup = new PopupWindow(this);
        popup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setContentView(linear);
        return popup;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nop
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nop
    }

    public TextView getCounterView() {
        return null;
    }


    public void openFlickr() {
        if (HamoooooonApplication.getInstance().isExternalServiceAuthorized()) {
            String userId = HamoooooonApplication.getInstance().getExternalServiceUserName();
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
            intent.putExtra("Type", "Flickr.PhotoList");
            intent.putExtra("FlickrUserId", userId);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.flickr.FlickrjAndroidSampleActivity");
            startActivity(intent);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        final int saveLength;
        // contextName holds the last text handled. An unchanged text is skipped, including the
        // repeat callback that setText triggers.
        if (contextName == null || !contextName.toString().equals(text)) {
            if (contextName == null) {
                // On the first call there is no earlier length, so that change never counts as a
                // deletion.
                saveLength = -1;
            } else {
                saveLength = contextName.length();
            }
            contextName = text;

            boolean isDeleted = false;
            if (saveLength >= 0 && saveLength > text.length()) {
                isDeleted = true;
            }
            final TextView counterView = getCounterView();
            int length = s.length();
            // Deleting down to an empty box drops the selected reply target and its pending id.
            if (isDeleted && length == 0) {
                selectPost((PostItem) null);
                pendingId = -1;
            }
            int accountNumber = AppHelper.getCurrentNumber(this);
            // Offers mention completion when the last two typed characters are '@' and one of
            // [A-Za-z0-9_]. For example, typing "hi @a" (length 5) has '@' at index 3. This
            // happens only for local feeds, never on deletions, and only if the mode is on.
            if (!isDeleted && length >= 2 && FeedTypes.isLocalFeed(accountNumber) && s.charAt(length - 2) == '@') {
                char c = s.charAt(length - 1);
                if (('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z') || ('0' <= c && c <= '9') || c == '_') {
                    if (HamoooooonApplication.getInstance().getPrefBool(PreferenceKey.MentionAutoComplete)) {
                        showReplyDialog(c);
                    }
                }
            }

            // attachments count as extra characters
            if (hasAttachments()) {
                // Adds 24 (4 * 6) when there are attachments. For example, 30 typed characters
                // with an attachment count as 54.
                length += 4 * 6;
            }
            if (counterView != null) {
                // The counter appears only above 40. folderNumber caches the last shown value, so
                // the text is set only when it changes.
                if (length > 40) {
                    if (counterView.getVisibility() != View.VISIBLE) {
                        counterView.setVisibility(View.VISIBLE);
                    }
                    if (folderNumber == null || folderNumber.intValue() != length) {
                        counterView.setText("" + length);
                        folderNumber = length;
                    }
                } else {
                    if (counterView.getVisibility() != View.GONE) {
                        counterView.setVisibility(View.GONE);
                    }
                }
            } else {
                // ポップアップモード
                try {
                    // With no counter view, a popup shows above 100 and is dismissed and dropped
                    // at or below it.
                    if (length > 100) {
                        showCountPopup(length);
                    } else {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a failure the popup is dropped, so the next change builds a new one.
                    popupWindow = null;
                }
            }
        }
    }

    public static void copyToClipboard(Context ctx, String textConverted) {
        // A null text does nothing: no toast, no clipboard change.
        if (textConverted != null) {
            AppHelper.showNotification(ctx, "Copy:" + textConverted, Toast.LENGTH_LONG);
        }
        if (textConverted != null) {
            ClipboardManager clipboardManager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(textConverted);
        }

    }

    public View getExtraPanelView() {
        return null;
    }

    protected void updatePanelVisibility() {
        EditText view = getPostEditText();
        int count = 0;
        if (view != null) {
            Editable editable = view.getText();
            if (editable != null) {
                count = editable.length();
            }
        }
        View panel = getExtraPanelView();
        if (panel != null) {
            int visible = panel.getVisibility();
            // In Hidden mode, pendingReload latches true once there is text, or attachments while
            // the title is shown. Nothing here sets it false; only togglePanel hides the panel
            // again.
            if (AppPreferences.getPostButtonMode(TwitterPostBaseActivity.this) == DisplayMode.Hidden) {
                if (!settings.pendingReload && count > 0) {
                    settings.pendingReload = true;
                }
                if (!settings.pendingReload && hasAttachments()) {
                    if (!hideTitle) {
                        settings.pendingReload = true;
                    }
                }
                if (settings.pendingReload) {
                    if (visible != View.VISIBLE) {
                        panel.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (visible != View.GONE) {
                        panel.setVisibility(View.GONE);
                    }
                }
            } else {
                // Every other mode always shows the panel.
                if (visible != View.VISIBLE) {
                    panel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A null show toggles the current state. Outside Hidden mode the panel is always forced shown.
     */
    protected void togglePanel(Boolean show) {
        View panel = getExtraPanelView();
        if (panel != null) {
            if (AppPreferences.getPostButtonMode(TwitterPostBaseActivity.this) != DisplayMode.Hidden) {
                show = true;
            } else if (show == null) {
                if (panel.getVisibility() == View.GONE) {
                    show = true;
                } else {
                    show = false;
                }
            }
            // Acts only when the panel's state differs from the requested one. So onPostPopdown
            // runs only on a real change.
            if (panel.getVisibility() == View.GONE ? show.booleanValue() : !show.booleanValue()) {
                if (show) {
                    panel.setVisibility(View.VISIBLE);
                    settings.pendingReload = true;
                    EditText view = getPostEditText();
                    view.requestFocus();
                    // Requests the keyboard 100 ms after the box takes focus.
                    handler2.postDelayed(new ShowSoftInputOnResume(this), 100);
                } else {
                    panel.setVisibility(View.GONE);
                    settings.pendingReload = false;
                    EditText view = getPostEditText();
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                onPostPopdown();
            }
        }
    }

    /**
     * Fields are nulled after removal, so a second call does nothing. The network listener is
     * removed only when both it and its manager exist.
     */
    public void stopLocationUpdates() {
        cancelRefreshTimer();

        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        locationManager = null;

        if (networkLocationManager != null && fallbackLocationListener != null) {
            networkLocationManager.removeUpdates(fallbackLocationListener);
        }
        fallbackLocationListener = null;
        networkLocationManager = null;
    }

    boolean isReplyDisabled(long id) {
        return false;
    }

    /**
     * A cancelled timer is dropped, so repeat calls do nothing.
     */
    void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Each call starts a new thread, so repeated calls can geocode concurrently.
     */
    void fetchLocation(Location location, Runnable r) {
        Thread t = new Thread(new GeocodeLocationTask(this, location, r));
        t.start();
    }

    /**
     * Each start first stops any earlier registration so listeners and timers do not pile up. GPS
     * is preferred and the network provider is the fallback. A one-shot 20-second timer is armed
     * alongside the request.
     */
    public void startLocationUpdates() {
        if (locationManager != null) {
            stopLocationUpdates();
        }
        // Acquire a reference to the system Location Manager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        {
            AppHelper.showNotification(getActivity(), getString(R.string.start_locationgmanager_toast), 1);
        }

        String provider = null;

        boolean isGPSEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Get the network status
        boolean isNetworkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (isGPSEnabled) {
            //GPSを優先
            provider = LocationManager.GPS_PROVIDER;
        } else if (isNetworkEnabled) {
            //GPSが使えなければネットワーク
            provider = LocationManager.NETWORK_PROVIDER;
        }

        if ((provider != null) && provider.length() > 0) {
            // Register the listener with the Location Manager to receive location
            // updates
            OpenMapTimerTask task = new OpenMapTimerTask(this);
            // A replaced Timer keeps its thread and pending task unless cancelled, so the old one
            // is cancelled before a new one is assigned.
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            //**region Timerのstart
            refreshTimer = new Timer("locationtimer");

            // This fires once after 20 000 ms unless onLocationChanged cancels it first.
            refreshTimer.schedule(task, TimeUnit.SECONDS.toMillis(20));
            //*endregion

            locationManager.requestLocationUpdates(provider, 0, 0, this);
            lastLocation = null;
            // The extra network listener is registered only when both providers are enabled. When
            // only the network provider is enabled, the main request already uses it.
            if (isNetworkEnabled && isGPSEnabled) {
                //GPSとネットワークが出来る時はダミーのネットワークを準備しておく
                fallbackLocationListener = new NetworkLocationListener(this);
                networkLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                networkLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, fallbackLocationListener);
            }
        } else {
            // No provider is enabled, so no timer is armed and no listener is registered.
            stopLocationUpdates();
            AppHelper.showNotification(this, "not enabled provider ", 0);
        }
    }

    /**
     * The first fix received wins; the provider status callbacks below take no action.
     */
    public void onLocationChanged(Location location) {
        // 座標変更したらそこの地図をMapViewActivityで開く
        AppHelper.showNotification(this,
                "Location Changed!  \n latitude = " + location.getLatitude() + " longitude = " +
                        location.getLongitude(), 0);

        // The timer is cancelled and updates stopped before the map opens, so the 20-second task
        // from startLocationUpdates does not also run and later fixes do not open more maps.
        cancelRefreshTimer();
        stopLocationUpdates();

        Intent intent = new Intent();
        // The target is named by string, so renaming or moving MapViewActivity breaks this at run
        // time, not at compile time.
        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MapViewActivity");
        intent.putExtra("Location", location);
        startActivity(intent);
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
        switch (status) {
            case LocationProvider.OUT_OF_SERVICE:

                break;
        }
    }

    public void onProviderEnabled(String provider) {
    }

    public void onProviderDisabled(String provider) {
    }

    /**
     * Posts are handled in three ways. Tumblr posts go through with a null Twitter. Direct
     * messages toggle a filter in the per-user store without asking for confirmation. Other posts
     * use the current Twitter instance. The same preference gates confirmation here and in
     * unfavoritePost.
     */
    void favoritePost(PostItem item) {

        boolean confirm = settings.getPrefBool(PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM);
        if (item.isTumblrPost()) {
            if (confirm) {
                showFavoriteDestroyDialogWithCheck(null, item, PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM);
            } else {
                dispatchTweetAction((Twitter) null, item);
            }
        } else if (item.isDm()) {
            // The helper is closed before onAccountChanged, so the refresh runs with the toggle
            // already stored.
            DirectMessageDbHelper dbHelper = DirectMessageDbHelper.openForUser(this, getUserIdFromIntent());
            dbHelper.toggleFilter(item.getId3());
            dbHelper.close();
            onAccountChanged();
        } else {
            Twitter twitter = AppHelper.getInstance2().getTwitter(this);

            if (confirm) {
                showFavoriteDestroyDialogWithCheck(twitter, item, PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM);
            } else {
                dispatchTweetAction(twitter, item);
            }


        }
    }

    /**
     * This mirrors favoritePost, including the direct-message filter toggle, but the non-confirm
     * path goes through routeTweetAction.
     */
    void unfavoritePost(PostItem item) {
        boolean confirm = settings.getPrefBool(PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM);
        if (item.isTumblrPost()) {
            if (confirm) {
                showFavoriteDialogWithCheck(null, item, PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM);
            } else {
                routeTweetAction(null, item, true, true, true);
            }
        } else if (item.isDm()) {
            DirectMessageDbHelper dbHelper = DirectMessageDbHelper.openForUser(this, getUserIdFromIntent());
            dbHelper.toggleFilter(item.getId3());
            dbHelper.close();
            onAccountChanged();
        } else {
            Twitter twitter = AppHelper.getInstance2().getTwitter(this);
            if (confirm) {
                showFavoriteDialogWithCheck(twitter, item, PreferenceKey.DISPLAY_MENU_FAVORITE_CONFIRM);
            } else {
                routeTweetAction(twitter, item, true, true, true);
            }
        }
    }


    /**
     * Any null, empty or non-numeric preference value is logged and the default of 20 is returned.
     */
    public int getAutoMentionCount() {
        int count = 20;
        try {
            count = Integer.parseInt(PreferenceKey.AUTO_MENTION_COUNT.getString(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    Status postStatusWithLocation(Twitter twitter, StatusUpdate update) throws TwitterException {
        // This local shadows the lastLocation field: the geotag comes from the application-wide
        // last location, not from this activity's updates. With no known location the update is
        // sent without coordinates.
        Location lastLocation = HamoooooonApplication.getInstance().getLastLocation();
        if (lastLocation != null) {
            GeoLocation geoLocation = new GeoLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
            update.setLocation(geoLocation);
        }
        return twitter.updateStatus(update);
    }

    /**
     * A single id and text are wrapped as one-element lists for showFolderPicker.
     */
    void handleIdAndText(long id, String s) {
        List<Long> ids = new ArrayList<Long>();
        ids.add(id);
        List<String> texts = new ArrayList<String>();
        texts.add(s);
        showFolderPicker(ids, texts);
    }

    MenuItem addMentionJumpItem(Menu menu, AppNetUser user, String name)
    {

        Gson gson = new Gson();
        MenuItem item2 = menu.add(0, 1023, 0,
                String.format(getString(R.string.mention_jump), "@" + name));
        Intent intent2 = new Intent();
        intent2.putExtra("AppNet", true);
        intent2.putExtra("id", "@"+name);
        // UserJson is added only when a user object is given; the id extra is always "@" plus the
        // name.
        if (user != null) {
            intent2.putExtra("UserJson", gson.toJson(user));
        }
        item2.setIntent(intent2);

        return item2;
    }

    public boolean isCustomMode() {
        return false;
    }

    public List<MenuEntry> collectLinks(
            PostItem originalMessage, List<String> igLinks) {
        List<MenuEntry> links = new ArrayList<MenuEntry>();

        MediaEntity[] mediaEntities = null;
        if (originalMessage != null && originalMessage.getTweet() != null
                && originalMessage.getTweet().getMediaEntities() != null) {
            mediaEntities = originalMessage.getTweet().getMediaEntities();
        }
        // The entity path is taken only when the URL entity array is non-null and either it or the
        // media entity array has entries. Otherwise the text is scanned, and that branch reads
        // originalMessage without a null check, so callers pass a non-null message.
        if (originalMessage != null
                && originalMessage.getUrlEntities() != null
                && (originalMessage.getUrlEntities().length > 0 || (
                mediaEntities != null && mediaEntities.length > 0))
                ) {
            for (URLEntity u : originalMessage.getUrlEntities()) {
                if (u.getExpandedURL() != null) {

                    String s = u.getExpandedURL().toString();
                    if (igLinks != null) {
                        // Only these two http prefixes count, and the test is a substring match.
                        // Matches are collected only when the caller passes a list.
                        if (s.contains("http://instagram.com/p/")
                                || s.contains("http://instagr.am/p/")) {
                            igLinks.add(s);
                        }
                    }
                    // A non-null expansion is listed in place of the short form. For media hosts
                    // an extra item keeps the original URL alongside it.
                    String tmp = StringUtils.expandUrl(s);
                    if (tmp != null) {
                        TextMenuItem item = new TextMenuItem(tmp);
                        links.add(item);
                        if (AppConfig.isMediaHost(tmp)) {
                            ExpandUrlMenuItem item2 = new ExpandUrlMenuItem(this, tmp);
                            item2.setOriginalUrl(s);
                            links.add(item2);


                        }
                    } else {
                        TextMenuItem item = new TextMenuItem(s);
                        links.add(item);
                        if (u.getExpandedURL() != null) {
                            String tmp2 = u.getExpandedURL().toString();
                            if (AppConfig.isMediaHost(tmp2)) {
                                ExpandUrlMenuItem item2 = new ExpandUrlMenuItem(this, s);
                                links.add(item2);
                            }
                        }
                    }
                } else if (u.getURL() != null) {
                    TextMenuItem item = new TextMenuItem(u.getURL().toString());
                    links.add(item);

                }
            }
        } else {
            // For Evernote posts the HTML text, when present, is scanned as is, markup included.
            // Otherwise the raw text is reduced to plain text with Html.fromHtml.
            String text = originalMessage.getRawText();
            if (originalMessage.isEvernote()) {
                if (originalMessage.getHtmlText() != null) {
                    text = originalMessage.getHtmlText();
                } else {
                    text = Html.fromHtml(text).toString();
                }
            }
            Matcher m = AppHelper.URL_PATTERN.matcher(text);
            while (m.find()) {
                String item = m.group();
                String url = StringUtils.expandUrl(item);
                if (url != null) {
                    TextMenuItem item2 = new TextMenuItem(url);
                    links.add(item2);
                    if (AppConfig.isMediaHost(url)) {
                        ExpandUrlMenuItem item3 = new ExpandUrlMenuItem(this, url);
                        item3.setOriginalUrl(item);
                        links.add(item3);

                    }
                } else {

                    TextMenuItem item2 = new TextMenuItem(item);
                    links.add(item2);
                    // Only in this branch is the media-host check guarded, and a failure there
                    // still leaves the plain link listed.
                    try {
                        if (AppConfig.isMediaHost(item)) {
                            ExpandUrlMenuItem item3 = new ExpandUrlMenuItem(this, item);
                            links.add(item3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Entity links are appended after the pattern matches; any repeats are dropped by the
            // de-duplication below.
            for (String el : originalMessage.getEntityLinks()) {
                TextMenuItem item2 = new TextMenuItem(el);
                links.add(item2);
            }
        }
        // Media entity URLs are appended in both paths, after all other links.
        if (mediaEntities != null) {
            for (MediaEntity m : mediaEntities) {
                if (m.getExpandedURL() != null) {
                    String url = m.getExpandedURL().toString();
                    TextMenuItem item2 = new TextMenuItem(url);
                    links.add(item2);
                }
            }
        }

        //uniqueを取る
        Set<String> set = new HashSet<String>();
        List<MenuEntry> sorted = new ArrayList<MenuEntry>();

        for (MenuEntry link : links) {
            if (!set.contains(link.getMenuKey())) {
                sorted.add(link);
                set.add(link.getMenuKey());
            }
        }
        return sorted;

    }

    /**
     * "copy json" is always offered. "View website" is skipped inside WebViewActivity. Tweeting
     * goes direct with one account, through a submenu with several, and is left out with none. The
     * tag submenus appear only when a Feedly account resolves, and the "create new tag" entry is
     * always among them.
     */
    void addFeedlyMenuItems(ContextMenu menu, PostItem item) {
        MenuItem item0 = menu.add(0, 1049, 0, "copy json");
        Intent intent0 = new Intent();
        intent0.putExtra("CopyString", item.toJson());
        item0.setIntent(intent0);
        if (!(this instanceof WebViewActivity)) {
            // 1032 is reused for several URL-opening items; each carries its own URL extra.
            MenuItem item2 = menu.add(0, 1032, 0, "View website");
            Intent intent2 = new Intent();
            intent2.putExtra("URL", item.getPermalink());

            intent2.putExtra("FeedlyEntryViewWebSite", true);
            // FeedlyMark is set only for unread entries, so viewing the site can mark them.
            if (item.isUnread()) {
                intent2.putExtra("FeedlyMark", true);

            }
            item2.setIntent(intent2);
        }

        if (item.isUnread()) {
            MenuItem item2 = menu.add(0, R.string.feedly_mark_entry, 0, getString(R.string.feedly_mark_entry));
            Intent intent2 = new Intent();
            item2.setIntent(intent2);
        } else {
            MenuItem item2 = menu.add(0, R.string.feedly_unread_entry, 0, getString(R.string.feedly_unread_entry));
            Intent intent2 = new Intent();
            item2.setIntent(intent2);
        }
        List<Account> hamtterUserList = AppHelper.getAccounts(this, false);
        if (hamtterUserList != null && hamtterUserList.size() > 0) {
            if (hamtterUserList.size() == 1) {
                MenuItem item2 = menu.add(0, R.string.feedly_to_tweet, 0, getString(R.string.feedly_to_tweet));
                Intent intent2 = new Intent();
                intent2.putExtra("HamtterUser", hamtterUserList.get(0));
                item2.setIntent(intent2);
            } else {
                SubMenu sub = menu.addSubMenu(R.string.feedly_to_tweet);
                for (Account hamtterUser : hamtterUserList) {
                    MenuItem item2 = sub.add(0, R.string.feedly_to_tweet, 0, "@" + hamtterUser.getName());
                    Intent intent2 = new Intent();
                    intent2.putExtra("HamtterUser", hamtterUser);
                    item2.setIntent(intent2);
                }
            }
        }

        menu.add(0, R.string.feedly_to_facebook, 0, getString(R.string.feedly_to_facebook));
        FeedlyAccount feedlyAccount = resolveFeedlyAccount();
        if (feedlyAccount != null) {
            FeedlyPrefs feedlyPrefs = new FeedlyPrefs(this, feedlyAccount);
            List<FeedlyTag> tags = feedlyPrefs.getTags();
            List<FeedlyTag> forAddition = new ArrayList<FeedlyTag>();
            List<FeedlyTag> forRemoval = new ArrayList<FeedlyTag>();
            if (tags != null && tags.size() > 0) {
                for (FeedlyTag t : tags) {
                    // Tags not on the item are offered for addition only if they have a label.
                    // Tags already on the item are offered for removal whatever their label.
                    if (!item.hasTag(t)) {
                        if (t.label != null) {
                            forAddition.add(t);
                        }
                    } else {
                        forRemoval.add(t);
                    }
                }
                if (forAddition.size() > 0) {
                    SubMenu addSub = menu.addSubMenu(R.string.feedly_add_tag);
                    MenuItem addItem = addSub.add(0, R.string.feedly_add_tag, 0, getString(R.string.create_new_feedlytag));
                    Intent addIntent = new Intent();
                    addIntent.putExtra("NewTag", true);
                    addItem.setIntent(addIntent);

                    for (FeedlyTag t : forAddition) {
                        MenuItem item2 = addSub.add(0, R.string.feedly_add_tag, 0, "tag:" + t.label);
                        Intent intent2 = new Intent();
                        intent2.putExtra("FeedlyTag", t);
                        item2.setIntent(intent2);

                    }
                } else {
                    SubMenu addSub = menu.addSubMenu(R.string.feedly_add_tag);
                    MenuItem addItem = addSub.add(0, R.string.feedly_add_tag, 0, getString(R.string.create_new_feedlytag));
                    Intent addIntent = new Intent();
                    addIntent.putExtra("NewTag", true);
                    addItem.setIntent(addIntent);
                }
                if (forRemoval.size() > 0) {
                    SubMenu removeSub = menu.addSubMenu(R.string.feedly_remove_tag);
                    for (FeedlyTag t : forRemoval) {
                        MenuItem item2 = removeSub.add(0, R.string.feedly_remove_tag, 0, "tag:" + t.label);
                        Intent intent2 = new Intent();
                        intent2.putExtra("FeedlyTag", t);
                        item2.setIntent(intent2);

                    }
                }

            } else {
                SubMenu addSub = menu.addSubMenu(R.string.feedly_add_tag);
                MenuItem addItem = addSub.add(0, R.string.feedly_add_tag, 0, getString(R.string.create_new_feedlytag));
                Intent addIntent = new Intent();
                addIntent.putExtra("NewTag", true);
                addItem.setIntent(addIntent);
            }
        }
    }

    public boolean isSearchMode() {
        return getIntent().getBooleanExtra("isSearch", false);
    }

    /**
     * In search mode the unsubscribe item and the category submenus are left out.
     */
    void addFeedMenuItems(ContextMenu menu, PostItem item) {
        boolean isSearched = isSearchMode();
        {
            MenuItem item2 = menu.add(0, R.string.feedly_follow_feed, 0, getString(R.string.feedly_follow_feed));
            Intent intent2 = new Intent();
            item2.setIntent(intent2);
        }
        {
            if (!isSearched) {
                MenuItem item2 = menu.add(0, R.string.feedly_unsubscribe_feed, 0, getString(R.string.feedly_unsubscribe_feed));
                Intent intent2 = new Intent();
                item2.setIntent(intent2);
            }
        }
        {
            menu.add(0, R.string.menu_feedly_feed_stream, 0, getString(R.string.menu_feedly_feed_stream));
        }

        FeedlyFeed feed = item.getFeedlyFeed();
        if (!isSearched)
        {
            FeedlyAccount feedlyAccount = resolveFeedlyAccount();
            if (feedlyAccount != null) {
                FeedlyPrefs feedlyPrefs = new FeedlyPrefs(this, feedlyAccount);
                List<FeedlyCategory> tags = feedlyPrefs.getCategories();
                List<FeedlyCategory> forAddition = new ArrayList<FeedlyCategory>();
                List<FeedlyCategory> forRemoval = new ArrayList<FeedlyCategory>();
                if (tags != null && tags.size() > 0) {
                    for (FeedlyCategory t : tags) {
                        forAddition.add(t);
                    }
                    // forAddition.remove relies on FeedlyCategory equality. Every category on the
                    // feed goes to the removal list, even one missing from the stored category
                    // list.
                    if (feed.categories != null) {
                        for (FeedlyCategory t : feed.categories) {
                            forAddition.remove(t);
                            forRemoval.add(t);
                        }
                    }

                    SubMenu addSub = menu.addSubMenu(R.string.feedly_add_category);
                    MenuItem addItem = addSub.add(0, R.string.feedly_add_category, 0, R.string.feedly_create_new_category);
                    Intent addIntent = new Intent();
                    addIntent.putExtra("NewCategory", true);
                    addItem.setIntent(addIntent);
                    for (FeedlyCategory t : forAddition) {
                        MenuItem item2 = addSub.add(0, R.string.feedly_add_category, 0, t.label);
                        Intent intent2 = new Intent();
                        intent2.putExtra("FeedlyCategory", t);
                        item2.setIntent(intent2);

                    }
                    if (forRemoval.size() > 0) {
                        SubMenu removeSub = menu.addSubMenu(R.string.feedly_remove_category);
                        for (FeedlyCategory t : forRemoval) {
                            MenuItem item2 = removeSub.add(0, R.string.feedly_remove_category, 0, t.label);
                            Intent intent2 = new Intent();
                            intent2.putExtra("FeedlyCategory", t);
                            item2.setIntent(intent2);

                        }
                    }
                }
            }
        }
        {

            String title = item.getPermalink();
            if (title != null && title.length() > 0) {
                MenuItem item2 = menu.add(0, 1032, 0, title);
                Intent intent2 = new Intent();
                intent2.putExtra("URL", item.getPermalink());
                item2.setIntent(intent2);
            }

            // The part after the first "feed/" is offered as the RSS address, so "feed/xyz" gives
            // "xyz" and "a/feed/b" gives "b". The feed must be non-null here even in search mode.
            String feedId = feed.getId();
            String prefix = "feed/";
            int index = feedId.indexOf(prefix);
            if (index >= 0) {
                MenuItem item2 = menu.add(0, 1032, 0, getString(R.string.menu_feedly_feed_open_rss));
                Intent intent2 = new Intent();
                intent2.putExtra("URL", feedId.substring(index + prefix.length()));
                item2.setIntent(intent2);

            }
        }
    }

    void addTumblrMenuItems(ContextMenu menu, PostItem item) {
        MenuItem item0 = menu.add(0, 1049, 0, "copy json");
        Intent intent0 = new Intent();
        intent0.putExtra("CopyString", item.toJson());
        item0.setIntent(intent0);

        {
            String size = HamoooooonApplication.getInstance().getPrefString(PreferenceKey.TumblrTimelineImageSize);
            menu.add(0, R.string.tumblr_inline_size, 0, getString(R.string.tumblr_inline_size) + ":" + size);
        }
        List<String> tags = item.getTumblrTags();
        if (tags.size() > 0) {
            Menu tagMenu = menu;
            // Up to three tags are added inline; more go into a submenu whose title carries the
            // count, for example "TAGS(4)". getTumblrTags must not return null.
            if (tags.size() > 3) {
                tagMenu = menu.addSubMenu("TAGS(" + tags.size() + ")");
            }
            for (String tag : tags) {
                MenuItem item2 = tagMenu.add(0, R.string.tumblr_tag_page, 0, "#" + tag);
                Intent intent2 = new Intent();
                intent2.putExtra("Tag", tag);
                item2.setIntent(intent2);
            }
        }
        int count = item.getTumblrLikeCount();
        if (count > 0) {
            {
                menu.add(0, R.string.tumblr_menu_note_label, 0, String.format(getString(R.string.tumblr_menu_note_label), count));
            }
        }
        if (item.getImageUrls().size() > 0) {
            {
                menu.add(0, R.string.tumblr_menu_download_photo, 0, R.string.tumblr_menu_download_photo);
                // The folder submenu lists a default entry, then one entry per subdirectory from
                // listPhotoFiles, then an entry for creating a new folder. Each entry carries its
                // path or flag as an intent extra.
                SubMenu folderMenu = menu.addSubMenu(R.string.download_in_folder);
                folderMenu.add(0, R.string.tumblr_menu_download_photo, 0, "(default)");
                List<File> subDirs = listPhotoFiles();
                for (File f : subDirs) {
                    MenuItem item2 = folderMenu.add(0, R.string.tumblr_menu_download_photo, 0, f.getName());
                    Intent i = new Intent();
                    i.putExtra("DirPath", f.getPath());
                    item2.setIntent(i);
                }
                MenuItem item2 = folderMenu.add(0, R.string.tumblr_menu_download_photo, 0, R.string.make_new_dlfolder);
                Intent i = new Intent();
                i.putExtra("NewFolder", true);
                item2.setIntent(i);
            }
        }
        // One answer gives a direct share item. Several answers give a submenu. Each entry uses
        // the first string of its inner list, so every inner list must be non-empty.
        List<List<String>>  answers = item.getTumblrAnswers();
        if (answers != null) {
            if (answers.size()== 1) {
                MenuItem item2 = menu.add(0, R.string.menu_message_image_share, 0, R.string.menu_message_image_share);
                Intent intent2 = new Intent();
                intent2.putExtra("ImageUrl", answers.get(0).get(0));
                intent2.putExtra("Title", "Tumblr " + item.getDisplayName2() + " post");
                intent2.putExtra("OrgMessage", item);
                item2.setIntent(intent2);
            } else if (answers.size() > 1) {
                SubMenu answerMenu = menu.addSubMenu(R.string.menu_message_image_share);
                for (List<String> ans : answers) {
                    MenuItem item2 = answerMenu.add(0, R.string.menu_message_image_share, 0, ans.get(0));
                    Intent intent2 = new Intent();
                    intent2.putExtra("ImageUrl", ans.get(0));
                    intent2.putExtra("Title", "Tumblr " + item.getDisplayName2() + " post");
                    intent2.putExtra("OrgMessage", item);
                    item2.setIntent(intent2);
                }
            }

        }
        // Only truncated posts get a toggle. When truncation is enabled the menu offers the full
        // text; otherwise it offers shortening.
        if (item.truncated) {
            if (item.truncationEnabled) {
                menu.add(0, R.string.tumblr_menu_text_all_display, 0, R.string.tumblr_menu_text_all_display);
            } else {
                menu.add(0, R.string.tumblr_menu_text_shorten, 0, R.string.tumblr_menu_text_shorten);

            }

        }
        // Editing is offered only for the owner's own Text posts. The enum is compared by
        // identity.
        if (item.isMine(null) && item.getTumblrBlog() == PostType.Text) {
            menu.add(0, R.string.tumblr_menu_edit_post, 0, R.string.tumblr_menu_edit_post);
        }
    }

    void addInstagramMenuItems(ContextMenu menu, PostItem message) {
        {
            MenuItem item = menu.add(0, 1049, 0, "copy json");
            Intent intent = new Intent();
            intent.putExtra("CopyString", message.toJson());
            item.setIntent(intent);
        }

        // Deleting is offered only for the owner's comment; replying is always offered.
        if (message.isMine(null)) {

            MenuItem item = menu.add(0, R.string.delete_instagram_comment, 0, getString(R.string.delete_instagram_comment));
            Intent intent = new Intent();
            intent.putExtra("Message", message);
            item.setIntent(intent);
        }
        {

            menu.add(0, R.string.reply_instagram_comment, 0, getString(R.string.reply_instagram_comment));
        }

    }
	void buildInstagramMenu(ContextMenu menu, PostItem message)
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
			intent.putExtra("ImageUrl", message.instagramComment.getStandardImageUrl());
			intent.putExtra("Title", "Instagram " + message.getDisplayName2() + " post");
			intent.putExtra("OrgMessage", message);
			item_share.setIntent(intent);
		}
	}

	void buildFacebookMenu(ContextMenu menu, PostItem message)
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

	void buildFlickrMenu(ContextMenu menu, PostItem message)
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
		if (message.isMine(null)) {
			MenuItem item_cn = menu.add(Menu.NONE, R.string.menu_item_delete_flickr_photo, Menu.NONE,
					getString(R.string.flickr_remove_comment));
			{
				Intent intent = new Intent();
				intent.putExtra("Message", message);
				item_cn.setIntent(intent);
			}
		}
	}

	void buildTwitterMenu(ContextMenu menu, PostItem message)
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
	boolean active = false;

	/**
	 * Builds the context menu for one timeline entry. `item` drives the header and nearly every
	 * check. When `item_rt` is non-null it adds parallel entries for its author. Most intents
	 * carry `org_item` under "OrgMessage". Entries follow the order of
	 * `settings.contextMenuItems`, and the custom-menu entry closes the list.
	 */
	public void buildContextMenu(ContextMenu menu, PostItem item, PostItem item_rt, PostItem org_item) {
		if(item != null) {
			View v = getLayoutInflater().inflate(R.layout.context_menu_header, null);
			ImageView userPict = (ImageView) v.findViewById(R.id.user_pict);
			TextView text = (TextView)v.findViewById(R.id.user_name);
			ImageView close_pict = (ImageView) v.findViewById(R.id.close_pict);
			close_pict.setOnClickListener(new ContextMenuClickListener(this));

			// Media-preview mode hides the avatar and shows the note's tag string instead of the
			// summary.
			if(allowsMediaPreview()) {
				userPict.setVisibility(View.GONE);
			} else {
				// An avatar load failure is only logged. The header is still attached without it.
				try {
					ImageSource is = item.getAvatarSource();
					// Falls back to the resized avatar URL only when no image source exists and
					// the URL is non-empty.
					if(is == null && item.getResizedAvatarUrl() != null && item.getResizedAvatarUrl().length() > 0) {
						is = new ImageKey(item.getResizedAvatarUrl());
					}
					if(is != null) {
						ImageLoader.getInstance().load(handler2, is, userPict, true, null, true, false, item.getScreenName2());
					} else {
						userPict.setVisibility(View.GONE);
					}
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			if(allowsMediaPreview()){
				text.setText(item.getEvernoteTagString((Context) this));
			} else {
				text.setText(item.getSummaryText());
			}
			menu.setHeaderView(v);
		}
		// Feedly feed items get only the feed entries and return early. They skip the
		// configurable items and the trailing custom-menu entry.
		if(item != null && item.isFeedlyFeed()){
			addFeedMenuItems(menu, item);
			return;
		}
		// `isFacebook` is true for both Facebook posts and Facebook comments. The configured items
		// check this flag rather than the item's own Facebook methods.
		boolean isFacebook = false;
		if(item != null && item.isFeedlyEntry()){
			addFeedlyMenuItems(menu, item);
		} else if(item != null && item.isTumblrPost()) {
			addTumblrMenuItems(menu, item);
		} else if(item != null && item.isInstagramComment()) {
			addInstagramMenuItems(menu, item);
		} else if(item != null && item.isInstagramPost()) {
			buildInstagramMenu(menu, item);
		} else if(item != null && item.isFacebookPost()) {
			buildFacebookMenu(menu, item);
			isFacebook = true;
		} else if(item != null && item.isSourceItem()) {
			buildFlickrMenu(menu, item);
			return;
		} else if(item != null && item.isFacebookComment()) {
			buildTwitterMenu(menu, item);
			isFacebook = true;
		}
		// Starts empty, so MENTION_USER and MULTIREPLY add nothing unless the names are collected
		// just below.
		Set<String> userNames = new HashSet<String>();
		// A null item gets no header and leaves here with an empty menu, so no custom-menu entry
		// is added. Every later use of `item` relies on this return, and the remaining `item !=
		// null` tests below are always true.
		if(item == null) {
			return;
		}
		// Mention targets are gathered only for non-DM posts outside Tumblr, Instagram and
		// Facebook, and only when this screen has a post editor. The current user's own name is
		// removed from the returned set so it is never offered as a mention.
		if(!item.isDm() && !item.isTumblrPost() && !item.isInstagramPost() && !item.isInstagramComment() && !isFacebook && getPostEditText() != null) {
			userNames = item.getMentionedScreenNames();
			userNames.remove(AppHelper.getUserName(this));
		}
		// With no current account, the timeline for the "TwitterID" intent extra is loaded before
		// the menu is filled.
		if(AppHelper.getInstance2().getCurrentUser() == null) {
			String uid = this.getIntent().getStringExtra("TwitterID");
			if(uid != null){
				loadTimelineIfNeeded(uid);
			}
		}

		// `collectLinks` fills `shortcodes` as a side effect. INSTAGRAM_COMMAND uses only the
		// first shortcode. The returned link entries feed SEND_POCKET, URL_AFTER_READING and
		// URL_JUMP.
		List<String> shortcodes = new ArrayList<String>();
		List<MenuEntry> urls = collectLinks(item, shortcodes);
		boolean isGooglePlusPost = item.isGooglePlus();
		boolean isFlickrPost = item.isFlickr();
		boolean isTumblrPost = item.isTumblrPost();
		boolean isInstagramPost = item.isInstagramPost();
		boolean isInstagramComment = item.isInstagramComment();
		boolean isAdnPost = item.isAppNetPost();
		PostType postType = item.getTumblrBlog();
		boolean isTumblrNote = false;
		// Tumblr note entries are flagged here so the retweet, reblog and favorite items stay off
		// their menu.
		if(postType != null && postType == PostType.Note) {
			isTumblrNote = true;
		}
		boolean isEvernotePost = item.isEvernote();
		// Stays empty unless the item is an Evernote note. The move and copy submenus require more
		// than one notebook.
		List<EvernoteNoteBook> nbooks = new ArrayList<EvernoteNoteBook>();
		if(isEvernotePost){
			nbooks = StringUtils.getNotebooks(this, item.getNoteAccount());
		}
		boolean isAppNetFile = item.isAppNetFile();
		boolean isTwitterPost = item.isTweet();
		// For Twitter, ownership means the screen name equals the current user name. For App.net,
		// it means a positive own id equals the author id. Every other service leaves this false.
		// REPLY_NO_ATID requires it, and RETWEET checks it.
		boolean isMyPost = false;
		if(isTwitterPost) {
			String userName = AppHelper.getUserName(this);
			if(userName != null && userName.length() > 0 && userName.equals(item.getScreenName2())) {
				isMyPost = true;
			}
		} else if(item.isAppNetPost()) {
			long myId = this.getAccountUserId();
			if(myId > 0L && myId == item.getAuthorId()) {
				isMyPost = true;
			}
		}
		// In media-preview mode the Evernote read and favorite toggles and the title update are
		// added ahead of all configured items. The TITLE_UPDATE case skips this mode, so the title
		// entry is never added twice.
		if(allowsMediaPreview()){
			boolean isEvernoteUnread = false;
			boolean isEvernoteLater = false;
			List<String> ntags = item.getEvernoteTags();
			if(ntags != null && ntags.size() > 0){
				String account = item.getNoteAccount();
				String unreadTag = HamoooooonApplication.getInstance().findEvernoteTagGuid(account, "UnRead");
				String afterReadingTag = HamoooooonApplication.getInstance().findEvernoteTagGuid(account, "AfterReadingStar");
				// Both tag names must resolve. If either is missing, neither flag is set, so the
				// menu offers "mark unread" and "favorite" by default.
				if(unreadTag != null && afterReadingTag != null){
					for(String t : ntags){
						if(unreadTag.equals(t)){
							isEvernoteUnread = true;
						} else if(afterReadingTag != null && afterReadingTag.equals(t)){
							isEvernoteLater = true;
						}
					}
				}
			}
			if(item.getEvernoteNote() != null){
				if(item.getEvernoteNote().getAttributes() != null){
					String surl = item.getEvernoteNote().getAttributes().getSource();
					if(surl != null && surl.length() > 0){
						// The string resource id doubles as the menu item id. The title is the
						// resource text followed directly by the URL.
						MenuItem mi = menu.add(0, R.string.open_later_url, 0, getString(R.string.open_later_url) + surl);
						Intent intent = new Intent();
						intent.putExtra("URL", surl);
						intent.putExtra("OrgMessage", item);
						mi.setIntent(intent);
					}
				}

				// Each toggle offers the opposite of the current tag state. An unread note gets
				// the read entry, and any other note gets the unread entry.
				if(isEvernoteUnread){
					MenuItem mi = menu.add(0, R.string.read_later_item, 0, getString(R.string.read_later_item));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", item);
					mi.setIntent(intent);
				} else {
					MenuItem mi = menu.add(0, R.string.unread_later_item, 0, getString(R.string.unread_later_item));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", item);
					mi.setIntent(intent);
				}

				if(isEvernoteLater){
					MenuItem mi = menu.add(0, R.string.unfav_later_item, 0, getString(R.string.unfav_later_item));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", item);
					mi.setIntent(intent);
				} else {
					MenuItem mi = menu.add(0, R.string.fav_later_item, 0, getString(R.string.fav_later_item));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", item);
					mi.setIntent(intent);
				}
			}
			menu.add(0, R.string.menuitem_title_update, 0, getString(R.string.evernote_note_title_update));
		}
		// Flickr entries carry `org_item`. The remove-tag entry needs at least one tag. The
		// comments entry shows the count, e.g. three replies give the title text followed by ":3".
		if(isFlickrPost){
			MenuItem mi = menu.add(0, R.string.flickr_add_comment, 0, getString(R.string.flickr_add_comment));
			Intent intent = new Intent();
			intent.putExtra("OrgMessage", org_item);
			mi.setIntent(intent);

			if(org_item.isMine(null)){
				mi = menu.add(0, R.string.flickr_add_tag, 0, getString(R.string.flickr_add_tag));
				intent = new Intent();
				intent.putExtra("OrgMessage", org_item);
				mi.setIntent(intent);
			}
			Collection<com.googlecode.flickrjandroid.tags.Tag> tags = org_item.getFlickrPhoto().getTags();
			if(tags != null && tags.size() > 0) {
				mi = menu.add(0, R.string.flickr_remove_tag, 0, getString(R.string.flickr_remove_tag));
				intent = new Intent();
				intent.putExtra("OrgMessage", org_item);
				mi.setIntent(intent);
			}
			if(org_item.getReplyCount() > 0) {
				mi = menu.add(0, R.string.flickr_comments, 0, getString(R.string.flickr_comments) + ":" + org_item.getReplyCount());
				intent = new Intent();
				intent.putExtra("OrgMessage", org_item);
				mi.setIntent(intent);
			}
		}

		boolean isFeedlyEntry = item.isFeedlyEntry();
		// Each configured type adds its own block, in the user's configured order. Types not
		// handled below add nothing.
		for(MenuItemType type : settings.contextMenuItems){
			switch(type) {

			case HASHTAG_JUMP:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isAppNetFile && !isEvernotePost && !isFacebook && !isTumblrPost) {
					if(isFlickrPost) {
						Collection<com.googlecode.flickrjandroid.tags.Tag> tags = item.getFlickrPhoto().getTags();
						if(tags != null) {
							// at most four Flickr tags
							int count = 0;
							for(com.googlecode.flickrjandroid.tags.Tag tag : tags) {
								MenuItem mi = menu.add(0, R.string.flickr_tag_search, 0, "#" + tag.getValue());
								Intent intent = new Intent();
								intent.putExtra("UserId", item.getScreenName2());
								intent.putExtra("Tag", tag.getValue());

								mi.setIntent(intent);
								count++;
								if(count == 4) {
									break;
								}
							}
						}
					} else if(isInstagramPost) {
						List<String> tags = item.getInstagramTags();
						if(tags != null && tags.size() > 0) {
							// A single Instagram tag becomes one direct entry. Two or more tags go
							// into a submenu titled with the count, e.g. "TAG(3)".
							if(tags.size() == 1) {
								MenuItem mi = menu.add(0, R.string.instagram_tag_recent, 0, "#" + tags.get(0));
								Intent intent = new Intent();
								intent.putExtra("Tag", tags.get(0));
								mi.setIntent(intent);
							} else {
								SubMenu smenu = menu.addSubMenu("TAG(" + tags.size() + ")");
								for(String tag : tags) {
									MenuItem mi = smenu.add(0, R.string.instagram_tag_recent, 0, "#" + tag);
									Intent intent = new Intent();
									intent.putExtra("Tag", tag);
									mi.setIntent(intent);
								}
							}
						}
					} else if(!isInstagramComment) {
						// Each hashtag gets its own submenu. `getHashtags` must not return null
						// here. App.net searches send the bare tag with an "AppNet" flag. Other
						// services send it prefixed with "#" and also get an RT-excluding variant,
						// e.g. "#news -RT".
						List<String> hashtags = item.getUrlsFromTweet();
						if(hashtags.size() > 0) {
							for(String tag : hashtags) {
								SubMenu smenu = menu.addSubMenu("#" + tag);
								MenuItem mi = smenu.add(0, 1045, 0, getString(R.string.search_tag));
								Intent intent = new Intent();
								if(item.isAppNetPost()) {
									intent.putExtra("AppNet", item.isAppNetPost());
									intent.putExtra("Query", tag);
								} else {
									intent.putExtra("Query", "#" + tag);
								}
								mi.setIntent(intent);
								if(!item.isAppNetPost()) {
									mi = smenu.add(0, 1045, 0, getString(R.string.search_tag_eliminate_rt));
									intent = new Intent();
									intent.putExtra("Query", "#" + tag + " -RT");
									mi.setIntent(intent);
								}
								// The insert-into-editor entry appears only when this screen has a
								// post editor.
								if(getPostEditText() != null) {
									mi = smenu.add(0, 1046, 0, getString(R.string.insert_tag_in_edittext));
									intent = new Intent();
									intent.putExtra("Query", "#" + tag);
									mi.setIntent(intent);
								}
								mi = smenu.add(0, 1048, 0, getString(R.string.insert_tag_mute));
								intent = new Intent();
								intent.putExtra("Query", "#" + tag);
								mi.setIntent(intent);
								mi = smenu.add(0, 1049, 0, getString(R.string.copy_hashtag));
								intent = new Intent();
								intent.putExtra("CopyString", "#" + tag);
								mi.setIntent(intent);
							}
						}
					}
				}
				break;
			}

			case FOLLOW_OTHER_ACCOUNT:
			{
				if(isTwitterPost) {
					menu.add(0, 1054, 0, String.format(getString(R.string.menu_follow_other_account_format), item.getScreenName2()));
				}
				break;
			}

			case ADD_FIXED_PHRASE:
			{
				if(isTwitterPost) {
					menu.add(0, 1053, 0, getString(R.string.menuitem_add_fixed_phrase));
				}
				break;
			}

			case COPY_USER_DATA:
			{
				if(isTwitterPost) {
					SubMenu smenu = menu.addSubMenu(String.format(getString(R.string.menu_copy_data), "@" + item.getScreenName2()));
					MenuItem mi = smenu.add(0, 1019, 0, getString(R.string.menu_copy_screen_name));
					Intent intent = new Intent();
					intent.putExtra("CopyText", item.getScreenName2());
					mi.setIntent(intent);

					mi = smenu.add(0, 1019, 0, getString(R.string.menu_copy_2byte_name));
					intent = new Intent();
					intent.putExtra("CopyText", item.getDisplayName2());
					mi.setIntent(intent);

					mi = smenu.add(0, 1019, 0, getString(R.string.menu_copy_user_id));
					intent = new Intent();
					intent.putExtra("CopyText", "" + item.getAuthorId());
					mi.setIntent(intent);

					try {
						mi = smenu.add(0, 1019, 0, getString(R.string.menu_copy_source_name));
						intent = new Intent();
						intent.putExtra("CopyText", StringUtils.replaceTags(item.getSourceName(), ""));
						mi.setIntent(intent);
					} catch(Exception ex) {
						ex.printStackTrace();
					}
					User user = item.getTwitterUser();
					if(user != null) {
						// Profile URL, description and location are offered only when non-empty.
						if(user.getURL() != null && !user.getURL().toString().equals("")) {
							mi = smenu.add(0, 1019, 0, getString(R.string.menu_copy_user_url));
							intent = new Intent();
							intent.putExtra("CopyText", user.getURL().toString());
							mi.setIntent(intent);
						}
						if(user.getDescription() != null && !user.getDescription().equals("")) {
							mi = smenu.add(0, 1019, 0, getString(R.string.menu_copy_description));
							intent = new Intent();
							intent.putExtra("CopyText", user.getDescription());
							mi.setIntent(intent);
						}
						if(user.getLocation() != null && !user.getLocation().equals("")) {
							mi = smenu.add(0, 1019, 0, getString(R.string.menu_copy_location));
							intent = new Intent();
							intent.putExtra("CopyText", user.getLocation());
							mi.setIntent(intent);
						}
					}
					if(item.isTweet()) {
						mi = smenu.add(0, 1019, 0, getString(R.string.menu_copy_twitter_user_page_url));
						intent = new Intent();
						intent.putExtra("CopyText", "https://twitter.com/" + item.getScreenName2());
						mi.setIntent(intent);
					}
				}
				break;
			}

			case DELETE_FROM_LIST:
			{
				// Removing from a list makes sense only while a list timeline is shown.
				if(isTwitterPost && isListTimeline()) {
					menu.add(0, 1014, 0, getString(R.string.delete_list));
				}
				break;
			}

			case LISTADD:
			{
				if(isTwitterPost) {
					MenuItem mi = menu.add(0, 1013, 0, String.format(getString(R.string.add_list), item.getScreenName2()));
					Intent intent = new Intent();
					intent.putExtra("UserId", item.getAuthorId());
					if(item.getTwitterUser() != null) {
						intent.putExtra("User", item.getTwitterUser());
					}
					intent.putExtra("OrgMessage", org_item);
					mi.setIntent(intent);
					if(item_rt != null) {
						mi = menu.add(0, 1013, 0, String.format(getString(R.string.add_list), item_rt.getScreenName2()));
						intent = new Intent();
						intent.putExtra("UserId", item_rt.getAuthorId());
						if(item_rt.getTwitterUser() != null) {
							intent.putExtra("User", item_rt.getTwitterUser());
						}
						intent.putExtra("OrgMessage", org_item);
						mi.setIntent(intent);
					}
				}
				break;
			}

			case EVERNOTE_NOTE_MOVE:
			{
				if(isEvernotePost) {
					item.getNoteAccount();
					com.evernote.edam.type.Note note = item.getEvernoteNote();
					// Moving needs at least two notebooks. The note's current notebook is skipped
					// by guid. Move entries share the copy entry's item id and are told apart only
					// by the "moved" extra.
					if(nbooks != null && nbooks.size() > 1) {
						SubMenu smenu = menu.addSubMenu(R.string.evernote_move_note);
						for(EvernoteNoteBook book : nbooks) {
							if(!book.getGuid().equals(note.getNotebookGuid())) {
								MenuItem mi = smenu.add(0, R.string.evernote_copy_note, 0, book.getName());
								Intent intent = new Intent();
								intent.putExtra("guid", book.getGuid());
								intent.putExtra("name", book.getName());
								intent.putExtra("moved", true);
								mi.setIntent(intent);
							}
						}
					}
				}
				break;
			}

			case EVERNOTE_NOTE_COPY:
			{
				if(isEvernotePost) {
					String account = item.getNoteAccount();
					com.evernote.edam.type.Note note = item.getEvernoteNote();
					// Copying additionally requires an account and a note. The current notebook is
					// skipped, just as for moves.
					if(account != null && note != null && nbooks != null && nbooks.size() > 1) {
						SubMenu smenu = menu.addSubMenu(R.string.evernote_copy_note);
						for(EvernoteNoteBook book : nbooks) {
							if(!book.getGuid().equals(note.getNotebookGuid())) {
								MenuItem mi = smenu.add(0, R.string.evernote_copy_note, 0, book.getName());
								Intent intent = new Intent();
								intent.putExtra("guid", book.getGuid());
								intent.putExtra("name", book.getName());
								mi.setIntent(intent);
							}
						}
					}
				}
				break;
			}

			case EVERNOTE_ADD_TAG:
			{
				if(isEvernotePost) {
					MenuItem mi = menu.add(0, R.string.evernote_add_tag, 0, getString(R.string.evernote_add_tag));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", item);
					mi.setIntent(intent);
				}
				break;
			}

			case LISTADD_OTHER:
			{
				if(isTwitterPost) {
					SubMenu smenu = menu.addSubMenu(String.format(getString(R.string.add_list_other), item.getScreenName2()));
					// One entry per account. "UserNum" tells the handler which account's lists to
					// use. The retweeter gets a second submenu built the same way.
					for(Account account : AppHelper.getAccounts(this, false)) {
						MenuItem mi = smenu.add(0, 1013, 0, "@" + account.getScreenName());
						Intent intent = new Intent();
						intent.putExtra("UserId", item.getAuthorId());
						if(item.getTwitterUser() != null) {
							intent.putExtra("User", item.getTwitterUser());
						}
						intent.putExtra("OrgMessage", org_item);
						intent.putExtra("UserNum", account.getUserNumber());
						mi.setIntent(intent);
					}
					if(item_rt != null) {
						SubMenu smenu2 = menu.addSubMenu(String.format(getString(R.string.add_list_other), item_rt.getScreenName2()));
						for(Account account : AppHelper.getAccounts(this, false)) {
							MenuItem mi = smenu2.add(0, 1013, 0, "@" + account.getScreenName());
							Intent intent = new Intent();
							intent.putExtra("UserId", item_rt.getAuthorId());
							if(item_rt.getTwitterUser() != null) {
								intent.putExtra("User", item_rt.getTwitterUser());
							}
							intent.putExtra("OrgMessage", org_item);
							intent.putExtra("UserNum", account.getUserNumber());
							mi.setIntent(intent);
						}
					}
				}
				break;
			}

			case MENTION_USER:
			{
				boolean isAppNet = item.isAppNetPost();
				if(isTwitterPost || isAppNet) {
					for(String name : userNames) {
						if(isAppNet) {
							addMentionJumpItem(menu, null, name);
						} else {
							MenuItem item1 = menu.add(0, 1023, 0,
									String.format(this.getString(R.string.mention_jump), "@" + name));
							Intent imention = new Intent();
							imention.putExtra("id", name);
							item1.setIntent(imention);
						}
					}
				}
				break;
			}

			case OUTERSITE:
			{
				if(isTwitterPost) {
					try {
						String screenName = item.getScreenName2();
						SubMenu smenu = menu.addSubMenu(getString(R.string.menuitem_outersite))
								.setIcon(android.R.drawable.ic_menu_more);
						MenuItem mi = smenu.add(0, 1032, 0, "Favstar");
						Intent intent = new Intent();
						intent.putExtra("URL", "http://favstar.fm/users/" + screenName + "/recent");
						mi.setIntent(intent);

						mi = smenu.add(0, 1032, 0, "Twilog");
						intent = new Intent();
						intent.putExtra("URL", "http://twilog.org/" + screenName);
						mi.setIntent(intent);

						mi = smenu.add(0, 1032, 0, "Favlog");
						intent = new Intent();
						intent.putExtra("URL", "http://favolog.org/" + screenName);
						mi.setIntent(intent);

						mi = smenu.add(0, 1032, 0, "whotwi");
						intent = new Intent();
						intent.putExtra("URL", "http://whotwi.com/user/" + screenName);
						mi.setIntent(intent);

						mi = smenu.add(0, 1032, 0, getString(R.string.favotter));
						intent = new Intent();
						intent.putExtra("URL", "http://favotter.net/user/" + screenName);
						mi.setIntent(intent);

						mi = smenu.add(0, 1032, 0, getString(R.string.twitter_user_page));
						intent = new Intent();
						intent.putExtra("URL", "https://twitter.com/" + screenName);
						mi.setIntent(intent);
					} catch(Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
			}

			case RETWEETEDUSER_PROFILE:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isTumblrPost && !isInstagramPost && !isInstagramComment && !isFacebook && item_rt != null) {
					if(item_rt.isAppNetPost()){
						addMentionJumpItem(menu, item_rt.getAppNetPost().user, item_rt.getAppNetPost().user.username);
					} else {
						MenuItem item1 = menu.add(0, 1023, 0,
								String.format(this.getString(R.string.mention_jump), "@" + item_rt.getScreenName2()));
						Intent imention = new Intent();
						imention.putExtra("id", item_rt.getScreenName2());
						item1.setIntent(imention);
					}
				}
				break;
			}

			case QUOTE_WITH_REPLYID:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isTumblrPost && !isFacebook && !isInstagramPost && !isInstagramComment) {
					MenuItem item12 = menu.add(0, 1043, 0, this.getString(R.string.menuitem_quote_with_reply_id));
					Intent imention = new Intent();
					imention.putExtra("OrgMessage", org_item);
					item12.setIntent(imention);
				}
				break;
			}

			case SWITCH_UNDER_TWEET_BUTTON:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isAppNetFile && !isInstagramComment && !item.isDm()) {
					if(settings.getPrefBool(PreferenceKey.TWEET_BUTTON_SWITCH)){
						menu.add(0, 1041, 0, getString(R.string.disable_under_tweet_button));
					} else {
						menu.add(0, 1041, 0, getString(R.string.enable_under_tweet_button));
					}
				}
				break;
			}

			case MUTEUSER:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isAdnPost) {
					if(item != null){
						// Already-muted authors get only the remove entry. Others get the duration
						// submenu, which ends with an entry that opens the mute dialog.
						if(!HamoooooonApplication.getInstance().getDataManager().isIgnoredId(item.getAuthorId())){
							SubMenu smenu = menu.addSubMenu(getString(R.string.add_mute_user_list));
							// Mute durations are stored in milliseconds under "MuteTime", and 0
							// means no expiry. 15 minutes is 900000, one hour is 3600000, one day
							// is 86400000 and one week is 604800000.
							Long time = new Long(0L);
							MenuItem item1 = smenu.add(0, 1028, 0, getString(R.string.mute_inifinity));
							Intent imention = new Intent();
							imention.putExtra("MuteTime", time);
							item1.setIntent(imention);

							time = new Long(1000L*60*15);
							item1 = smenu.add(0, 1028, 0, getString(R.string.min_15));
							imention = new Intent();
							imention.putExtra("MuteTime", time);
							item1.setIntent(imention);

							time = new Long(1000L*60*60*1);
							item1 = smenu.add(0, 1028, 0, getString(R.string.one_hour));
							imention = new Intent();
							imention.putExtra("MuteTime", time);
							item1.setIntent(imention);

							time = new Long(1000L*60*60*24*1);
							item1 = smenu.add(0, 1028, 0, getString(R.string.one_day));
							imention = new Intent();
							imention.putExtra("MuteTime", time);
							item1.setIntent(imention);

							time = new Long(1000L*60*60*24*7);
							item1 = smenu.add(0, 1028, 0, getString(R.string.one_week));
							imention = new Intent();
							imention.putExtra("MuteTime", time);
							item1.setIntent(imention);

							new Long(1000L*60*60*24*7);
							smenu.add(0, 1065, 0, getString(R.string.addmute_dialog));
						} else {
							menu.add(0, 1029, 0, getString(R.string.del_mute_user_list));
						}
					}
					if(!isFacebook && !isTumblrPost && !isInstagramPost && !isInstagramComment) {
						// Mention-notice mutes are keyed by author id and offered only for
						// positive ids. The add entry carries the id, screen name and display
						// name, while the remove entry carries only the id.
						if(item != null && item.getAuthorId() > 0L) {
							if(!settings.getScreenNames().containsKey(item.getAuthorId())) {
								MenuItem item1 = menu.add(0, 1058, 0,
										getString(R.string.mentionnotice_mute)+" @"+item.getScreenName2());
								Intent imention = new Intent();
								imention.putExtra("UserId", item.getAuthorId());
								imention.putExtra("UserScreenName", item.getScreenName2());
								imention.putExtra("UserName", item.getDisplayName2());
								item1.setIntent(imention);
							} else {
								MenuItem item1 = menu.add(0, 1059, 0,
										getString(R.string.remove_mentionnotice_mute)+" @"+item.getScreenName2());
								Intent imention = new Intent();
								imention.putExtra("MuteUserId", item.getAuthorId());
								item1.setIntent(imention);
							}
						}
						// The retweet mute needs the retweeter's full Twitter user object, which
						// goes into the intent.
						if(item_rt != null && item_rt.getTwitterUser() != null) {
							MenuItem item1 = menu.add(0, 1051, 0,
									getString(R.string.retweet_mute)+" @"+item_rt.getScreenName2());
							Intent imention = new Intent();
							imention.putExtra("MuteUser", item_rt.getTwitterUser());
							item1.setIntent(imention);
						}
					}
				}
				break;
			}

			case SAVE_FOLDER:
			{
				// Saving to a folder is limited to items that have a status, search results, items
				// from the database, and Instagram or Tumblr items.
				if(!isFeedlyEntry && !isGooglePlusPost && (item.getTweet() != null || item.isTwitterSearchResult() || item.isDbItem() || isInstagramComment || isInstagramPost || isTumblrPost)) {
					SubMenu smenu = menu.addSubMenu(getString(R.string.save_message_folder));
					try {
						List<String> folders = HamoooooonApplication.getInstance().getDataManager().getGroupList();
						List<String> names = new ArrayList<String>();
						names.addAll(folders);
						String current = getFolderName();
						// The folder being viewed is removed from the choices so an item is never
						// offered its own folder. The new-folder entry always comes last.
						if(current != null) {
							names.remove(current);
						}
						for(String name : names) {
							MenuItem mi = smenu.add(0, 1039, 0, name);
							Intent intent = new Intent();
							intent.putExtra("FolderName", name);
							mi.setIntent(intent);
						}
						MenuItem mi = smenu.add(0, 1039, 0, getString(R.string.new_make_folder));
						Intent intent = new Intent();
						intent.putExtra("NewFolder", true);
						mi.setIntent(intent);
					} catch(Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
			}

			case GEOJUMP:
			{
				if(item != null && item.hasGeoLocation()) {
					String geoName = item.getLocationName();
					if(geoName != null) {
						menu.add(0, 1026, 0, "Place:" + geoName);
					} else {
						// Without a place name, the raw coordinates are shown instead.
						menu.add(0, 1026, 0, "GEO JUMP("+ item.getLatitude3()+","+item.getLongitude3()+")");
					}
				}
				break;
			}

			case RETWEETEDUSER:
			{
				if(!isFeedlyEntry && !isGooglePlusPost) {
					// The label depends on the service, e.g. "Retweeted:12" or "Repost:12". The
					// entry appears only for positive counts.
					if(item != null && item.getRepostCount() > 0L) {
						MenuItem item1 = menu.add(0, 1010, 0,
								item.isAppNetPost() ? "Repost:"+item.getRepostCount() :
									"Retweeted:"+item.getRepostCount());
						Intent imention = new Intent();
						imention.putExtra("AppNet", item.isAppNetPost());
						imention.putExtra("StatusId", item.getId3());
						item1.setIntent(imention);
					}
					if(item != null && item.isTweet() && item.getFavoriteCount() > 0) {
						MenuItem item1 = menu.add(0, 1064, 0, "Favs:"+item.getFavoriteCount());
						Intent imention = new Intent();
						imention.putExtra("OrgMessage", item);
						item1.setIntent(imention);
					}
				}
				break;
			}

			case TWEETCOPY:
			{
				if(!isAppNetFile) {
					MenuItem item1 = menu.add(0, 1019, 0, this.getString(R.string.menu_tweet_copy));
					Intent imention = new Intent();
					imention.putExtra("Copy", "Text");
					item1.setIntent(imention);
				}
				break;
			}

			case SIM_IMAGE_SEARCH:
			{
				MenuItem mi = menu.add(0, R.string.menuitem_sim_image_search, 0, getString(R.string.menuitem_sim_image_search));
				Intent intent = new Intent();
				intent.putExtra("OrgMessage", item);
				mi.setIntent(intent);
				break;
			}

			case SEND_POCKET:
			{
				SubMenu smenu = menu.addSubMenu(R.string.menuitem_send_pocket);
				String surl = item.getPermalink();
				if(surl != null && surl.length() > 0) {
					MenuItem mi = smenu.add(0, R.string.menuitem_send_pocket, 0, getString(R.string.send_this_message));
					Intent intent = new Intent();
					intent.putExtra("Url", surl);
					mi.setIntent(intent);
				}
				// Empty and null URLs are skipped. The submenu is still added even when it ends up
				// with no entries.
				for(Iterator iterator = collectUrls(urls, item).iterator(); iterator.hasNext();) {
					String u = (String) iterator.next();
					if(u != null && u.length() > 0) {
						MenuItem mi = smenu.add(0, R.string.menuitem_send_pocket, 0, u);
						Intent intent = new Intent();
						intent.putExtra("Url", u);
						mi.setIntent(intent);
					}
				}
				break;
			}

			case URL_AFTER_READING:
			{
				List<Account> accounts = StringUtils.getEvernoteAccounts(this);
				if(accounts != null && accounts.size() > 0){
					SubMenu smenu = menu.addSubMenu(R.string.menuitem_url_after_reading);
					// The after-reading entries always use the first Evernote account's preference
					// and notebook.
					EvernoteAccount be = (EvernoteAccount) accounts.get(0);
					String surl = item.getPermalink();
					if(surl != null && surl.length() > 0) {
						MenuItem mi = smenu.add(0, R.string.menuitem_url_after_reading, 0, getString(R.string.send_this_message));
						Intent intent = new Intent();
						intent.putExtra("PreferenceName", be.getPreferenceName());
						intent.putExtra("NotebookGuid", be.getNotebookGuid());
						intent.putExtra("Url", surl);
						intent.putExtra("OrgMessage", item);
						mi.setIntent(intent);
					}
					for(Iterator iterator = collectUrls(urls, item).iterator(); iterator.hasNext();) {
						String u = (String) iterator.next();
						if(u != null && u.length() > 0) {
							MenuItem mi = smenu.add(0, R.string.menuitem_url_after_reading, 0, u);
							Intent intent = new Intent();
							intent.putExtra("PreferenceName", be.getPreferenceName());
							intent.putExtra("NotebookGuid", be.getNotebookGuid());
							intent.putExtra("Url", u);
							intent.putExtra("OrgMessage", item);
							mi.setIntent(intent);
						}
					}
				}
				break;
			}

			case ANALYZE_TWITTER_USER:
			{
				if(item.isTweet()) {
					// One entry per size from `getAnalyzeSizes`, titled e.g. "size=50" and passing
					// that size.
					int[] vals = StringUtils.getAnalyzeSizes();
					SubMenu smenu = menu.addSubMenu(getString(R.string.menuitem_analyze_twitter_user)
							+"(@"+item.getScreenName2()+")");
					for(int size : vals) {
						MenuItem mi = smenu.add(0, R.string.menuitem_analyze_twitter_user, 0, "size="+size);
						Intent intent = new Intent();
						intent.putExtra("ScreenName", item.getScreenName2());
						intent.putExtra("TweetId", item.getId3());
						intent.putExtra("Size", size);
						mi.setIntent(intent);
					}
				}
				break;
			}

			case ARROUND_TWEET_LIST:
			{
				if(item.isTweet()) {
					MenuItem mi = menu.add(0, R.string.menuitem_arround_tweet_list, 0,
							getString(R.string.menuitem_arround_tweet_list));
					Intent intent = new Intent();
					intent.putExtra("ScreenName", item.getScreenName2());
					intent.putExtra("TweetId", item.getId3());
					mi.setIntent(intent);
					if(item_rt != null) {
						mi = menu.add(0, R.string.menuitem_arround_tweet_list, 0,
								getString(R.string.menuitem_arround_tweet_list_rt));
						intent = new Intent();
						intent.putExtra("ScreenName", item_rt.getScreenName2());
						intent.putExtra("TweetId", item_rt.getId3());
						mi.setIntent(intent);
					}
				}
				break;
			}

			case REMOVE_FEED:
			{
				if(!item.isDbItem() && !item.isDm()) {
					org_item.getSourceName();
					MenuItem mi = menu.add(0, R.string.menuitem_remove_feed, 0, getString(R.string.menuitem_remove_feed));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					mi.setIntent(intent);
				}
				break;
			}

			case SHARE_TEXT_SLOT:
			{
				if(!isAppNetFile) {
					List<ShareTextSlot> appslist = HamoooooonApplication.getInstance().getShareTextSlots();
					for(ShareTextSlot app : appslist) {
						MenuItem mi = menu.add(0, R.string.menuitem_share_text_slot, 0,
								"Share:" + app.getSlotName());
						Intent intent = new Intent();
						intent.putExtra("PackageName", app.getPackageName());
						intent.putExtra("ComponentName", app.getComponentName());
						mi.setIntent(intent);
					}
					menu.add(0, R.string.menuitem_make_share_text_slot, 0,
							getString(R.string.menuitem_make_share_text_slot));
					// Creating a slot is always offered. Clearing slots appears only when at least
					// one exists.
					if(appslist != null && appslist.size() > 0){
						menu.add(0, R.string.menuitem_clear_share_text_slot, 0,
								getString(R.string.menuitem_clear_share_text_slot));
					}
				}
				break;
			}

			case SHARE:
			{
				if(!isAppNetFile) {
					MenuItem se = menu.add(0, 1017, 0, getString(R.string.menu_send));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					se.setIntent(intent);
				}
				break;
			}

			case MESSAGE_DELETE:
			{
				if(!isFeedlyEntry && !isGooglePlusPost){
					// The folder-delete entry comes before the service checks, so it appears even
					// for Instagram posts, which then stop with no other delete.
					if(item.getDbId() >= 0L && isFolderView()){
						menu.add(0, 1040, 0, getString(R.string.menu_delete_tweet_at_folder));
					}
					// Each service branch adds its own delete entry and breaks out of the switch.
					// Only plain Twitter items reach the client check below.
					if(isInstagramPost) {
						break;
					}
					if(isFlickrPost) {
						if(item.isMine(null)) {
							MenuItem delete = menu.add(0, R.string.menu_item_delete_flickr_photo, 0, getString(R.string.menu_item_delete_flickr_photo));
							Intent i = new Intent();
							i.putExtra("Message", item);
							delete.setIntent(i);
						}
						break;
					}
					if(isTumblrPost) {
						if(item.isMine(null)) {
							MenuItem delete = menu.add(0, R.string.delete_tumblr_post, 0, getString(R.string.delete_tumblr_post));
							Intent i = new Intent();
							i.putExtra("Message", item);
							delete.setIntent(i);
						}
						break;
					}
					if(item.isEvernote()){
						MenuItem delete = menu.add(0, R.string.en_note_delete, 0, R.string.en_note_delete);
						Intent i = new Intent();
						i.putExtra("Message", item);
						delete.setIntent(i);
					} else if(item.isFacebookUser()) {
						if(item.isMine(null)) {
							MenuItem delete = menu.add(0, R.string.fb_message_delete, 0, R.string.fb_message_delete);
							Intent i = new Intent();
							i.putExtra("MessageId", item.getFacebookFallbackId());
							delete.setIntent(i);
						}
						break;
					} else if(item.isAppNetFile()) {
						menu.add(0, R.string.adn_file_delete, 0, R.string.adn_file_delete);
						break;
					} else if(item.isAppNetPost()) {
						// An App.net repost can be undone. Otherwise deletion is offered when the
						// post, or the post it wraps, is owned by the item's screen name.
						if(item.isReposted()) {
							menu.add(0, R.string.adn_unrepost, 0, R.string.adn_unrepost);
						} else if(item.isMine(item.getScreenName2())){
							menu.add(0, R.string.adn_message_delete, 0, R.string.adn_message_delete);
						} else if(item_rt != null && item_rt.isMine(item.getScreenName2())) {
							menu.add(0, R.string.adn_message_delete, 0, R.string.adn_message_delete);
						}
						break;
					}
					// Without a Twitter client no delete entries are added. DMs get a single
					// delete entry and stop.
					if(AppHelper.getInstance2().getTwitter(this) != null) {
						if(item.isDm()){
							menu.add(0, 1036, 0, getString(R.string.menu_delete_tweet));
							break;
						}
						// Deletion is offered only when the screen name belongs to one of the
						// configured own accounts. The "MyScreenName" extra says which account
						// performs it.
						if(settings.isOwnScreenName(item.getScreenName2())){
							MenuItem delete = menu.add(0, 1016, 0, getString(R.string.menu_delete_tweet)+" @"+item.getScreenName2());
							Intent i = new Intent();
							i.putExtra("ID", item.getId3());
							i.putExtra("MyScreenName", item.getScreenName2());
							i.putExtra("Menu", true);
							delete.setIntent(i);
						}
						if(item_rt != null){
							if(settings.isOwnScreenName(item_rt.getScreenName2())) {
								MenuItem delete = menu.add(0, 1016, 0, getString(R.string.menu_delete_retweet)+" @"+item_rt.getScreenName2());
								Intent i = new Intent();
								i.putExtra("ID", item_rt.getId3());
								i.putExtra("MyScreenName", item_rt.getScreenName2());
								i.putExtra("Menu", true);
								i.putExtra("Retweet", true);
								i.putExtra("OM", item_rt);
								delete.setIntent(i);
							}
							// Offers to undo the current user's own retweet when the item is
							// retweeted and the retweeter shown is someone else. That case is the
							// one not covered by the entry above. The id sent is the current
							// user's retweet id, not the tweet id.
							if(!item_rt.getScreenName2().equals(AppHelper.getUserName(getActivity())) && item.isRetweeted()) {
								MenuItem delete = menu.add(0, 1016, 0, getString(R.string.menu_delete_retweet)+" @"+AppHelper.getUserName(getActivity()));
								Intent i = new Intent();
								i.putExtra("ID", item.getCurrentUserRetweetId());
								i.putExtra("MyScreenName", AppHelper.getUserName(getActivity()));
								i.putExtra("Menu", true);
								i.putExtra("Retweet", true);
								i.putExtra("OM", org_item);
								delete.setIntent(i);
							}
						} else if(item.isRetweeted()){
							MenuItem delete = menu.add(0, 1016, 0, getString(R.string.menu_delete_retweet)+" @"+AppHelper.getUserName(getActivity()));
							Intent i = new Intent();
							i.putExtra("ID", item.getCurrentUserRetweetId());
							i.putExtra("MyScreenName", AppHelper.getUserName(getActivity()));
							i.putExtra("Menu", true);
							i.putExtra("Retweet", true);
							i.putExtra("OM", org_item);
							delete.setIntent(i);
						}
					}
				}
				break;
			}

			case RETWEET_AND_FAVORITE:
			{
				// `(isTwitterPost || !isMyPost)` hides the combined action on one's own posts only
				// outside Twitter. Twitter posts always pass it.
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && (isTwitterPost || !isMyPost) && !isAppNetFile && !isEvernotePost && !isTumblrNote && !isInstagramPost && !isFacebook && !isInstagramComment) {
					if(isTumblrPost) {
						MenuItem me = menu.add(0, 1035, 0, getString(R.string.menu_reblog_and_fav));
						Intent intent = new Intent();
						intent.putExtra("OrgMessage", org_item);
						me.setIntent(intent);
					} else if(isAdnPost) {
						if(!org_item.isReposted()){
							MenuItem me = menu.add(0, 1035, 0, "Repost And star");
							Intent intent = new Intent();
							intent.putExtra("OrgMessage", org_item);
							me.setIntent(intent);
						}
					} else if(!item.isDm() && !item.isDbItem() && (!org_item.isProtected2() || org_item.isRetweet())) {
						MenuItem me = menu.add(0, 1035, 0, getString(R.string.menu_ret_and_fav));
						Intent intent = new Intent();
						intent.putExtra("OrgMessage", org_item);
						me.setIntent(intent);
					}
				}
				break;
			}

			case REFERS_TO_THIS_TWEET:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isAdnPost && !isEvernotePost && !isInstagramPost && !isTumblrPost && !isFacebook && !isInstagramComment) {
					MenuItem me = menu.add(0, R.string.menuitem_search_this_tweet, 0, getString(R.string.menuitem_search_this_tweet));
					Intent intent = new Intent();
					StringBuilder str = new StringBuilder();
					String text = item.getRawText();
					str.append(text);
					// The search text is the raw post text with " -RT" appended unless the text
					// already contains " RT ". For example, "hello world" searches "hello world
					// -RT". A null raw text would throw here.
					if(text.indexOf(" RT ") < 0) {
						str.append(" -RT");
					}
					intent.putExtra("SearchText", str.toString());
					me.setIntent(intent);
				}
				break;
			}

			case SEND_EVERNOTE_SELECT_NOTE:
			{
				if(!isAppNetFile) {
					List<Account> accounts = StringUtils.getEvernoteAccounts(this);
					if(accounts != null && accounts.size() > 0){
						SubMenu smenu = menu.addSubMenu(R.string.menuitem_send_evernote_sn);
						for(Account a : accounts){
							EvernoteAccount be = (EvernoteAccount) a;
							MenuItem write0 = smenu.add(0, R.string.menuitem_send_evernote, 0,
									be.getScreenName() + "(" + be.getNotebookName() + ")");
							Intent intent0 = new Intent();
							intent0.putExtra("PreferenceName", be.getPreferenceName());
							intent0.putExtra("NotebookGuid", be.getNotebookGuid());
							write0.setIntent(intent0);
						}
					}
				}
				break;
			}

			case SEND_EVERNOTE:
			{
				if(!isAppNetFile) {
					menu.add(0, R.string.menuitem_send_evernote, 0, getString(R.string.menuitem_send_evernote));
				}
				break;
			}

			case RETWEET_AND_COMMENT:
			{
				if(item.isTweet() && (!org_item.isProtected2() || org_item.isRetweet())) {
					MenuItem item1 = menu.add(0, R.string.menuitem_retweet_and_comment, 0,
							getString(R.string.menuitem_retweet_and_comment));
					Intent imention = new Intent();
					imention.putExtra("OrgMessage", org_item);
					item1.setIntent(imention);
				}
				break;
			}

			case SEND_EVERNOTE_WITHMEMO:
			{
				if(!isAppNetFile) {
					menu.add(0, R.string.menuitem_send_evernote_withmemo, 0, getString(R.string.menuitem_send_evernote_withmemo));
				}
				break;
			}

			case COPY_TWEET_PERM_LINK:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isTumblrPost && !isFacebook && !isInstagramComment && !item.isDm()) {
					MenuItem me = menu.add(0, 1019, 0, getString(R.string.menuitem_copy_tweet_perm_link));
					Intent intent = new Intent();
					intent.putExtra("Copy", "Link");
					me.setIntent(intent);
				}
				break;
			}

			case GOOGLE_TRANSLATE:
			{
				if(!isAppNetFile) {
					MenuItem write = menu.add(0, 1057, 0, getString(R.string.menuitem_google_translate));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					write.setIntent(intent);
				}
				break;
			}

			case TOFU_BUSTER:
			{
				if(!isAppNetFile) {
					MenuItem write = menu.add(0, 1055, 0, getString(R.string.menuitem_tofu_buster));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					write.setIntent(intent);
				}
				break;
			}

			case WEB_LINK:
			{
				if(!isAppNetFile && !isFeedlyEntry) {
					boolean show = true;
					if(isInstagramPost) {
						show = false;
					}
					if(isTumblrPost) {
						show = false;
					}
					if(isFacebook) {
						show = false;
					}
					if(isAdnPost) {
						show = false;
					}
					if(isEvernotePost) {
						show = false;
					}
					if(isGooglePlusPost) {
						show = false;
					}
					// Services that set `show` false get only a single permalink entry. Other
					// posts get a submenu with the profile, the permalink and the Favstar page.
					if(!show) {
						String surl = item.getPermalink();
						if(surl != null && surl.length() > 0) {
							MenuItem mi = menu.add(0, 1032, 0, getString(R.string.direct_link_tweet));
							Intent intent = new Intent();
							intent.putExtra("URL", surl);
							mi.setIntent(intent);
						}
					} else {
						SubMenu smenu = menu.addSubMenu(getString(R.string.submenu_direct_web_link));
						if(item != null && show) {
							String userUrl = "https://twitter.com/"+item.getScreenName2()+"/";
							MenuItem mi = smenu.add(0, 1032, 0, String.format(getString(R.string.direct_link_user_profile), item.getScreenName2()));
							Intent intent = new Intent();
							intent.putExtra("URL", userUrl);
							mi.setIntent(intent);
						}
						String surl = item.getPermalink();
						if(surl != null && surl.length() > 0) {
							MenuItem mi = smenu.add(0, 1032, 0, getString(R.string.direct_link_tweet));
							Intent intent = new Intent();
							intent.putExtra("URL", surl);
							mi.setIntent(intent);
						}
						if(item != null && show) {
							// Built from the screen name and the post id, e.g.
							// ".../users/name/status/123".
							String favstarUrl = "http://ja.favstar.fm/users/"+item.getScreenName2()+"/status/"+item.getId3();
							MenuItem mi = smenu.add(0, 1032, 0, getString(R.string.favstar_tweet_web));
							Intent intent = new Intent();
							intent.putExtra("URL", favstarUrl);
							mi.setIntent(intent);
						}
					}
				}
				break;
			}

			case VIA_URL_JUMP:
			{
				String surl = item.getSourceLink();
				if(surl != null){
					// The label shows the client name taken from the source name, and the entry
					// opens the source link.
					String src = StringUtils.getSourceClientName(item.getSourceName());
					MenuItem item1 = menu.add(0, 1032, 0,
							String.format(this.getString(R.string.menuitem_via_url_jump_src), src));
					Intent imention = new Intent();
					imention.putExtra("URL", surl);
					item1.setIntent(imention);
				}
				break;
			}

			case RETWEET_OTHER_ACCOUNT:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isTumblrPost && !isFacebook && !isInstagramComment && !isAdnPost && !item.isDm() && (!org_item.isProtected2() || org_item.isRetweet())) {
					MenuItem se = menu.add(0, R.string.retweet_other_account, 0, getString(R.string.retweet_other_account));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					se.setIntent(intent);
				}
				break;
			}

			case TWEET_TO_SPEAK:
			{
				if(!isAppNetFile) {
					MenuItem se = menu.add(0, R.string.tweet_to_speak, 0, getString(R.string.tweet_to_speak));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					se.setIntent(intent);
				}
				break;
			}

			case REPLY_NO_ATID:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isTumblrPost && !isFacebook && !isInstagramComment && !isAdnPost && !item.isDm() && isMyPost) {
					MenuItem me = menu.add(0, R.string.reply_no_atid, 0, getString(R.string.reply_no_atid));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					me.setIntent(intent);
				}
				break;
			}

			case SHARE_TO_FACEBOOK:
			{
				String surl = item.getPermalink();
				if(surl != null && surl.length() > 0) {
					menu.add(0, R.string.menu_share_to_facebook, 0, getString(R.string.menu_share_to_facebook));
				}
				break;
			}

			case AMAZON_POCHI:
			{
				if(item.isTweet()){
					URLEntity[] us = item.getUrlEntities();
					if(us != null){
						String surl = null;
						for(URLEntity u : us){
							if(u.getExpandedURL() != null){
								surl = u.getExpandedURL();
							} else if(u.getURL() != null){
								surl = u.getURL();
							}
							// The expanded URL is preferred over the short one. The loop stops at
							// the first Amazon match, so the entry is added at most once.
							if(surl != null && (surl.indexOf("://amzn.to/") >= 0 || surl.indexOf("amazon.co.jp/") >= 0)){
								menu.add(0, R.string.menu_amazon_pochi, 0, getString(R.string.menu_amazon_pochi));
								break;
							}
						}
					}
				}
				break;
			}

			case OPEN_TWEET_BY_OTHER_APP:
			{
				String surl = item.getPermalink();
				if(surl != null && surl.length() > 0) {
					MenuItem mi = menu.add(0, R.string.menuitem_open_tweet_other_app, 0, getString(R.string.menuitem_open_tweet_other_app));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					mi.setIntent(intent);
				}
				break;
			}

			case UNFAVORITE_OTHER_ACCOUNT:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isTumblrPost && !isFacebook && !isInstagramComment && !isAdnPost && !item.isDm()) {
					MenuItem mi = menu.add(0, R.string.unfavorite_other_account, 0, getString(R.string.unfavorite_other_account));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					mi.setIntent(intent);
				}
				break;
			}

			case FAVORITE_OTHER_ACCOUNT:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isTumblrPost && !isFacebook && !isInstagramComment && !isAdnPost && !item.isDm()) {
					MenuItem mi = menu.add(0, R.string.favorite_other_account, 0, getString(R.string.favorite_other_account));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", org_item);
					mi.setIntent(intent);
				}
				break;
			}

			case RETWEET:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && (isTwitterPost || !isMyPost) && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isInstagramComment && !isTumblrNote) {
					if(isTumblrPost) {
						MenuItem mi = menu.add(0, 1008, 0, "REBLOG");
						Intent intent = new Intent();
						intent.putExtra("OrgMessage", org_item);
						intent.putExtra("TumblrUserId", 536870912);
						intent.putExtra("ReblogComment", "");
						mi.setIntent(intent);

						mi = menu.add(0, R.string.comment_reblog, 0, getString(R.string.comment_reblog));
						intent = new Intent();
						intent.putExtra("OrgMessage", org_item);
						intent.putExtra("TumblrUserId", 536870912);
						mi.setIntent(intent);

						// The queue and account-choice submenus appear only with two or more blog
						// accounts. Queue entries add "TumblrPostState" = "queue", and both kinds
						// pass the chosen account's user number.
						List<Account> accounts = FeedTypes.getTumblrBlogs();
						if(accounts != null && accounts.size() > 1) {
							SubMenu smenu = menu.addSubMenu(R.string.queue_reblog);
							for(Account account : accounts) {
								MenuItem qi = smenu.add(0, 1008, 0, account.getScreenName());
								Intent qintent = new Intent();
								qintent.putExtra("OrgMessage", org_item);
								qintent.putExtra("TumblrUserId", account.getUserNumber());
								qintent.putExtra("ReblogComment", "");
								qintent.putExtra("TumblrPostState", "queue");
								qi.setIntent(qintent);
							}
						}
						if(accounts != null && accounts.size() > 1) {
							SubMenu smenu = menu.addSubMenu(R.string.reblog_select_account);
							for(Account account : accounts) {
								MenuItem ri = smenu.add(0, 1008, 0, account.getScreenName());
								Intent rintent = new Intent();
								rintent.putExtra("OrgMessage", org_item);
								rintent.putExtra("TumblrUserId", account.getUserNumber());
								rintent.putExtra("ReblogComment", "");
								ri.setIntent(rintent);
							}
						}
					} else if(!isFacebook) {
						if(isAdnPost) {
							// App.net posts that are already reposted get no repost entry.
							if(!org_item.isReposted()) {
								MenuItem mi = menu.add(0, 1008, 0, "Repost");
								Intent intent = new Intent();
								intent.putExtra("OrgMessage", org_item);
								mi.setIntent(intent);
							}
						} else if(!item.isDm() && (!org_item.isProtected2() || org_item.isRetweet())) {
							MenuItem mi = menu.add(0, 1008, 0, "Retweet");
							Intent intent = new Intent();
							intent.putExtra("OrgMessage", org_item);
							mi.setIntent(intent);
						}
					}
				}
				break;
			}

			case NOMAT_QT:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isFacebook && !isInstagramComment && !isTumblrPost && !item.isDm() && getPostEditText() != null) {
					MenuItem mitem = menu.add(0, 1030, 0, getString(R.string.nonat_quote));
					Intent mi = new Intent();
					mi.putExtra("OrgMessage", org_item);
					mitem.setIntent(mi);
				}
				break;
			}

			case QT:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isFacebook && !isTumblrPost && !isInstagramComment && !item.isDm() && getPostEditText() != null) {
					MenuItem mitem = menu.add(0, 1007, 0, getString(R.string.quote));
					Intent mi = new Intent();
					mi.putExtra("OrgMessage", org_item);
					mitem.setIntent(mi);
				}
				break;
			}

			case MULTIREPLY:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isFacebook && !isTumblrPost && !isInstagramComment && userNames.size() > 0) {
					MenuItem item1 = menu.add(0, 1020, 0, this.getString(R.string.multireply));
					Intent imention = new Intent();
					imention.putExtra("OrgMessage", org_item);
					item1.setIntent(imention);
				}
				break;
			}

			case REPLY:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isFacebook && !isTumblrPost && !isInstagramComment) {
					// Replying to the item needs a post editor and excludes DMs. The retweeter
					// reply is added whenever `item_rt` exists.
					if(!item.isDm() && getPostEditText() != null) {
						MenuItem mitem = menu.add(0, 1005, 0, getString(R.string.reply)+ " @" + item.getScreenName2());
						Intent mi = new Intent();
						mi.putExtra("OrgMessage", item);
						mitem.setIntent(mi);
					}
					if(item_rt != null) {
						MenuItem mitem = menu.add(0, 1005, 0, getString(R.string.reply)+ " @" + item_rt.getScreenName2());
						Intent mi = new Intent();
						mi.putExtra("OrgMessage", item_rt);
						mitem.setIntent(mi);
					}
				}
				break;
			}

			case FAVORITE:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isAppNetFile && !isEvernotePost && !isTumblrNote && !isInstagramComment) {
					// Facebook uses like and unlike labels but the same item ids as favorite and
					// unfavorite.
					if(isFacebook) {
						if(!item.isFavorited2()) {
							MenuItem mitem = menu.add(0, 1003, 0, getString(R.string.fb_likes_post));
							Intent mi = new Intent();
							mi.putExtra("OrgMessage", org_item);
							mitem.setIntent(mi);
						} else {
							MenuItem mitem = menu.add(0, 1004, 0, getString(R.string.fb_likes_delete));
							Intent mi = new Intent();
							mi.putExtra("OrgMessage", org_item);
							mitem.setIntent(mi);
						}
					} else if(isTumblrPost || isInstagramPost || isFlickrPost) {
						if(!item.isFavorited2()) {
							MenuItem mitem = menu.add(0, 1003, 0, getString(R.string.addFavorite));
							Intent mi = new Intent();
							mi.putExtra("OrgMessage", org_item);
							mitem.setIntent(mi);
						} else {
							MenuItem mitem = menu.add(0, 1004, 0, getString(R.string.delFavorite));
							Intent mi = new Intent();
							mi.putExtra("OrgMessage", org_item);
							mitem.setIntent(mi);
						}
					} else if(item != null && !item.isDm() && item.isShareable()) {
						// If either the item or its retweet wrapper is already favorited, only the
						// remove entry is shown.
						if(!item.isFavorited2() && (item_rt == null || !item_rt.isFavorited2())) {
							MenuItem mitem = menu.add(0, 1003, 0, getString(R.string.addFavorite));
							Intent mi = new Intent();
							mi.putExtra("OrgMessage", org_item);
							mitem.setIntent(mi);
						} else {
							MenuItem mitem = menu.add(0, 1004, 0, getString(R.string.delFavorite));
							Intent mi = new Intent();
							mi.putExtra("OrgMessage", org_item);
							mitem.setIntent(mi);
						}
					}
				}
				break;
			}

			case REPLYTWEET:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramComment && !isInstagramPost && !isFacebook && !isTumblrPost && item != null && !item.isDm()) {
					MenuItem mitem = menu.add(0, 1011, 0, getString(R.string.reply_read));
					Intent mi = new Intent();
					mi.putExtra("OrgMessage", org_item);
					mitem.setIntent(mi);
				}
				break;
			}

			case FAVSTAR_BEST_TWEET:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramComment && !isInstagramPost && !isFacebook && !isTumblrPost && !isAdnPost) {
					// Best and recent Favstar lists share one item id. The "Type" extra separates
					// them: 0 is best, 1 is recent.
					MenuItem mitem = menu.add(0, 162, 0, "@" + org_item.getScreenName2() + " Favstar Best");
					Intent im = new Intent();
					im.putExtra("ScreenName", org_item.getScreenName2());
					im.putExtra("Type", 0);
					mitem.setIntent(im);
				}
				break;
			}

			case FAVSTAR_RECENT_TWEET:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramComment && !isInstagramPost && !isFacebook && !isTumblrPost && !isAdnPost) {
					MenuItem mitem = menu.add(0, 162, 0, "@" + org_item.getScreenName2() + " Favstar Recent");
					Intent im = new Intent();
					im.putExtra("ScreenName", org_item.getScreenName2());
					im.putExtra("Type", 1);
					mitem.setIntent(im);
				}
				break;
			}

			case USER_COLOR_SETTING:
			{
				if(!isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramComment) {
					// A user with no stored color gets only the set entry. A user with a color
					// gets change and delete entries, and the delete entry is marked with
					// "Initialize" = true.
					if(settings.cachedUsers.get(item.getAuthorId()) == null){
						MenuItem item1 = menu.add(0, 1044, 0, getString(R.string.menuitem_user_color_setting));
						Intent it = new Intent();
						it.putExtra("UserId", item.getAuthorId());
						it.putExtra("UserScreenName", item.getScreenName2());
						item1.setIntent(it);
					} else {
						MenuItem item1 = menu.add(0, 1044, 0, getString(R.string.change_user_color_setting));
						Intent it = new Intent();
						it.putExtra("UserId", item.getAuthorId());
						it.putExtra("UserScreenName", item.getScreenName2());
						item1.setIntent(it);
						item1 = menu.add(0, 1044, 0, getString(R.string.delete_user_color_setting));
						it = new Intent();
						it.putExtra("UserId", item.getAuthorId());
						it.putExtra("UserScreenName", item.getScreenName2());
						it.putExtra("Initialize", true);
						item1.setIntent(it);
					}
					if(item_rt != null) {
						if(settings.cachedUsers.get(item_rt.getAuthorId()) == null){
							MenuItem item1 = menu.add(0, 1044, 0,
									getString(R.string.menuitem_user_color_setting)+" @"+item_rt.getScreenName2());
							Intent it = new Intent();
							it.putExtra("UserId", item_rt.getAuthorId());
							it.putExtra("UserScreenName", item_rt.getScreenName2());
							item1.setIntent(it);
						} else {
							MenuItem item1 = menu.add(0, 1044, 0,
									getString(R.string.change_user_color_setting)+" @"+item_rt.getScreenName2());
							Intent it = new Intent();
							it.putExtra("UserId", item_rt.getAuthorId());
							it.putExtra("UserScreenName", item_rt.getScreenName2());
							item1.setIntent(it);
							item1 = menu.add(0, 1044, 0,
									getString(R.string.delete_user_color_setting)+" @"+item_rt.getScreenName2());
							it = new Intent();
							it.putExtra("UserId", item_rt.getAuthorId());
							it.putExtra("UserScreenName", item_rt.getScreenName2());
							it.putExtra("Initialize", true);
							item1.setIntent(it);
						}
					}
				}
				break;
			}

			case QUOTE_PERMLINK:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isAppNetFile && !isEvernotePost && !isInstagramComment && !isInstagramPost && !isFacebook && !isTumblrPost && !item.isDm()) {
					MenuItem mf = menu.add(0, R.string.menuitem_quote_permlink, 0, getString(R.string.menuitem_quote_permlink));
					Intent intent = new Intent();
					intent.putExtra("OrgMessage", item);
					mf.setIntent(intent);
				}
				break;
			}

			case TWEETDETAIL:
			{
				if(!isFeedlyEntry && !isFlickrPost && !isAppNetFile) {
					if(isEvernotePost) {
						MenuItem item1 = menu.add(0, 1021, 0, this.getString(R.string.note_detail));
						Intent imention = new Intent();
						imention.putExtra("OrgMessage", org_item);
						item1.setIntent(imention);
					} else {
						// Instagram, Tumblr, Instagram comments and Google+ posts open their
						// permalink. Other posts need replies to be enabled for their id, and only
						// tweet, DB, DM and search items get the in-app detail view.
						boolean show = false;
						if(isInstagramPost) {
							show = true;
						}
						if(isTumblrPost) {
							show = true;
						}
						if(isInstagramComment) {
							show = true;
						}
						if(isGooglePlusPost) {
							show = true;
						}
						if(show) {
							String surl = item.getPermalink();
							if(surl != null && surl.length() > 0) {
								MenuItem mi = menu.add(0, 1032, 0, getString(R.string.tweet_detail));
								Intent intent = new Intent();
								intent.putExtra("URL", surl);
								mi.setIntent(intent);
							}
						} else if(!isReplyDisabled(item.getId3())) {
							if(isAdnPost) {
								menu.add(0, R.string.appnet_post_detail, 0, getString(R.string.appnet_post_detail));
							} else if(item.isTweet() || item.isDbItem() || item.isDm() || item.isTwitterSearchResult()){
								MenuItem item1 = menu.add(0, 1021, 0, this.getString(R.string.tweet_detail));
								Intent imention = new Intent();
								imention.putExtra("OrgMessage", org_item);
								item1.setIntent(imention);
							}
						}
					}
				}
				break;
			}

			case PERMLINK_QUOTE:
			{
				// Protected posts get no permalink quote.
				if(!isAppNetFile && !item.isProtected2()) {
					String surl = item.getPermalink();
					if(surl != null && surl.length() > 0) {
						menu.add(0, R.string.menuitem_permlink_quote, 0, getString(R.string.menuitem_permlink_quote));
					}
				}
				break;
			}

			case START_MULTIMODE:
			{
				if(getTimelineListView() != null && isMultiModeAvailable()) {
					menu.add(0, R.string.menuitem_start_multi, 0, getString(R.string.menuitem_start_multi));
				}
				break;
			}

			case TITLE_UPDATE:
			{
				if(isEvernotePost && !allowsMediaPreview()) {
					menu.add(0, R.string.menuitem_title_update, 0, getString(R.string.evernote_note_title_update));
				}
				break;
			}

			case EVERNOTE_WEB_SHARE:
			{
				if(isEvernotePost) {
					com.evernote.edam.type.Note note = item.getEvernoteNote();
					menu.add(0, R.string.evernote_web_share, 0, getString(R.string.evernote_web_share));
					if(note.getAttributes().isSetShareDate()) {
						menu.add(0, R.string.stopSharingNote, 0, getString(R.string.stopSharingNote));
					}
				}
				break;
			}

			case EVERNOTE_REMOVE_TAG:
			{
				if(isEvernotePost) {
					com.evernote.edam.type.Note note = item.getEvernoteNote();
					if(note.getTagGuids() != null && note.getTagGuids().size() > 0) {
						menu.add(0, R.string.evernote_remove_tag, 0, getString(R.string.evernote_remove_tag));
					}
				}
				break;
			}

			case URL_JUMP:
			{
				if(isEvernotePost && !allowsMediaPreview()) {
					String surl = item.getEvernoteNote() != null && item.getEvernoteNote().getAttributes() != null ? item.getEvernoteNote().getAttributes().getSourceURL() : null;
					if(surl != null && surl.length() > 0) {
						MenuItem mi = menu.add(0, 1032, 0, "(Src:" + surl + ")");
						Intent intent = new Intent();
						intent.putExtra("URL", surl);
						mi.setIntent(intent);
					}
				}
				if(urls.size() > 0) {
					// more than three links go into a submenu
					Menu target = urls.size() > 3 ? menu.addSubMenu("URL LIST(" + urls.size() + ")") : menu;
					// Each entry adds itself to the chosen target. For example, five links appear
					// under "URL LIST(5)", while three stay in the top menu.
					for(MenuEntry entry : urls) {
						entry.addMenuItems(target);

					}
				}
				break;
			}

			case MUTE_CLIENT:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isFacebook && !isTumblrPost && !isInstagramComment && org_item.getSourceName() != null) {
					MenuItem mitem = menu.add(0, 1042, 0, getString(R.string.menuitem_mute_client));
					Intent mi = new Intent();
					mi.putExtra("OrgMessage", org_item);
					mitem.setIntent(mi);
				}
				break;
			}

			case STORE_USER:
			{
				if(item.getTwitterUser() != null) {
					SubMenu smenu = menu.addSubMenu(getString(R.string.menuitem_store_user)+" @"+item.getScreenName2());
					smenu.setHeaderTitle(R.string.title_menu_save_user_list);
					MenuItem mi = smenu.add(0, R.string.menuitem_store_user, 0, "New List");
					Intent intent = new Intent();
					intent.putExtra("User", item.getTwitterUser());
					intent.putExtra("InsertDate", 0L);
					mi.setIntent(intent);

					// "New List" sends InsertDate 0. Existing lists are identified by their own
					// insert date.
					for(UserListIndex uli : settings.userListIndexes){
						mi = smenu.add(0, R.string.menuitem_store_user, 0, uli.name);
						intent = new Intent();
						intent.putExtra("User", item.getTwitterUser());
						intent.putExtra("InsertDate", uli.insertDate);
						mi.setIntent(intent);
					}
				}
				break;
			}

			case ADD_BOOKMARK:
			{
				if(!isFeedlyEntry && !isGooglePlusPost && !isFlickrPost && !isAppNetFile && !isEvernotePost && !isInstagramPost && !isFacebook && !isTumblrPost && !isInstagramComment && !isAdnPost) {
					SubMenu smenu = menu.addSubMenu(
							String.format(getString(R.string.sub_add_bookmark), "@"+item.getScreenName2()));

					MenuItem add = smenu.add(0, R.string.add_bookmark_new_folder, 0, R.string.add_bookmark_new_folder);
					Intent intent = new Intent();
					if(item.getTwitterUser() != null) {
						intent.putExtra("User", item.getTwitterUser());
					} else {
						intent.putExtra("ScreenName", item.getScreenName2());
					}
					add.setIntent(intent);

					// Bookmark targets are a new folder, the root, then each directory. The user
					// object is sent when known, and otherwise only the screen name.
					MenuItem root = smenu.add(0, 1009, 0, "[Root]");
					Intent intent0 = new Intent();
					if(item.getTwitterUser() != null) {
						intent0.putExtra("User", item.getTwitterUser());
					} else {
						intent0.putExtra("ScreenName", item.getScreenName2());
					}
					root.setIntent(intent0);

					for(FavoriteItem item1 : settings.getFavoriteItems(this)) {
						// Every favorite item is cast to a directory item, so the list must hold
						// only directories or this throws.
						FavoriteDirItem item2 = (FavoriteDirItem) item1;
						MenuItem mi = smenu.add(0, 1009, 0, item1.getName());
						Intent it = new Intent();
						if(item.getTwitterUser() != null) {
							it.putExtra("User", item.getTwitterUser());
						} else {
							it.putExtra("ScreenName", item.getScreenName2());
						}
						it.putExtra("parent", item2.getDirName(this));
						mi.setIntent(it);
					}
				}
				break;
			}

			case USER_PROFILE_MENU:
			{
				if(isGooglePlusPost) {
					SubMenu submenu = menu.addSubMenu("@"+item.getDisplayName2()+" >");
					submenu.add(0, R.string.menu_gp_user_list, 0, getString(R.string.menu_gp_user_list));
					if(item.getPermalink() != null){
						MenuItem mi = submenu.add(0, 1032, 0, R.string.menu_gp_user_webpage);
						Intent intent = new Intent();
						intent.putExtra("URL", item.getPermalink());
						mi.setIntent(intent);
					}
				} else if(isFeedlyEntry) {
					menu.addSubMenu("@"+item.getScreenName2()+" >")
							.add(0, R.string.menu_feedly_feed_stream, 0, getString(R.string.menu_feedly_feed_stream));
				} else if(!isEvernotePost) {
					if(isInstagramPost || isInstagramComment) {
						SubMenu submenu = menu.addSubMenu("@"+item.getScreenName2()+" >");
						submenu.add(0, 1006, 0, "Read more");
						submenu.add(0, 1015, 0, getString(R.string.menu_profile));
					} else if(isFlickrPost) {
						SubMenu submenu = menu.addSubMenu("@"+item.getDisplayName2()+" >");
						MenuItem mi = submenu.add(0, R.string.menu_item_flickr_favorite_list, 0, "Photostream");
						Intent intent = new Intent();
						intent.putExtra("FlickrUserId", item.getScreenName2());
						mi.setIntent(intent);

						mi = submenu.add(0, R.string.menu_item_flickr_favorite_list, 0, getString(R.string.menu_item_flickr_favorite_list));
						intent = new Intent();
						intent.putExtra("FlickrUserId", item.getScreenName2());
						intent.putExtra("FlickrFavlist", true);
						mi.setIntent(intent);
					} else if(isTumblrPost) {
						SubMenu submenu = menu.addSubMenu("@"+item.getDisplayName2()+" >");
						String id = item.getTumblrId();
						MenuItem mi = submenu.add(0, R.string.read_blog_post, 0,
								getString(R.string.read_blog_post) + " " + item.getDisplayName2());
						Intent i = new Intent();
						i.putExtra("HostName", id);
						mi.setIntent(i);

						mi = submenu.add(0, 1032, 0, "http://"+item.getTumblrId());
						i = new Intent();
						i.putExtra("URL", "http://"+item.getTumblrId());
						mi.setIntent(i);

						mi = submenu.add(0, R.string.tumblr_follow, 0, getString(R.string.tumblr_follow));
						i = new Intent();
						i.putExtra("HostName", id);
						mi.setIntent(i);

						mi = submenu.add(0, R.string.tumblr_unfollow, 0, getString(R.string.tumblr_unfollow));
						i = new Intent();
						i.putExtra("HostName", id);
						mi.setIntent(i);
					} else if(isFacebook) {
						MenuItem m = menu.add(0, 1062, 0, "@"+org_item.getDisplayName2()+" > ");
						Intent intent = new Intent();
						intent.putExtra("UserId", org_item.getFacebookUserId());
						intent.putExtra("UserName", org_item.getDisplayName2());
						m.setIntent(intent);
						List<FbObjectItem> items = org_item.getFacebookItems();
						// Facebook items add one extra profile entry per related object, each with
						// its own id and name.
						if(items.size() > 0) {
							for(FbObjectItem i : items) {
								m = menu.add(0, 1062, 0, "@"+i.name+" > ");
								intent = new Intent();
								intent.putExtra("UserId", i.id);
								intent.putExtra("UserName", i.name);
								m.setIntent(intent);
							}
						}
					} else if(item.getTwitterUser() != null){
						MenuItem m = menu.add(0, 1063, 0, "@"+item.getScreenName2()+" >");
						Intent intent = new Intent();
						intent.putExtra("TwitterUser", item.getTwitterUser());
						m.setIntent(intent);
					} else {
						SubMenu submenu = menu.addSubMenu("@"+item.getScreenName2()+" >");
						submenu.add(0, 1006, 0,
								item.getTwitterUser() != null ?
										String.format(getString(R.string.user_context_status_list),
												item.getTwitterUser().getStatusesCount())
										: String.format(this.getString(R.string.readmore), item.getScreenName2()));
						submenu.add(0, 1015, 0, getString(R.string.menu_profile));
						if(item.getTwitterUser() != null) {
							MenuItem following = submenu.add(0, R.string.user_context_friends_list, 0,
									String.format(getString(R.string.user_context_friends_list),
											item.getTwitterUser().getFriendsCount()));
							String title = String.format(getString(R.string.user_list_follow_title),
									item.getTwitterUser().getScreenName(),
									item.getTwitterUser().getFriendsCount());
							Intent fi = new Intent();
							fi.putExtra("UserId", item.getScreenName2());
							fi.putExtra("Title", title);
							following.setIntent(fi);

							MenuItem follower = submenu.add(0, R.string.user_context_followers_list, 0,
									String.format(getString(R.string.user_context_followers_list),
											item.getTwitterUser().getFollowersCount()));
							fi = new Intent();
							title = String.format(getString(R.string.user_list_follower_title),
									item.getTwitterUser().getScreenName(),
									item.getTwitterUser().getFollowersCount());
							fi.putExtra("UserId", item.getScreenName2());
							fi.putExtra("Title", title);
							follower.setIntent(fi);

							MenuItem mi = submenu.add(0, R.string.user_context_favorites_list, 0,
									String.format(getString(R.string.user_context_favorites_list),
											item.getTwitterUser().getFavouritesCount()));
							fi = new Intent();
							fi.putExtra("UserId", item.getTwitterUser().getScreenName());
							mi.setIntent(fi);

							mi = submenu.add(0, R.string.user_context_listed_list, 0,
									String.format(getString(R.string.user_context_listed_list),
											item.getTwitterUser().getListedCount()));
							fi = new Intent();
							fi.putExtra("UserId", item.getTwitterUser().getScreenName());
							mi.setIntent(fi);

							MenuItem dm = submenu.add(0, 1012, 0, getString(R.string.send_direcemail));
							Intent dmi = new Intent();
							dmi.putExtra("OrgMessage", org_item);
							dm.setIntent(dmi);

							MenuItem rug = submenu.add(0, R.string.user_menu_twilog_search, 0, getString(R.string.user_menu_twilog_search));
							Intent rget = new Intent();
							rget.putExtra("UserId", org_item.getScreenName2());
							rug.setIntent(rget);

							submenu.add(0, 1031, 0, getString(R.string.menu_save_icon));
							submenu.add(0, 1033, 0, getString(R.string.share_icon));
						}

						if(item != null) {
							MenuItem follow = submenu.add(0, 1024, 0, getString(R.string.menu_profile_cmd_follow));
							Intent followi = new Intent();
							followi.putExtra("OrgMessage", org_item);
							follow.setIntent(followi);
						}

						if(item != null) {
							MenuItem remove = submenu.add(0, 1056, 0, getString(R.string.menu_profile_cmd_remove));
							Intent removei = new Intent();
							removei.putExtra("ScreenName", item.getScreenName2());
							remove.setIntent(removei);
						}

						if(item.isAppNetPost() && !item.isMuted()) {
							MenuItem mute = submenu.add(0, R.string.menu_timeline_appnet_muteuser, 0,
									getString(R.string.menu_timeline_appnet_muteuser));
							Intent mi = new Intent();
							mi.putExtra("ScreenName", item.getScreenName2());
							mute.setIntent(mi);
						}

						if(item != null && item.getTwitterUser() != null) {
							MenuItem mute = submenu.add(0, R.string.block_user_dialog_title, 0,
									getString(R.string.block_user_dialog_title));
							Intent removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							mute = submenu.add(0, R.string.block_user_kaijo, 0, getString(R.string.block_user_kaijo));
							removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							mute = submenu.add(0, R.string.menu_user_spam_report, 0, getString(R.string.menu_user_spam_report));
							removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							mute = submenu.add(0, R.string.menu_exclude_replies_tweet_list, 0,
									getString(R.string.menu_exclude_replies_tweet_list));
							removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							mute = submenu.add(0, R.string.menu_recent_retweet_tweet_list, 0,
									getString(R.string.menu_recent_retweet_tweet_list));
							removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							mute = submenu.add(0, R.string.menu_recent_favorited_tweet_list, 0,
									getString(R.string.menu_recent_favorited_tweet_list));
							removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							mute = submenu.add(0, R.string.menu_recent_retweeted_tweet_list, 0,
									getString(R.string.menu_recent_retweeted_tweet_list));
							removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							mute = submenu.add(0, R.string.menu_recent_image_tweet_list, 0,
									getString(R.string.menu_recent_image_tweet_list));
							removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							mute = submenu.add(0, 1038, 0, getString(R.string.menu_profile_cmd_common_follow));
							removei = new Intent();
							removei.putExtra("User", item.getTwitterUser());
							mute.setIntent(removei);

							if(item.getTwitterUser().getProfileImageURL() != null) {
								mute = submenu.add(0, 1037, 0, getString(R.string.menu_profile_cmd_bitmap_view));
								removei = new Intent();
								removei.putExtra("URL",
										StringUtils.toOriginalImageUrl(item.getTwitterUser().getProfileImageURL()));
								mute.setIntent(removei);
							}
						}
					}
				}
				break;
			}

			case REPLY_MESSAGE_LIST:
			{
				if(item.isTweet()) {
					menu.add(0, R.string.menu_reply_message_list, 0, getString(R.string.menu_reply_message_list));
				}
				break;
			}

			case REWRITE_USER_IMAGE:
			{
				// The icon-rewrite entries need a known author id, one other than -1. They toggle
				// on whether a replacement icon is already stored.
				if(!isFeedlyEntry && !isEvernotePost && item.getAuthorId() != -1L) {
					if(settings.hasChangeIcon(item.getAuthorId())) {
						menu.add(0, R.string.menu_rewrite_user_image_back, 0, getString(R.string.menu_rewrite_user_image_back));
					} else {
						menu.add(0, R.string.menu_rewrite_user_image, 0, getString(R.string.menu_rewrite_user_image));
					}
				}
				break;
			}

			case INSTAGRAM_COMMAND:
			{
				// Needs Instagram to be enabled and at least one shortcode. All three entries act
				// on the first shortcode only.
				if(HamoooooonApplication.getInstance().hasInstagramAccount() && shortcodes.size() > 0) {
					MenuItem w = menu.add(0, R.string.instagram_user_info, 0, getString(R.string.instagram_user_info));
					Intent intent = new Intent();
					intent.putExtra("Shortcode", shortcodes.get(0));
					w.setIntent(intent);
					MenuItem w2 = menu.add(0, R.string.instagram_post_likes, 0, getString(R.string.instagram_post_likes));
					Intent intent2 = new Intent();
					intent2.putExtra("Shortcode", shortcodes.get(0));
					w2.setIntent(intent2);
					MenuItem w1 = menu.add(0, R.string.instagram_post_relationship, 0, getString(R.string.instagram_post_relationship_follow));
					Intent intent1 = new Intent();
					intent1.putExtra("Shortcode", shortcodes.get(0));
					intent1.putExtra("action", "follow");
					w1.setIntent(intent1);
				}
				break;
			}

			default:
				break;
			}
		}
		// Always appended after the configured items for non-null items that reach the loop.
		menu.add(0, R.string.custom_context_menu, 0, getString(R.string.custom_context_menu));
	}

    void scrollUp() {
        try {
            AdapterView lv = getAdapterView();
            if (lv != null) {
                int selection = lv.getFirstVisiblePosition();
                // At position 0 nothing happens, so the selection never becomes negative.
                if (selection > 0) {
                    selection--;
                    lv.setSelection(selection);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void scrollDown() {
        try {
            AdapterView lv = getAdapterView();
            if (lv != null) {
                int selection = lv.getFirstVisiblePosition();
                if (selection >= 0) {
                    selection++;
                    lv.setSelection(selection);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void scrollDisplayUp() {
        // On API 8 and above, the list scrolls by one view height minus 16dp so a strip of the old
        // page stays visible. For example, at 800px with 16dp = 32px it scrolls by -768px.
        if (Build.VERSION.SDK_INT >= 8) {
            try {
                ListView lv = (ListView) getListView();
                if (lv != null) {
                    int height = lv.getMeasuredHeight();
                    if (height > 0)
                        StringUtils.smoothScrollBy(lv, (height - StringUtils.dipToPixel(this, 16)) * -1, 10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                AdapterView lv = getAdapterView();
                if (lv != null) {
                    int first = lv.getFirstVisiblePosition();
                    int last = lv.getLastVisiblePosition();
                    // The fallback jumps back by the number of visible rows. For example, first 20
                    // and last 27 gives 13, clamped to 0 near the top.
                    int selection = first - (last - first);
                    if (selection < 0) {
                        selection = 0;
                    }
                    lv.setSelection(selection);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Defaults to the ListView. Subclasses may return another AdapterView for the line-based
     * scrolling.
     */
    public AdapterView getAdapterView() {
        return getListView();
    }

    public void reloadSettings() {
        StringUtils.applySettings((Context) this, StringUtils.getSettings());
    }

    public void selectLastItem() {
        try {
            AdapterView lv = getAdapterView();
            if (lv != null) {
                int count = lv.getCount();
                if (count > 0) lv.setSelection(count - 1);
            }
        } catch (Exception ignored) {
        }
    }

    public void selectFirstItem() {
        try {
            AdapterView lv = getAdapterView();
            if (lv != null) {
                lv.setSelection(0);
                // Called with null after jumping to the top. The base implementation of the hook
                // does nothing.
                onStatusChanged2(null);
            }
        } catch (Exception ignored) {
        }
    }

    void scrollDisplayDown() {
        if (Build.VERSION.SDK_INT >= 8) {
            try {
                ListView lv = (ListView) getListView();
                if (lv != null) {
                    int height = lv.getMeasuredHeight();
                    if (height > 0)
                        StringUtils.smoothScrollBy(lv, height - StringUtils.dipToPixel(this, 16), 10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                AdapterView lv = getAdapterView();
                if (lv != null) {
                    int first = lv.getFirstVisiblePosition();
                    int last = lv.getLastVisiblePosition();
                    if (last >= 0) {
                        // If a single row fills the screen, moving to last would not move at all,
                        // so it steps one row further. Otherwise the last visible row becomes the
                        // new selection, for example first 20 and last 27 selects 27.
                        if (first == last)
                            lv.setSelection(last + 1);
                        else
                            lv.setSelection(last);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    boolean executeCommand(PreferenceKey key) {
        String command = key.getString(this);
        // DEFAULT and any unknown command return false, so the caller falls back to the key's
        // normal behaviour.
        if (command.equals("DEFAULT")) return false;
        if (command.equals("SCROLL_UP")) {
            scrollUp();
            return true;
        }
        if (command.equals("DISPLAY_SCROLL_UP")) {
            scrollDisplayUp();
            return true;
        }
        if (command.equals("SCROLL_DOWN")) {
            scrollDown();
            return true;
        }
        if (command.equals("DISPLAY_SCROLL_DOWN")) {
            scrollDisplayDown();
            return true;
        }
        if (command.equals("UNREAD_TWEET")) {
            jumpToUnread();
            return true;
        }
        if (command.equals("LIST_TOP_SELECTION")) {
            selectFirstItem();
            return true;
        }
        if (command.equals("LIST_MOVE_BOTTOM")) {
            selectLastItem();
            return true;
        }
        return false;
    }

    public void onUnreadNotFound() {
    }

    public void onStatusChanged2(Status instance) {
    }

    void jumpToUnread() {
        // Only a MessageListView tracks unread items, so other list types ignore the command.
        if (getListView() == null || !(getListView() instanceof MessageListView)) {
            return;
        }
        MessageListView listView = (MessageListView) getListView();
        // The first status is cleared before searching, so selectNextUnread is not limited by an
        // earlier starting point.
        listView.setFirstStatus(null);
        if (!listView.selectNextUnread()) {
            onUnreadNotFound();
        }
    }

    void reloadMessages() {
        if (getListView() == null || !(getListView() instanceof MessageListView)) {
            return;
        }
        MessageListView listView = (MessageListView) getListView();
        listView.selectLastUnread();
    }

    public void onRefreshRequested() {
    }

    /**
     * The launcher item last launched from this screen; an input-method item's text comes back
     * for it (request 8900).
     */
    LauncherItem currentLauncherItem;

    public LauncherItem getCurrentLauncherItem() {
        return currentLauncherItem;
    }

    /**
     * Text an input-method launcher item returned goes to the compose screen of the current
     * account, which closes after posting.
     */
    void sendLauncherText(LauncherItem item, String text) {
        startActivity(PostOnlyActivity.createUserIntent(AppHelper.getCurrentNumber(this), text, true));
    }

    public void openCommandLine() {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.CommandLineLauncherActivity");
        intent.putExtra("SetResult", true);
        startActivityForResult(intent, 2);
    }

    boolean isEditTextFocused() {
        EditText editText = getPostEditText();
        // With no post field this reports false, so the list shortcuts stay active.
        return editText == null ? false : editText.isFocused();
    }

    public boolean isKeyShortcutEnabled() {
        return true;
    }

    /**
     * Key shortcuts are checked before the normal dispatch. Most shortcut keys consume both
     * ACTION_DOWN and ACTION_UP but act only on ACTION_DOWN, so neither half of the press reaches
     * the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // A subclass that returns false here turns off every shortcut below, including the
            // volume and function keys.
            if (!isKeyShortcutEnabled()) {
                return super.dispatchKeyEvent(event);
            }
            // Any ACTION_DOWN after G clears the flag, whichever key it is and even when a text
            // field has focus. Only R, M, P and F open a screen. Other keys, and every key while
            // an EditText has focus, fall through to the normal handling below.
            if (autoRefresh && event.getAction() == KeyEvent.ACTION_DOWN) {
                autoRefresh = false;
                if (!(getCurrentFocus() instanceof EditText)) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_R: {
                            Intent intent = new Intent();
                            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
                            intent.putExtra("UserId", AppHelper.getUserName(this));
                            intent.putExtra("Type", "getMentions");
                            startActivity(intent);
                            return true;
                        }
                        case KeyEvent.KEYCODE_M: {
                            Intent intent = new Intent();
                            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.DirectMessageStoreThreadListActivity");
                            startActivity(intent);
                            return true;
                        }
                        case KeyEvent.KEYCODE_P: {
                            Intent intent = new Intent();
                            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
                            intent.putExtra("UserId", AppHelper.getUserName(this));
                            startActivity(intent);
                            return true;
                        }
                        case KeyEvent.KEYCODE_F: {
                            startActivity(TweetListActivity.createIntent("Favorites", AppHelper.getUserName(this)));
                            return true;
                        }
                    }
                }
            }
            switch (event.getKeyCode()) {
                // The press goes to the system, and so changes the volume, only when the command
                // is DEFAULT or unknown. For any other setting the ACTION_UP is consumed as well,
                // so releasing the key does not reach the system either.
                case KeyEvent.KEYCODE_VOLUME_UP: {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (executeCommand(PreferenceKey.VOLUME_UP_COMMAND)) return true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP && !PreferenceKey
                            .VOLUME_UP_COMMAND.getString(this).equals("DEFAULT")) return true;
                    break;
                }
                case KeyEvent.KEYCODE_VOLUME_DOWN: {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (executeCommand(PreferenceKey.VOLUME_DOWN_COMMAND)) return true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP && !PreferenceKey
                            .VOLUME_DOWN_COMMAND.getString(this).equals("DEFAULT")) return true;
                    break;
                }
                case KeyEvent.KEYCODE_G: {
                    // G is consumed on both actions, but only ACTION_DOWN arms the two-key
                    // shortcut.
                    if (!(getCurrentFocus() instanceof EditText)) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) autoRefresh = true;

                        return true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_D: {
                    // D, F, R and T only check the post field through getPostEditText. They also
                    // act only while the list itself has focus. getSelectedItemPosition is
                    // negative when nothing is selected, and the key is then consumed without
                    // effect.
                    if (!isEditTextFocused()) {
                        ListView listView = (ListView) getListView();
                        if (listView != null && listView.isFocused()) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                int selection = listView.getSelectedItemPosition();
                                if (selection >= 0) {
                                    PostItem tweet = getTweetAt(selection);
                                    if (tweet != null) {
                                        // For a retweet the action runs on the reposted item,
                                        // while the original tweet is still passed along as the
                                        // clicked entry.
                                        PostItem target = tweet.isRetweet() ? tweet.getRepostedItem() : tweet;
                                        target.onClick(this, PreferenceKey.DISPLAY_TL_DELETE_CONFIRM, tweet, false, true, true);
                                    }
                                }
                            }
                            return true;
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_F: {
                    if (!isEditTextFocused()) {
                        ListView listView = (ListView) getListView();
                        if (listView != null && listView.isFocused()) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                int selection = listView.getSelectedItemPosition();
                                if (selection >= 0) {
                                    PostItem tweet = getTweetAt(selection);
                                    if (tweet != null) {
                                        // A repost is resolved to its reposted item before its
                                        // favorite state is read.
                                        PostItem repostedItem = tweet.getRepostedItem();
                                        if (repostedItem != null) {
                                            tweet = repostedItem;
                                        }
                                        if (tweet.isFavorited2()) {
                                            favoritePost(tweet);
                                        } else {
                                            unfavoritePost(tweet);
                                        }
                                    }
                                }
                            }
                            return true;
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_N: {
                    // N opens a new post screen from anywhere except a focused EditText, whichever
                    // EditText that is.
                    if (!(getCurrentFocus() instanceof EditText)) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            startActivity(PostOnlyActivity.createUserIntent(AppHelper.getCurrentNumber(this), "", true));
                        }
                        return true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_R: {
                    if (!isEditTextFocused()) {
                        ListView listView = (ListView) getListView();
                        if (listView != null && listView.isFocused()) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                int selection = listView.getSelectedItemPosition();
                                if (selection >= 0) {
                                    PostItem tweet = getTweetAt(selection);
                                    if (tweet != null) {
                                        prepareReply(tweet, true, false, false);
                                    }
                                }
                            }
                            return true;
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_T: {
                    if (!isEditTextFocused()) {
                        ListView listView = (ListView) getListView();
                        if (listView != null && listView.isFocused()) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                int selection = listView.getSelectedItemPosition();
                                if (selection >= 0) {
                                    PostItem tweet = getTweetAt(selection);
                                    if (tweet != null) {
                                        handleTumblrReblog((Intent) null, tweet);
                                    }
                                }
                            }
                            return true;
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_ENTER: {
                    // Enter is taken only as a plain key event (as judged by
                    // StringUtils.isPlainKeyEvent) and only once enterKeyView has been set.
                    // Otherwise it keeps its normal meaning.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && !isEditTextFocused()
                            && StringUtils.isPlainKeyEvent(event) && enterKeyView != null) {
                        enterKeyView.performClick();
                        return true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_F1: {
                    // F1 to F4 are always consumed, even while text is being edited.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        onRefreshRequested();
                    }
                    return true;
                }
                case KeyEvent.KEYCODE_F2: {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        openCommandLine();
                    }
                    return true;
                }
                case KeyEvent.KEYCODE_F3: {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        Intent intent = new Intent();
                        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.LauncherGridActivity");
                        // Uses the same request code 2 as openCommandLine, so the two results
                        // cannot be told apart by request code.
                        startActivityForResult(intent, 2);
                    }
                    return true;
                }
                case KeyEvent.KEYCODE_F4: {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        StringUtils.runF4Shortcut(this);
                    }
                    return true;
                }
            }
            return super.dispatchKeyEvent(event);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void openFacebookLogin() {
        try {
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.facebook.FacebookLogin");
            intent.putExtra("Browser", true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses name this getter in several ways; each default hands on to the next name, so an
     * override of any of them answers for all: getTweetFromMenuInfo, getPostItem, getContextTweet,
     * getContextPostItem, getTweet, and last the item at the menu row's position.
     */
    public PostItem getTweetFromMenuInfo(AdapterView.AdapterContextMenuInfo menuInfo) {
        return getPostItem(menuInfo);
    }

    public PostItem getPostItem(AdapterView.AdapterContextMenuInfo menuInfo) {
        return getContextTweet(menuInfo);
    }

    public PostItem getContextTweet(AdapterView.AdapterContextMenuInfo menuInfo) {
        return getContextPostItem(menuInfo);
    }

    public PostItem getContextPostItem(AdapterView.AdapterContextMenuInfo menuInfo) {
        return getTweet(menuInfo);
    }

    public PostItem getTweet(AdapterView.AdapterContextMenuInfo menuInfo) {
        if (menuInfo == null) {
            return null;
        }
        return getTweetAt(menuInfo.position);
    }

    /**
     * The compose field: getPostEditText, getEditText, getStatusEditText, getInputEditText, and last the view with
     * the id status. Screens without a compose field give null.
     */
    public EditText getPostEditText() {
        return getEditText();
    }

    public EditText getEditText() {
        return getStatusEditText();
    }

    public EditText getStatusEditText() {
        return getInputEditText();
    }

    public EditText getInputEditText() {
        View view = findViewById(R.id.status);
        if (view instanceof EditText) {
            return (EditText) view;
        }
        return null;
    }

    /**
     * The timeline list: getTimelineListView, getTweetListView, getMainListView, getTimelineView.
     * Screens without a list give null.
     */
    public ListView getTimelineListView() {
        return getTweetListView();
    }

    public ListView getTweetListView() {
        return getMainListView();
    }

    public ListView getMainListView() {
        return getTimelineView();
    }

    public ListView getTimelineView() {
        return null;
    }

    /**
     * Reloads the list from its source; screens with a list override this. Here only the rows
     * already loaded are redrawn.
     */
    void refreshList() {
        notifyAdapterChanged();
    }

    /**
     * Whether rows show media previews inline; screens that allow it override this.
     */
    public boolean allowsMediaPreview() {
        return false;
    }

    /**
     * The kind of list shown, such as "Feedly.Feed.List"; null on screens without one.
     */
    public String getListType() {
        return null;
    }

    /**
     * Closes the screen; a screen that asks first overrides this.
     */
    public void closeActivity() {
        finish();
    }

    /**
     * Shows the loading spinner; one started earlier is closed first, so only one stays open. Safe
     * to call from a worker thread, like hideProgress.
     */
    public void showProgress() {
        runOnUiThread(new ProgressDialogRunnable(this, true));
    }

    public void hideProgress() {
        runOnUiThread(new ProgressDialogRunnable(this, false));
    }

    /**
     * The saved-tweet folder this screen shows, left out of the "save to folder" menu; null on
     * screens that show no folder (TweetDbItemListActivity overrides it).
     */
    public String getFolderName() {
        return null;
    }

    /** The saved-tweet store that folder actions work on: the current account's. */
    public TweetDbHelper openDatabase() {
        return TweetDbHelper.getInstance(this);
    }

    public boolean isOwnAccount() {
        return true;
    }

    /**
     * A background task started with showProgress has ended, whether or not it worked.
     */
    public void onTaskFinished() {
        hideProgress();
    }

    void setProgressDialogShown(boolean shown) {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
        if (shown && !isFinishing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getText(R.string.loading));
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }
    }

	// ------------------------------------------------------------------------------------------
	// Members the menus and the request actions call

	/**
	 * The timeline on screen, for sharing it and for its speed; null while it shows no posts.
	 */
	public TimelineList getCurrentTimeline() {
		List<PostItem> messages = getTweets2();
		if (messages.isEmpty()) {
			return null;
		}
		return new TimelineList(messages);
	}

	/**
	 * The posts loaded so far; null while none are.
	 */
	public List<PostItem> getLoadedStatuses() {
		List<PostItem> messages = getTweets2();
		return messages.isEmpty() ? null : messages;
	}

	/**
	 * The box whose URLs postText shortens; null on screens without one, which hides the item.
	 */
	public EditText getUrlShortener() {
		return getPostEditText();
	}

	public boolean isFolderView() {
		return getFolderName() != null;
	}

	/**
	 * The name offered when saving into a folder: the shown folder, or empty.
	 */
	String getSaveFolderName() {
		String folderName = getFolderName();
		return folderName != null ? folderName : "";
	}

	/**
	 * The first post on screen, or null. The multi-select menu offers what fits its service.
	 */
	PostItem getFirstPost() {
		List<PostItem> messages = getTweets2();
		return messages.isEmpty() ? null : messages.get(0);
	}

	public boolean supportsRetweet() {
		return false;
	}

	public boolean isEvernoteNoteList() {
		PostItem first = getFirstPost();
		return first != null && first.isEvernote();
	}

	public boolean isTumblrList() {
		PostItem first = getFirstPost();
		return first != null && first.isTumblrPost();
	}

	public boolean isInstagramList() {
		PostItem first = getFirstPost();
		return first != null && (first.isInstagramPost() || first.isInstagramComment());
	}

	/**
	 * A list of the account's own favorites.
	 */
	public boolean isFavoriteDestroyList() {
		return getIntent() != null && getIntent().getBooleanExtra("FavoritedOnly", false);
	}

	public boolean canDownloadPhotos() {
		PostItem first = getFirstPost();
		return first != null && (first.isTweet() || first.isFlickr());
	}

	public boolean isListTimeline() {
		return "ListID".equals(getListType()) || isMyList();
	}

	public boolean isMultiModeAvailable() {
		return getCustomAdapter() != null;
	}

	/**
	 * Saves the posts as one snapshot note of the first Evernote account. url is that account's
	 * Evernote page.
	 */
	void exportMessages(String url, List<PostItem> messages, String notebook) {
		List<Account> accounts = StringUtils.getEvernoteAccounts(this);
		if (accounts != null && accounts.size() > 0) {
			String preferenceName = ((EvernoteAccount) accounts.get(0)).getPreferenceName();
			saveSnapshotToEvernote(StringUtils.getEvernoteSession(this, preferenceName), messages, notebook);
		}
	}

	void editAccountProfile() {
		showAllAccounts();
	}

	void openInstagramPopular() {
		openHomeTimelineMulti();
	}

	void openAppNetPost(String postId) {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.AppNetPostActivity");
		intent.putExtra("PostId", postId);
		intent.putExtra("AccessToken", getAccessToken());
		startActivity(intent);
	}

	void showGooglePlusUserList(PostItem item) {
		startGPlusUserList(item.getScreenName2(), getGPAccountId());
	}

	/**
	 * The same timeline search as the options menu's "TL Search".
	 */
	void showTimelineFilterDialog() {
		EditText searchEdit = AppHelper.showSearchDialog(
				new TimelineSearchListener(this), this, "TL Search", "", null,
				PreferenceKey.SEARCH_TL_HISTORY);
		focusInput(searchEdit, 400, false);
	}

	/**
	 * Asks for a folder name; the selected posts' photos are downloaded into it.
	 */
	void createDownloadFolder() {
		EditText editText = AppHelper.showSearchDialog(new PhotoNameDialogListener(this), this,
				getString(R.string.make_new_dlfolder), null, null, null);
		focusInput(editText, 400L, false);
	}

	/**
	 * Adds the selected posts' authors to the list.
	 */
	void addSelectedToList(UserList list) {
		ArrayList<PostItem> items = getCustomAdapter().getItems();
		for (PostItem item : items) {
			new Thread(new AddListMemberTask(this, item.getAuthorId(), list.getId())).start();
		}
		setSelectionMode(false, 0, null);
	}

	/**
	 * Opens the translator with the selected posts' texts, a blank line after each.
	 */
	void translateSelected() {
		ArrayList<PostItem> items = getCustomAdapter().getItems();
		if (items.size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (PostItem item : items) {
				builder.append(item.getPlainText()).append("\n\n");
			}
			translateText(builder.toString());
		}
		setSelectionMode(false, 0, null);
	}

	/**
	 * Puts the permalinks of the posts into the input, the cursor before them, as insertQuote does
	 * for one post.
	 */
	void quoteTweets(ArrayList<PostItem> items) {
		StringBuilder links = new StringBuilder();
		for (PostItem item : items) {
			String permalink = item.getPermalink();
			if (permalink != null && permalink.length() > 0) {
				links.append(" ").append(permalink);
			}
		}
		EditText input = getPostEditText();
		if (input != null && links.length() > 0) {
			input.setText(links.toString());
			input.setSelection(0);
			focusInput(input, 400, false);
		}
		setSelectionMode(false, 0, null);
	}

	/**
	 * Searches the web for pictures like the post's first picture, or its author's icon.
	 */
	void searchSimilarImage(PostItem item) {
		List<String> urls = item.getImageUrls();
		String imageUrl = urls != null && urls.size() > 0 ? urls.get(0) : item.getAvatarUrl2();
		if (imageUrl != null) {
			StringUtils.openUrl(this, StringUtils.toSimejiImageUrl(imageUrl));
		}
	}

	void unfollowTumblrBlog(String hostName) {
		new Thread(new TumblrUnfollowTask(this, hostName)).start();
	}

	/**
	 * The URLs of the link entries.
	 */
	List<String> collectUrls(List<MenuEntry> entries, PostItem item) {
		List<String> urls = new ArrayList<String>();
		for (MenuEntry entry : entries) {
			urls.add(entry.getMenuKey());
		}
		return urls;
	}

	/**
	 * Shares the posts' texts through ACTION_SEND, as the options menu shares the timeline.
	 */
	void shareTweets(ArrayList<PostItem> items) {
		ShareContent content = new TimelineList(items).getShareContent();
		Intent intent = new Intent();
		intent.setAction("android.intent.action.SEND");
		intent.setType("text/plain");
		intent.putExtra("android.intent.extra.TEXT", content.getText());
		intent.putExtra("android.intent.extra.SUBJECT", content.getSubject());
		startActivity(intent);
	}

	// ------------------------------------------------------------------------------------------
	// Members the activity's helper classes call

	/**
	 * A post was sent or fetched for this screen; screens with a post list put it in
	 * (MessageWrapperListActivity), the others reload it where it is shown.
	 */
	public void onStatusSent(PostItem item) {
		onTweetUpdated(item);
	}

	/**
	 * Fetches the Facebook post again and shows its new state.
	 */
	public void refreshFacebookPost(String postId) {
		PostItem item = FacebookUtil.fetchFeedItem(this, postId);
		if (item != null) {
			onTweetUpdated(item);
		}
	}

	/**
	 * The kind of posts listed here; empty on screens without a list type.
	 */
	public String getPostType() {
		return getListType() != null ? getListType() : "";
	}

	/**
	 * Without a post box on this screen, the reply is written in the post screen, started with
	 * "@name "; true when that screen was opened. With a post box, false: the caller fills it.
	 */
	public boolean tryQuickReply(PostItem status, boolean append, boolean tweeting) {
		if (getPostEditText() != null) {
			return false;
		}
		startActivity(PostOnlyActivity.createUserIntentFull(AppHelper.getCurrentNumber(this),
				"@" + status.getScreenName2() + " ", true, false));
		return true;
	}

	/**
	 * Sort order flags of the post comparator; screens listing oldest first override them.
	 */
	public boolean isAscendingOrder() {
		return false;
	}

	public boolean isAscendingTimeline() {
		return false;
	}

	/**
	 * Whether muted users and retweet-muted users are hidden here; screens of one user's posts
	 * override them.
	 */
	public boolean isMuteEnabled() {
		return true;
	}

	public boolean isRetweetMuteEnabled() {
		return true;
	}

	/**
	 * Feedly entries changed state: the unread counts are fetched again.
	 */
	public void onAccountUpdated() {
		fetchUnreadCounts((Boolean) null, (Long) null, (String) null);
	}

	/**
	 * A page was saved as a note and taken off the read-later queue: the list is reloaded.
	 */
	public void onNoteSaved(String preferenceName, String name) {
		refreshList();
	}

	/**
	 * The tags of notes were changed in the background.
	 */
	public void onTagEditFinished() {
		hideProgress();
		onAccountChanged();
	}

	/**
	 * The Facebook user's feed, as the fb_user_feed menu item opens it.
	 */
	public void openUserFeed(String userId, String title) {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
		intent.putExtra("Type", "user_feed");
		intent.putExtra("UserId", userId);
		intent.putExtra("Title", title);
		startActivity(intent);
	}

	/**
	 * The users who retweeted the post.
	 */
	public void showRetweeters(PostItem item) {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");
		intent.putExtra("StatusId", item.getId3());
		intent.putExtra("Type", "getRetweetedBy");
		startActivity(intent);
	}

	/**
	 * The recent posts of an Instagram user.
	 */
	public void showUserPosts(String userId, String userName) {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
		intent.putExtra("Type", "instagram_user_recent");
		intent.putExtra("UserId", userId);
		intent.putExtra("UserName", userName);
		startActivity(intent);
	}
}
