/*
 * Turns a config-change broadcast into work for the HelloSample activity. Each boolean extra that
 * is true sets a matching field or calls a method on it. Absent or false extras leave the field as
 * it was, so nothing is ever cleared here. Broadcasts with any other action are ignored.
 */
package jp.velvitia.hamoooooon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Broadcast receiver for config change notifications.
 */
class ControlBroadcastReceiver extends BroadcastReceiver {

    final HelloSample sample;

    ControlBroadcastReceiver(HelloSample sample) {
        this.sample = sample;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // An intent without an action throws here, and the catch below absorbs it.
            if (intent.getAction().equals(HamoooooonApplication.configChangeAction)) {
                Bundle extras = intent.getExtras();
                if (extras.getBoolean("reload", false)) {
                    sample.needsReload = true;
                }
                if (extras.getBoolean("reconnect", false)) {
                    sample.needsReconnect = true;
                }
                if (extras.getBoolean("reset", false)) {
                    sample.needsReset = true;
                }
                if (extras.getBoolean("clear_cache", false)) {
                    sample.pendingScrollReset = true;
                }
                if (extras.getBoolean("menu_reload", false)) {
                    // menu_reload goes through setRetweetFlag instead of setting a field directly.
                    sample.setRetweetFlag(true);
                }
                if (extras.getBoolean("profile_reload", false)) {
                    sample.needsUserRefresh = true;
                }
                if (extras.getBoolean("change_keep_screen", false)) {
                    sample.keepScreenChanged = true;
                }
                if (extras.getBoolean("change_home_slot", false)) {
                    sample.needsSlotReload = true;
                }
                if (extras.getBoolean("stream_connect", false)) {
                    // stream_connect acts at once through reloadIfStale instead of only raising a
                    // flag.
                    sample.reloadIfStale();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
