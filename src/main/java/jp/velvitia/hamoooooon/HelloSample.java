package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Semaphore;

import jp.velvitia.hamoooooon.database.SettingMapHelper;
import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;
import twitter4j.Status;
import twitter4j.StatusDeletionNotice;
import twitter4j.User;

/**
 * The home timeline of the current Twitter account: loads it at start (HomeTimelineLoadTask), then
 * the follower and friend ids and the mentions (MentionsRefreshTask), connects the user stream
 * (StreamConnectTask), whose statuses arrive through handler2 and are read aloud while reading is
 * on, reloads on request and on a timer (PagedHomeTimelineFetcher, AutoRefreshTask), brings in the home
 * slots' searches and lists on their timers (SearchSlotTimerTask), and follows the config and post
 * broadcasts.
 * Extras: UserId (account number), TwitterID (its screen name), Tweet (text for the compose box)
 * and IsNotOnNewIntentFinish (take a new intent instead of closing).
 */
public class HelloSample extends TwitterPostBaseActivity implements AdapterView.OnItemClickListener {
	User myUser = null;
	TextFormatter tweetAdapter = null;
	ListView timelineView = null;
	ProgressBar progressBar = null;
	ImageView profileImage = null;
	LinearLayout replyUserLayout = null;
	// Released when the first load ends; MentionsRefreshTask waits for it.
	Semaphore loadSemaphore = new Semaphore(0);
	HomeTimelineLoadTask mentionTask = null;
	int pendingLoadCount = 0;
	int loadRetryCount = 0;
	boolean streamingEnabled = false;
	boolean isPaused = false;
	boolean isLoading = false;
	// The newest row when the list's bottom last reloaded the timeline (loadHomeTimeline).
	Status bottomNewest = null;
	boolean isAccountLoading = false;
	// Set by ControlBroadcastReceiver; acted on in onResume.
	boolean needsReload = false;
	boolean needsReconnect = false;
	boolean needsReset = false;
	boolean pendingScrollReset = false;
	boolean needsUserRefresh = false;
	boolean keepScreenChanged = false;
	boolean needsSlotReload = false;
	Timer timer;
	// The home slots that run (applyHomeSlot); stopped and started again when the slots change.
	List<SearchSlotTimerTask> slotTasks = new ArrayList<SearchSlotTimerTask>();
	// Whether streamed statuses are read aloud (tts_stream_tweet_reading), kept by onTtsChanged.
	boolean ttsReading = false;
	ControlBroadcastReceiver controlReceiver = new ControlBroadcastReceiver(this);
	MessageBroadcastReceiver messageReceiver = new MessageBroadcastReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hello_sample);
		int number = getIntent().getIntExtra("UserId", -1);
		if (number >= 0) {
			AppHelper.setCurrentNumber(this, number);
		}
		timelineView = (ListView) findViewById(R.id.timeline_tl);
		progressBar = (ProgressBar) findViewById(R.id.progressbar_horizontal);
		profileImage = (ImageView) findViewById(R.id.profile_image);
		tweetAdapter = new TextFormatter(this, HamoooooonApplication.getInstance().getDataManager().getTlMaxCount(), new ArrayList<Status>());
		// Muted users and NG words stay out of the home timeline, as in TweetListActivity's.
		tweetAdapter.setMuteUserFilter(true);
		tweetAdapter.setFilterEnabled(true);
		timelineView.setAdapter(tweetAdapter);
		timelineView.setOnItemClickListener(this);
		// Reaching the end of the list reloads the newest tweets.
		((MessageListView) timelineView).setOnNextPageListener(new PullRefreshAdapterListener(this));
		registerForContextMenu(timelineView);
		findViewById(R.id.input).setOnClickListener(this);
		applyTweetExtra(getIntent());
		registerReceiver(controlReceiver, new IntentFilter(HamoooooonApplication.configChangeAction));
		registerReceiver(messageReceiver, new IntentFilter(HamoooooonApplication.twitterPostAction));
		mentionTask = new HomeTimelineLoadTask(this);
		mentionTask.execute();
		new Thread(new AvatarLoadTask(this)).start();
		isAccountLoading = true;
		new ProfileImageLoadTask(this, this, profileImage).execute();
		new Thread(new MentionsRefreshTask(this, AppHelper.getCurrentNumber(this))).start();
		new Thread(new ExpiredEntryCleanupTask(this)).start();
		new Thread(new VersionCheckTask(this)).start();
		connectStream();
		timer = new Timer(true);
		int minutes = settings.getTlReloadKey();
		if (minutes > 0) {
			timer.schedule(new AutoRefreshTask(this), minutes * 60000L, minutes * 60000L);
		}
		minutes = settings.getMentionReloadKey();
		if (minutes > 0) {
			timer.schedule(new HandlerMessageTask(this, handler2), minutes * 60000L, minutes * 60000L);
		}
		reloadHomeSlots();
	}

	/**
	 * Stops the slots that run and starts the current account's slots that are on.
	 */
	void reloadHomeSlots() {
		for (SearchSlotTimerTask task : slotTasks) {
			task.cancel();
		}
		slotTasks.clear();
		for (HomeSlot slot : SettingMapHelper.getAvailableHomeSlots(this, AppHelper.getCurrentNumber(this))) {
			applyHomeSlot(slot);
		}
	}

	/**
	 * The slot's search or list comes into the timeline now, then every interval; a slot with no
	 * interval runs once.
	 */
	@Override
	public void applyHomeSlot(HomeSlot slot) {
		SearchSlotTimerTask task = new SearchSlotTimerTask(this, slot);
		task.setTimer(timer);
		slotTasks.add(task);
		if (slot.getIntervalSecond() > 0) {
			timer.schedule(task, 0, slot.getIntervalSecond() * 1000L);
		} else {
			timer.schedule(task, 0);
		}
	}

	@Override
	public void onTtsChanged() {
		ttsReading = PreferenceKey.TTS_STREAM_TWEET_READING.getBoolean(this);
	}

	/**
	 * The home menu's time-limited timelines (item 110): the tweets back to 15 minutes, an hour, a
	 * day or a week before the menu opens, at most as many as the timeline keeps.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean shown = super.onPrepareOptionsMenu(menu);
		menu.removeItem(R.string.limit_time_timeline);
		SubMenu limited = menu.addSubMenu(0, R.string.limit_time_timeline, 0, R.string.limit_time_timeline);
		int[] titles = { R.string.min_15, R.string.one_hour, R.string.one_day, R.string.one_week };
		long[] minutes = { 15, 60, 60 * 24, 60 * 24 * 7 };
		for (int i = 0; i < titles.length; i++) {
			Intent intent = new Intent();
			intent.putExtra("LimitTime", System.currentTimeMillis() - minutes[i] * 60000L);
			intent.putExtra("LimitCount", settings.getTlMaxCount());
			limited.add(0, 110, 0, titles[i]).setIntent(intent);
		}
		return shown;
	}

	/**
	 * Dialog 702 (VersionUpdateDialogTask) tells of the update that was just installed.
	 */
	@Override
	protected android.app.Dialog onCreateDialog(int id) {
		if (id == 702) {
			return UpdateHistoryListener.createDialog(this);
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (!intent.getBooleanExtra("IsNotOnNewIntentFinish", false)) {
			finish();
			return;
		}
		setIntent(intent);
		applyTweetExtra(intent);
	}

	void applyTweetExtra(Intent intent) {
		String tweet = intent.getStringExtra("Tweet");
		if (tweet != null && getPostEditText() != null) {
			getPostEditText().setText(tweet);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		CustomButtonManager.getInstance().refreshButtons(this, "HelloSample");
	}

	@Override
	public void onResume() {
		super.onResume();
		isPaused = false;
		updateTitle();
		onTtsChanged();
		if (needsSlotReload) {
			needsSlotReload = false;
			reloadHomeSlots();
		}
		if (needsReconnect) {
			needsReconnect = false;
			connectStream();
		}
		if (needsReset) {
			needsReset = false;
			needsReload = true;
			tweetAdapter.clear();
		}
		if (needsReload) {
			needsReload = false;
			loadHomeTimeline(false);
		}
		if (pendingScrollReset) {
			pendingScrollReset = false;
			selectFirstItem();
		}
		if (needsUserRefresh) {
			needsUserRefresh = false;
			new ProfileImageLoadTask(this, this, profileImage).execute();
		}
		if (keepScreenChanged) {
			keepScreenChanged = false;
			if (HamoooooonApplication.getInstance().getPrefBool(PreferenceKey.FLAG_KEEP_SCREEN)) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isPaused = true;
		List<Status> shown = new ArrayList<Status>();
		for (int i = 0; i < tweetAdapter.getCount(); i++) {
			shown.add(tweetAdapter.getItem(i));
		}
		new Thread(new FriendsTimelineCacheTask(this, shown)).start();
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		unregisterReceiver(controlReceiver);
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}

	@Override
	public EditText getPostEditText() {
		return (EditText) findViewById(R.id.status);
	}

	@Override
	public PostItem getTweetFromMenuInfo(AdapterView.AdapterContextMenuInfo menuInfo) {
		try {
			return new PostItem(tweetAdapter.getItem(menuInfo.position));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String getTweetMarkerKey() {
		return "timeline";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		handleItemClick(new PostItem(tweetAdapter.getItem(position)), true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.input) {
			onRefreshRequested();
		} else {
			super.onClick(v);
		}
	}

	/**
	 * The post button: sends the text of the compose box.
	 */
	@Override
	public void onRefreshRequested() {
		post(getPostEditText().getText().toString(), false, false, true, false, getPostAccounts(), true, true);
	}

	ListView getCurrentListView() {
		return timelineView;
	}

	@Override
	public ListView getTimelineListView() {
		return timelineView;
	}

	/**
	 * Stream and post messages from UserStreamListener: a status to show, read aloud while reading
	 * is on (the name, then the tweet, spelt by the pronunciation dictionary), or a deleted status;
	 * and the mention reload timer (HandlerMessageTask).
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 4) {
			new Thread(new MentionsFetchTask(this, AppHelper.getCurrentNumber(this))).start();
		} else if (msg.what == UserStreamListener.RL_UPDATE_ITEM) {
			List<Status> list = new ArrayList<Status>();
			list.add((Status) msg.obj);
			List fresh = filterNewMentions(list);
			insertTweets(fresh, true, true);
			if (ttsReading && fresh.size() > 0) {
				Status status = (Status) fresh.get(0);
				new TextSpeaker(this, applyTtsDictionary(status.getUser().getName() + " " + status.getText())).start();
			}
		} else if (msg.what == UserStreamListener.STREAM_UPDATE_ITEM) {
			long id = ((StatusDeletionNotice) msg.obj).getStatusId();
			for (int i = tweetAdapter.getCount() - 1; i >= 0; i--) {
				if (tweetAdapter.getItem(i).getId() == id) {
					tweetAdapter.remove(tweetAdapter.getItem(i));
				}
			}
			tweetAdapter.notifyDataSetChanged();
		}
		return true;
	}

	void updateTitle() {
		setTitle(AppHelper.getUserName(this) + " (" + tweetAdapter.getCount() + ")");
	}

	public void showProgress() {
		runOnUiThread(new ProgressShowTask(this));
	}

	public void hideProgress() {
		runOnUiThread(new ProgressHideTask(this));
	}

	/**
	 * Reloads the newest tweets unless a load runs already. atBottom (the list's next-page listener, called on every
	 * layout while the last row shows, as when the load's progress bar and inserts lay the list out again) reloads
	 * once for each newest row: not again until a newer row has come in.
	 */
	void loadHomeTimeline(boolean atBottom) {
		if (isLoading || atBottom && tweetAdapter.getItem(0) == bottomNewest) {
			return;
		}
		if (atBottom) {
			bottomNewest = tweetAdapter.getItem(0);
		}
		int count = 100;
		try {
			count = Integer.parseInt(PreferenceKey.AUTO_RELOAD_COUNT.getString(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		isLoading = true;
		showProgress();
		new Thread(new PagedHomeTimelineFetcher(this, count, true, true, true)).start();
	}

	/**
	 * Called from the auto refresh timer.
	 */
	void refreshHomeTimeline() {
		loadHomeTimeline(false);
	}

	/**
	 * The stream has connected (ConnectionLogger's stream_connect broadcast): the newest tweets are
	 * reloaded, unless a load runs already, to fill in what the stream missed.
	 */
	void reloadIfStale() {
		loadHomeTimeline(false);
	}

	/**
	 * Connects the stream again when streaming is on, or shuts it down.
	 */
	void connectStream() {
		streamingEnabled = settings.getPrefBool(PreferenceKey.STREAMING_SWITCH);
		new Thread(new StreamConnectTask(this)).start();
	}

	/**
	 * Shows the cached timeline when the first load failed.
	 */
	void reloadFriendsTimeline() {
		List<Status> cached = AppHelper.loadTweets(this, "getFriendsTimeline");
		if (cached != null) {
			loadTweets(cached, true);
		}
	}

	/**
	 * The fetched mentions join the timeline.
	 */
	void onMentionsLoaded(List<Status> mentions) {
		loadTweets(mentions, true);
	}

	void loadTweets(List list, boolean refreshAll) {
		loadTweets(list, refreshAll, null);
	}

	void loadTweets(List list, boolean refreshAll, InsertCountCallback callback) {
		loadTweets(list, refreshAll, callback, false);
	}

	void loadTweets(List list, boolean refreshAll, InsertCountCallback callback, boolean hideProgressWhenDone) {
		loadTweetsAsync(list, refreshAll, callback, hideProgressWhenDone, false);
	}

	void loadTweetsAsync(List list, boolean refreshAll, InsertCountCallback callback, boolean hideProgressWhenDone, boolean showUnread) {
		new Thread(new TimelineLoadRunnable(this, list, refreshAll, showUnread, callback, hideProgressWhenDone)).start();
	}

	/**
	 * The statuses of list that the timeline does not show yet.
	 */
	List filterNewMentions(List list) {
		List<Status> result = new ArrayList<Status>();
		for (Object o : list) {
			Status status = (Status) o;
			boolean shown = false;
			for (int i = 0; i < tweetAdapter.getCount() && !shown; i++) {
				shown = tweetAdapter.getItem(i).getId() == status.getId();
			}
			if (!shown) {
				result.add(status);
			}
		}
		return result;
	}

	/**
	 * Runs on the UI thread; newer statuses are merged in by date, older pages appended. With
	 * showUnread the unread highlight is then redrawn (UnreadHighlightTask).
	 */
	int insertTweets(List list, boolean refreshAll, boolean showUnread) {
		int count = list.size();
		if (refreshAll) {
			count = tweetAdapter.mergeStatuses(list);
		} else {
			tweetAdapter.addStatuses(list);
		}
		tweetAdapter.notifyDataSetChanged();
		updateTitle();
		if (showUnread) {
			new Thread(new UnreadHighlightTask(this)).start();
		}
		return count;
	}

	void moveTweetToTop(Status status) {
		for (int i = tweetAdapter.getCount() - 1; i >= 0; i--) {
			if (tweetAdapter.getItem(i).getId() == status.getId()) {
				tweetAdapter.remove(tweetAdapter.getItem(i));
			}
		}
		tweetAdapter.insert(status, 0);
		tweetAdapter.notifyDataSetChanged();
	}

	void restoreScrollPosition(boolean toTop) {
		handler2.post(new ListPositionRestorer(this, toTop, 0, 0));
	}

	void refreshUnreadHighlight() {
		tweetAdapter.notifyDataSetChanged();
	}
}
