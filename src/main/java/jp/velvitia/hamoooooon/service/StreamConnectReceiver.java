/*
 * Reacts to the application's configChangeAction broadcast by calling the service's
 * refreshOnResume when the "stream_connect" extra is true.
 */
package jp.velvitia.hamoooooon.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jp.velvitia.hamoooooon.HamoooooonApplication;

class StreamConnectReceiver extends BroadcastReceiver {
        
        final HamoooooonService service;
        
        StreamConnectReceiver(HamoooooonService svc) {
            service = svc;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored; a broadcast without an action or extras throws inside
            // this block, and the catch only prints it.
            try {
                // このブロードキャストアクションが自分宛か確認
                if (intent.getAction().equals(HamoooooonApplication.configChangeAction)) {
                    // 接続の有無を取得
                    Bundle bundle = intent.getExtras();
                    // A missing extra counts as false, which does nothing.
                    boolean state = bundle.getBoolean("stream_connect", false);
                    if (state) {
                    	service.refreshOnResume();
                    } 
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }
        
    }
