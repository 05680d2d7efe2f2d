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
import jp.velvitia.hamoooooon.util.DataManager;
import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.tweetmarker.TweetMarkerClient;

public abstract class TwitterPostBaseActivity extends BaseActivity implements LocationListener, Handler.Callback,
		TextWatcher, View.OnClickListener, ActionHandler, DialogClickListener2 {
	public static ItemFilter DEFAULT_COMMENT_FORMATTER = new UserMenuBinder();
	public static ItemFilter DEFAULT_TEXT_FORMATTER = new UserMenuBinderAlt();

	ActionPopupWindow actionPopup;
	String savedQuery;
	protected DataManager settings;
	GestureDetector gestureDetector;
	TextView statusText;
	PopupWindow popupWindow;
	LocationManager gpsLocationManager;
	LocationManager networkLocationManager;
	private Uri fileUri;

	protected boolean autoPostEnabled = false;

	boolean forceRefresh = false;
	long lastMarkedId = -1;

	int lastMarkedPosition = -1;

	boolean loadingMore = false;
	Float fontSize = null;
	protected AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickHandler(this);
	boolean initialized = false;
	boolean inputExpanded = false;
	public boolean busy = false;
	private MenuItemListener menuItemListener = new MenuItemHandler(this);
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
	protected twitter4j.bd statusUpdate = null;
	protected int pageNumber = 1;
	protected AdapterView.AdapterContextMenuInfo contextMenuInfo = null;
	private PostItem currentItem = null;
	boolean textChanged = false;
	Long pendingStatusId = null;
	PopupTask asyncTask = null;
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
		builder.setNegativeButton("Cancel", new CancelClickListener2(this));
		final AlertDialog alert2 = builder.create();
		alert2.show();
		// Focus is requested only after show(), once the dialog's views are attached.
		focusEditText(etext, 400, false, Integer.valueOf(pos));
	}

	void retweetWithComment(PostItem item, String comment) {
		showDeleteTweetDialogWithRetweet(AppHelper.getInstance2().getTwitter(this), item.getId3(), item, comment, -1, null);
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
			Intent intent = MessageWrapperListActivity.createFeedlyEntryIntent(account, id);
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

	@Override
	public void onAccountChanged() {
		runOnUiThread(new AdapterRefreshRunnable2(this));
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
				// twitter4j.am with a positive id.
				int pos = getTweetListView().getFirstVisiblePosition();
				Object item = getTweetListView().getItemAtPosition(pos);
				if (item instanceof twitter4j.am) {
					twitter4j.am status = (twitter4j.am) item;
					if (status.getId() > 0) {
						HamoooooonApplication app = HamoooooonApplication.getInstance();
						app.saveTweetMarker("YOUR_TWEETMARKER_API_KEY",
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
			if (HamoooooonApplication.getInstance().isFlagEnabled(PreferenceKey.FLAG_KEEP_SCREEN)) {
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
		if (getTweetListView() != null) {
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
		if (getTweetListView() != null) {
			getTweetListView().setOnTouchListener(null);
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
					currentPost = new WallPaperLoadTask(this, getTweetListView());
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
		if (hasTextInput() && getInputText() != null) {
			getInputText().addTextChangedListener(this);
			getInputText().setOnKeyListener(new PostKeyListener(this));
		}
		View post = findViewById(R.id.postpost);
		if (post != null) {
			setLongClickMenu(post);
		}
		ListView cc = getTweetListView();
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

	@Override
	public void onDialogClick(DialogInterface waitDialog, int buttonType, View v) {
		String url = "http://www.google.co.jp/search?q=" + ((SpannableStringBuilder) ((EditText) v.findViewById(R.id.EditSearchText)).getText()).toString();
		StringUtils.openUrl((Context) this, url);
	}

	/**
	 * reply status
	 */
	private long replyId = -1;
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
		HamoooooonApplication.getInstance().getDataManager().registerActivity(this);
		super.onResume();
		try {
			String caption = getCaption();
			if (caption != null) {
				loadMessageCache(caption);
			}
			setGesture(getTweetListView());
			if (getInputText() != null) {
				// A size of 0 or less keeps the EditText's own text size.
				if (settings.getEditTextSize() > 0f) {
					getInputText().setTextSize(settings.getEditTextSize());
				}
				updatePostHint();
			}
			IconCache.prepare(this, 7);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
