/*
 * On a connectivity-change broadcast, posts a notification saying "Connected" or "disConnected"
 * based on the network info extra. It does nothing when that extra is absent. Any exception posts
 * an error notification instead of propagating.
 */
package jp.velvitia.hamoooooon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HamoooooonNetworkBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				NetworkInfo netInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (netInfo != null) {
					if (netInfo.isConnected()) {
						AppHelper.showNotification(context, "Connected", 0);
					} else {
						AppHelper.showNotification(context, "disConnected", 0);
					}
				}
			}
		} catch (Exception e) {
			AppHelper.showNotification(context, "onReceive Error", 0);
		}
	}
}
