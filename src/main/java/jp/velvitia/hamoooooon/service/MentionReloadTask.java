/*
 * On each timer tick, logs under the "Service" tag and calls the service's fetchMentions on the
 * timer's thread.
 */
package jp.velvitia.hamoooooon.service;

import android.util.Log;

import java.util.TimerTask;

class MentionReloadTask extends TimerTask {
        final HamoooooonService service;
        
        public MentionReloadTask(HamoooooonService svc) {
            service = svc;
        }
        
        @Override
        public void run() {
            final String tag = "Service";
            Log.v(tag, "MentionReloadTask reload");
            service.fetchMentions();
        }
        
    }
