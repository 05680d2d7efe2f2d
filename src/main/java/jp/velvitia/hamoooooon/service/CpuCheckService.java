/*
 * Keeps a CpuUsageTask, built with this service and 5000L, for the life of the service: onCreate
 * creates and starts it, and onDestroy cancels its notification, stops it and drops the reference.
 */
package jp.velvitia.hamoooooon.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

public class CpuCheckService extends Service implements Handler.Callback {
	CpuUsageTask cpuMonitor = null;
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
		Log.v("CpuCheckService", "onCreate");
		try {
			handler = new Handler(this);
			cpuMonitor = new CpuUsageTask(this, 5000L);
			cpuMonitor.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		try {
			Log.v("CpuCheckService", "onStartCommand");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// START_STICKY has the system recreate the service after a kill, and onCreate then starts
		// a new monitor.
		return START_STICKY;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.v("CpuCheckService", "onStart");
	}

	@Override
	public void onDestroy() {
		Log.v("CpuCheckService", "onDestroy");

		try {
			// stop the monitor
			if (cpuMonitor != null) {
				cpuMonitor.cancelNotification();
				cpuMonitor.stop();
				// Cleared so a repeated onDestroy skips the stop calls.
				cpuMonitor = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}
}
