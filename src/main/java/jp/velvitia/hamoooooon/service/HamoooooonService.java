/*
 * Background service that fills the mentions list and runs the threads and timers that reload
 * timelines, mentions and AppNet interactions. Statuses posted to its Handler reach handleMessage
 * and are inserted into the mentions list. That list is kept newest first and capped at 300
 * entries. For a local feed with no UI handler and the feature enabled, onCreate connects the
 * stream and attaches this handler, loads 100 home items, shows a starting notification and
 * schedules both timers; it stops itself instead when background start is off or the stream was
 * shut down. The static checkingService lets rescheduleCheck reach the running instance, and
 * onDestroy clears it and stops the stream, the tasks and the timers.
 */
package jp.velvitia.hamoooooon.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.Account;
import jp.velvitia.hamoooooon.AppNetPreferences;
import jp.velvitia.hamoooooon.FeedTypes;
import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.NoticeUtils;
import jp.velvitia.hamoooooon.InteractionSettings;
import jp.velvitia.hamoooooon.LinkSpan;
import jp.velvitia.hamoooooon.PostItem;
import jp.velvitia.hamoooooon.PreferenceKey;
import jp.velvitia.hamoooooon.PreferenceReader;
import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.database.TweetDbHelper;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;

import twitter4j.ResponseList;
import twitter4j.Status;

public class HamoooooonService extends Service implements Handler.Callback {

	Handler handler;
	AppConfig settings;
	List<Status> tweets;
	/**
	 * One task per AppNetAccount whose check interval is above zero; rebuilt by
	 * restartInteractionChecks.
	 */
	List<InteractionCheckTask> interactionTasks = new ArrayList<InteractionCheckTask>();

	PeriodicReloadTask refreshTask = null;
	Timer refreshTimer = null;
	Timer interactionTimer = null;
	private final BroadcastReceiver appReceiver = new StreamConnectReceiver(
			this);

	static MentionCheckThread fetchThread = null;
	/**
	 * The service that runs, for rescheduleCheck; null when none runs.
	 */
	static HamoooooonService checkingService = null;

	@Override
	public boolean handleMessage(Message msg) {
		try {
			switch (msg.what) {
			// what 6 carries one status in obj, stored without the pre-filter.
			case 6: {
				Status item = (Status) msg.obj;
				storeTweetWithOptions(item, true, false);
			}
				break;
			case 10: {
				Status item = null;
				// what 10 drains the application's mention queue until pollMention returns null,
				// storing each item without the pre-filter.
				do {
					item = HamoooooonApplication.getInstance().pollMention();
					if (item != null) {
						storeTweetWithOptions(item, true, false);
					}
				} while (item != null);
			}
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}

	final boolean storeTweet(Status item, boolean doPush) {
		// Runs the pre-filter, unlike the paths from handleMessage.
		return storeTweetWithOptions(item, doPush, true);
	}

	/**
	 * With preFilter, items rejected by filterTweet or handleTweet are not listed. Without it,
	 * every non-null item is inserted. Returns true only when the list was updated.
	 */
	private boolean storeTweetWithOptions(Status item, boolean doPush,
			boolean preFilter) {
		boolean fReturn = false;
		if (item != null) {
			if (preFilter) {
				// A status that filterTweet rejects returns false before it is saved to the
				// database or listed.
				if (!((HamoooooonApplication) getApplicationContext())
						.filterTweet(item)) {
					return fReturn;
				}
				LinkSpan.addHashtagsToHistory(item);
			}
			// With ALL_TWEET_SAVE on, a status that got this far is saved to allStreamFolder
			// whether or not it is then listed; the helper is closed even if saving fails.
			if (HamoooooonApplication.getInstance().getDataManager()
					.getPrefBool(PreferenceKey.ALL_TWEET_SAVE)) {
				TweetDbHelper dbHelper = null;
				try {
					String folderName = AppConfig.allStreamFolder;
					dbHelper = TweetDbHelper.getInstance(this);
					dbHelper.saveStatus(item, folderName, -1L);
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					if (dbHelper != null) {
						dbHelper.close();
					}
				}
			}
			if (!preFilter
					|| StringUtils.handleTweet(this, new PostItem(item), true,
							true, true, false, false)) {
				try {
					// indexOf uses Status equality: a status already present is replaced in place
					// and keeps its position.
					int p = tweets.indexOf(item);
					if (p < 0) {
						int cnt = tweets.size();
						boolean fadd = true;
						// The list is kept newest first, and the item goes before the first entry
						// that is not newer. E.g. with times [30, 20, 10] and an item at 25, 30 is
						// skipped and 20 is not, so the item lands at index 1, giving [30, 25, 20,
						// 10]. An item older than all entries is appended.
						for (int i = 0; i < cnt; i++) {
							Status l = tweets.get(i);
							if (l.getCreatedAt().getTime() > item.getCreatedAt()
									.getTime()) {
								continue;
							}
							tweets.add(i, item);
							fadd = false;
							break;
						}
						if (fadd) {
							tweets.add(item);
						}
					} else {
						tweets.set(p, item);
					}
					fReturn = true;
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					// In finally, so the cap of 300 holds even if the insert throws; removing from
					// the end drops the oldest statuses.
					int overflow = tweets.size() - 300;
					if (overflow > 0) {
						for (int i = 0; i < overflow; i++) {
							int cnt = tweets.size();
							tweets.remove(cnt - 1);
						}
					}
				}
			}
		}
		return fReturn;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.v("HamoooooonService", "onCreate");
		handler = new Handler(this);
		// Set before any early stopSelf below; onDestroy clears it again.
		checkingService = this;
		tweets = HamoooooonApplication.getInstance().getMentionsList();
		settings = HamoooooonApplication.getInstance().getDataManager();

		// start streaming api connection
		int select = AppHelper
				.getCurrentNumber(this);
		if (FeedTypes.isLocalFeed(select)) {
			// The stream is only started here when no UI handler is registered with the
			// application.
			if (HamoooooonApplication.getInstance().getUiHandler() == null) {
				if ((AppHelper
						.isFeatureEnabled(this))) {
					lastStartTime = System.currentTimeMillis();
					// Returning here skips the stream, notification, timers, periodic reload,
					// account refresh, interaction checks and receiver registration.
					if (!PreferenceKey.BackgroundStart.getBooleanValue()
							|| HamoooooonApplication.getInstance()
									.getStreamShutdownMillis() > 0) {
						// background start is off or the stream was shut down.
						Log.d("HService", "stopSelf");
						stopSelf();
						return;
					}
					AppHelper
							.getInstance2().getTwitterStream(
									this);
					try {
						if (AppHelper
								.getInstance2()
								.getStreamListener() != null) {
							AppHelper
									.getInstance2()
									.getStreamListener()
									.setHandler(handler);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					startLoad(100);
					showStartingNotification();

					settings.resetSearchHistory();

					// start interaction timer
					scheduleInteractionTimer();
					// start refresh timer
					scheduleRefreshTimer();
				}
			}
			// Started for every local feed, also when a UI handler exists, with the application,
			// the current number and 15.
			refreshTask = new PeriodicReloadTask(
					HamoooooonApplication.getInstance(), select, 15);
			refreshTask.start();
		}
		refreshAccounts(this);

		// appnet interaction.
		interactionTasks.clear();
		// Interaction checks start on a low-priority thread, keeping onCreate short.
		Thread checkThread = new Thread(new InteractionCheckStarter(this));
		checkThread.setPriority(Thread.MIN_PRIORITY);
		checkThread.start();

		// register the receiver
		IntentFilter filter = new IntentFilter(
				HamoooooonApplication.configChangeAction);
		registerReceiver(appReceiver, filter);
	}

	private void cancelRefreshTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		refreshTimer = null;
	}

	private void scheduleRefreshTimer() {
		// reload timer.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		// Interval in minutes; 0 or less schedules nothing. Values 1 to 4 are raised, e.g. 3
		// becomes 5, giving a first run and period of 300,000 ms.
		int tlInterval = settings.getMentionReloadKey();
		if (tlInterval > 0) {
			if (tlInterval < 5) {
				// minimum interval is 5 minutes.
				tlInterval = 5;
			}

			// A fresh Timer each time, since a cancelled Timer cannot schedule again.
			refreshTimer = new Timer();
			refreshTimer.schedule(new MentionReloadTask(this), tlInterval
					* 1000 * 60,
					tlInterval * 1000 * 60);
		}
	}

	final void fetchMentions() {
		try {
			int select = AppHelper
					.getCurrentNumber(this);
			ResponseList<Status> result = AppHelper
					.getInstance2().createTwitter(this,
							select).getMentionsTimeline();
			// Caches the page only if the current number is unchanged after the network call, so a
			// page fetched for a previous selection is dropped.
			if (select == AppHelper
					.getCurrentNumber(this)) {
				HamoooooonApplication
						.getInstance()
						.cacheTimelinePage(
								select,
								"MY:MENTIONS",
								result);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (java.lang.OutOfMemoryError e) {
			try {
				System.gc();
			} catch (Throwable t) {
			}
			Log.v("BLL", "OutOfMemoryError");
		}
	}

	private void cancelInteractionTimer() {
		if (interactionTimer != null) {
			interactionTimer.cancel();
		}
		interactionTimer = null;
	}

	private void scheduleInteractionTimer() {
		// reload timer.
		if (interactionTimer != null) {
			interactionTimer.cancel();
		}
		// Same rules as scheduleRefreshTimer, but reading getTlReloadKey and running
		// TimeLineReloadTask.
		int tlInterval = settings.getTlReloadKey();
		if (tlInterval > 0) {
			if (tlInterval < 5) {
				// minimum interval is 5 minutes.
				tlInterval = 5;
			}
			interactionTimer = new Timer();
			interactionTimer.schedule(new TimeLineReloadTask(this), tlInterval
					* 1000 * 60,
					tlInterval * 1000 * 60);
		}
	}

	public static void refreshAccounts(Context context) {
		// A running check thread is asked to stop and interrupted before a new starter thread is
		// made.
		if (fetchThread != null) {
			fetchThread.stopRequested = true;
			fetchThread.interrupt();
		}
		List<Account> accounts = AppHelper
				.getAccounts(context, false);
		// Start mode 1 narrows to a new list holding only the first account; an empty list is kept
		// as it is.
		if (StringUtils.getStartMode() == 1) {
			// only the first account.
			if (accounts.size() > 0) {
				Account self = accounts.get(0);
				accounts = new ArrayList<Account>();
				accounts.add(self);
			}
		}
		Thread t = new Thread(new MentionCheckStarter(accounts, context));
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	/**
	 * Applies a changed mention-check interval (check_mention_min): starts the service, whose
	 * onCreate starts the mention check, or restarts the check of the service that runs.
	 */
	public static void rescheduleCheck(Context context) {
		if (checkingService == null) {
			context.startService(new Intent(context, HamoooooonService.class));
		} else {
			refreshAccounts(context);
		}
	}

	public static void stopRefresh() {
		if (fetchThread != null) {
			fetchThread.stopRequested = true;
			fetchThread.interrupt();
		}
	}

	void handleStartIntent(Intent intent) {
		// Every non-null start intent cancels both timers, which are scheduled only in onCreate.
		if (intent != null) {
			Log.v("HamoooooonService", "onStartCommand 2");

			// stop interaction timer
			cancelInteractionTimer();

			// stop refresh timer
			cancelRefreshTimer();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			Log.v("HamoooooonService", "onStartCommand");
			handleStartIntent(intent);
			if (intent != null) {
				String type = intent.getStringExtra("TYPE");
				Log.v("HSS", "type = " + type);
				if (type != null) {
					if (type.equals("RESTART_APPNET_INTERACTION_CHECK")) {
						restartInteractionChecks();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// START_STICKY restarts the service after a kill; the null intent of such a restart skips
		// the timer cancelling and the TYPE check.
		return START_STICKY;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.v("HamoooooonService", "onStart");
		try {
			handleStartIntent(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void restartInteractionChecks() {
		// Old tasks are stopped first so each account has at most one running task.
		for (InteractionCheckTask task : interactionTasks) {
			task.stop();
		}
		interactionTasks.clear();
		List<AppNetAccount> accounts = HamoooooonApplication.getInstance()
				.getAppNetAccounts();
		if (accounts != null) {
			for (AppNetAccount acc : accounts) {
				String localAccId = acc.getAccountId();
				AppNetPreferences pref = new AppNetPreferences(this,
						localAccId);
				String values = new PreferenceReader(pref)
						.readString(InteractionSettings.CheckInteractionInterval);
				// The interval is stored as text and parsed as minutes; a non-numeric value
				// throws, and tasks already started for earlier accounts stay running.
				int minTime = Integer.parseInt(values);
				if (minTime > 0) {
					InteractionCheckTask task = new InteractionCheckTask(this,
							minTime, acc.getAccessToken());
					task.start();
					interactionTasks.add(task);
				}
			}
		}
	}

	@Override
	public void onDestroy() {

		Log.v("HamoooooonService", "onDestroy");
		// Only cleared when it still points here, so destroying an older instance does not unset a
		// newer one.
		if (checkingService == this) {
			checkingService = null;
		}
		try {
			// 7 is the id showStartingNotification used.
			NoticeUtils
					.cancelNotice(
							this,
							7);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		AppHelper
				.getInstance2().shutDownTwitterStream();
		// appnet
		try {
			for (InteractionCheckTask checkTask : interactionTasks) {
				checkTask.stop();
			}
			// periodic reload
			if (refreshTask != null) {
				refreshTask.stop();
				refreshTask = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// twitter mention
		try {
			stopRefresh();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			// stop timer
			cancelInteractionTimer();
			cancelRefreshTimer();
			unregisterReceiver(appReceiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}

	private void showStartingNotification() {
		NotificationManager notimanager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);

		Notification notification = new Notification();
		notification = new Notification(
				StringUtils.getNotificationIcon(this),
				getString(R.string.background_starting),
				System.currentTimeMillis());
		Intent in = new Intent();
		in.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.StopServiceActivity");
		// Tapping the notification opens StopServiceActivity.
		PendingIntent i = PendingIntent.getActivity(this, 0, in, 0);
		notification.setLatestEventInfo(this, "Hamoooooon",
				getString(R.string.background_starting), i);

		notimanager
				.notify(
						7,
						notification);
	}

	void startLoad(int count) {
		Thread t = new Thread(new HomeTimelineFetcher(this, count));
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	/**
	 * Time of the last load in ms; null until then, which lets refreshOnResume run at once.
	 */
	Long lastStartTime = null;

	void refreshOnResume() {
		// Reloads at most once per minute: a resume 40,000 ms after the last load does nothing,
		// one 61,000 ms after reloads.
		if ((lastStartTime == null)
				|| (System.currentTimeMillis() - lastStartTime > 60000)) {
			if (FeedTypes
					.isLocalFeed(AppHelper
							.getCurrentNumber(this))) {
				if (AppHelper
						.getInstance2()
						.getStreamListener() != null) {

					// Only when the stream listener reports to this service's handler, meaning
					// this service attached it in onCreate.
					if (AppHelper
							.getInstance2()
							.getStreamListener().getHandler() == handler) {
						// handler is myself.
						lastStartTime = System.currentTimeMillis();
						startLoad(100);
						// Mentions are reloaded once on a plain thread, outside the refresh timer.
						new Thread(new MentionReloadTask(this)).start();
					}
				}
			}
		}
	}
}
