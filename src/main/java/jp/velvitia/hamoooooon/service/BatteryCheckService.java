/*
 * Keeps an ongoing notification showing the battery level, the charge status and, when there is
 * enough history, the rate of change with an estimated time to full or time remaining. The service
 * registers a BatteryReceiver for battery-changed broadcasts in onCreate. In onDestroy it cancels
 * the receiver's notification and unregisters it. On each broadcast the receiver appends a reading
 * to its history. It then looks back for the earliest reading in the unbroken run with the same
 * status from the last 30 minutes, and derives a per-hour rate from that reading and the current
 * one. One builder and one notification id are reused, so each broadcast replaces the previous
 * notification rather than adding another.
 */
package jp.velvitia.hamoooooon.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.IconCache;
import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.gsonmodel.BatteryInfo;

public class BatteryCheckService extends Service implements Handler.Callback {
	/**
	 * Non-null from a successful onCreate until onDestroy unregisters it; the null check there
	 * keeps a second onDestroy from unregistering again.
	 */
	BatteryReceiver receiver = null;
	Handler handler;

	@Override
	public boolean handleMessage(Message msg) {
		return true;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.v("BatteryCheckService", "onCreate");
		try {
			handler = new Handler(this);
			receiver = new BatteryReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver is called with the
			// latest battery state soon after registering and the notification appears without
			// waiting for a change.
			registerReceiver(receiver, filter);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		try {
			Log.v("BatteryCheckService", "onStartCommand");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// START_STICKY asks the system to recreate the service after killing it, which runs
		// onCreate and registers a new receiver.
		return START_STICKY;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.v("BatteryCheckService", "onStart");
	}

	@Override
	public void onDestroy() {
		Log.v("BatteryCheckService", "onDestroy");

		try {
			// unregister the receiver
			if (receiver != null) {
				// Cancelled before unregistering so the ongoing notification does not linger with
				// a stale level once updates stop.
				receiver.cancelNotification();
				unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}

	public static final class BatteryReceiver extends BroadcastReceiver {

		Context context;
		/**
		 * Readings in arrival order, oldest first; the current reading is always the last entry
		 * while it is being evaluated.
		 */
		List<BatteryInfo> history = new ArrayList<BatteryInfo>();

		private NotificationCompat.Builder notificationBuilder;
		NotificationManager notificationManager;
		/**
		 * Every notify and the cancel use this id, so updates replace one notification instead of
		 * stacking.
		 */
		int notificationId = 9888;

		public BatteryReceiver(Context context) {
			this.context = context;
			notificationManager = (NotificationManager) this.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
					// Built once on the first broadcast and reused; later broadcasts only change
					// the text, progress and icon.
					if (notificationBuilder == null) {
						notificationBuilder = new NotificationCompat.Builder(this.context);
						notificationBuilder.setSmallIcon(android.R.drawable.ic_lock_power_off);
						notificationBuilder.setOngoing(true);
						PendingIntent contentIntent = IconCache.createContentIntent(this.context);
						notificationBuilder.setContentIntent(contentIntent);
						// disable the sound.
						notificationBuilder.setDefaults(0);
						notificationBuilder.setSound(null);
					}
					// Missing extras read as 0; a status of 0 matches no case below, so no status
					// label is added.
					int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
					int rawlevel = intent.getIntExtra("level", 0);
					Log.d("level", rawlevel + "%");

					BatteryInfo current = new BatteryInfo(rawlevel, status);
					history.add(current);
					int len = history.size();
					BatteryInfo old = null;
					// Walks from the newest entry (current itself) back while entries keep the
					// current status and are at most 1,800,000 ms older. old ends as the earliest
					// such entry. For example, with statuses charging, discharging, discharging,
					// discharging and all within 30 minutes, old is the second entry.
					for (int i = 0; i < len; i++) {
						BatteryInfo bi = history.get(len - i - 1);
						if (current.getStatus() == bi.getStatus()) {
							if ((current.getTime() - bi.getTime()) <= 30 * 60 *
									1000) {
								// same status. continue check.
								old = bi;
								continue;
							}
						}
						break;
					}

					StringBuilder sb = new StringBuilder();
					sb.append(rawlevel);
					sb.append("%");
					switch (status) {
					case BatteryManager.BATTERY_STATUS_CHARGING:
						sb.append("(");
						sb.append(this.context.getString(R.string.battery_status_charging));
						sb.append(")");
						break;
					case BatteryManager.BATTERY_STATUS_DISCHARGING:
						sb.append("(");
						sb.append(this.context.getString(R.string.battery_status_discharging));
						sb.append(")");
						break;
					case BatteryManager.BATTERY_STATUS_FULL:
						sb.append("(");
						sb.append(this.context.getString(R.string.battery_status_full));
						sb.append(")");
						break;
					case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
						sb.append("(");
						sb.append(this.context.getString(R.string.battery_status_discharging));
						sb.append(")");
						break;
					case BatteryManager.BATTERY_STATUS_UNKNOWN:
						sb.append("(");
						sb.append(this.context.getString(R.string.battery_status_unknown));
						sb.append(")");
						break;
					default:

						break;
					}
					if (old != null) {
						// calc old time
						long interval = current.getTime() - old.getTime();
						int valueChange = current.getLevel() - old.getLevel();
						// interval is 0 when old is current itself (no earlier reading in the
						// run), so no rate is shown.
						if (interval > 0) {
							// fan is the level change per 10 minutes; valueChange is at most ±100,
							// so the int product stays in range. E.g. +5 points over 20 minutes
							// gives 5*600000/1200000 = 2.5, shown as +15.0 per hour.
							float fan = (valueChange * (10 * 60 * 1000) / (float) interval);
							String pre = String.format("%.1f", fan * 6);
							if (fan > 0) {
								pre = "+" + pre;
							}
							sb.append(" ").append(pre).append("(Per/Hour)");
							// estimate charge time.
							if (fan != 0) {
								switch (status) {
								case BatteryManager.BATTERY_STATUS_CHARGING:
									// Only a rising level below 100 gets a time to full: at level
									// 80 with fan 2.5, 10*20/2.5 = 80 minutes, shown as 1 hour and
									// 20 minutes.
									if (fan > 0 && rawlevel < 100) {
										// to full.
										int needMinutes = (int) (10 *
												(100 - rawlevel) / fan);
										int needHour = Math.abs(needMinutes / 60);
										int needMin = Math.abs(needMinutes % 60);
										sb.append(" ")
												.append(this.context.getString(
														R.string.label_to_full));
										if (needHour > 0) {
											sb.append(String
													.format(this.context
															.getString(R.string.label_hour_fmt),
															needHour));
										}
										sb.append(String
												.format(this.context
														.getString(R.string.label_min_fmt),
														needMin));

									}
									break;
								case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
								case BatteryManager.BATTERY_STATUS_DISCHARGING:
									// fan is negative here, so needMinutes comes out negative and
									// Math.abs restores the parts: at level 50 losing 1 point per
									// 10 minutes, 10*50/-1 = -500, giving 8 hours and 20 minutes
									// left.
									if (fan < 0 && rawlevel > 0) {
										int needMinutes = (int) (10 * rawlevel / fan);
										int needHour = Math.abs(needMinutes / 60);
										int needMin = Math.abs(needMinutes % 60);
										sb.append(" ")
												.append(this.context.getString(
														R.string.label_nokori));
										if (needHour > 0) {
											sb.append(String
													.format(this.context
															.getString(R.string.label_hour_fmt),
															needHour));
										}
										sb.append(String
												.format(this.context
														.getString(R.string.label_min_fmt),
														needMin));
									}
									break;
								}
							}
						}

					}

					notificationBuilder.setContentText(sb.toString());
					notificationBuilder.setProgress(100, rawlevel, false);
					// The small icon now shows the level number, replacing the power icon set when
					// the builder was made.
					notificationBuilder.setSmallIcon(HamoooooonApplication
							.getNumberDrawable(rawlevel));
					notificationManager
							.notify(notificationId, notificationBuilder.build());
					// remove old entry
					if (history.size() > 100) {
						// Exactly one reading is added per broadcast, so dropping the oldest once
						// keeps the history at no more than 100 entries.
						history.remove(0);
					}
				} else {
					Log.d("BatteryReceiver ", "action is "
							+ action);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		public void cancelNotification() {
			// Cancelling an id with nothing shown has no effect, so this may run before any
			// broadcast arrived.
			if (notificationManager != null) {
				notificationManager.cancel(notificationId);
			}
		}
	}
}
