package jp.velvitia.hamoooooon.service;

import android.util.Log;

import java.util.TimerTask;

/**
 * On each timer tick, calls startLoad with a count of 100 from the timer's thread.
 */
class TimeLineReloadTask extends TimerTask {
        
        final HamoooooonService service;
        public TimeLineReloadTask(HamoooooonService svc) {
            service = svc;
        }
        
        @Override
        public void run() {
            final String tag = "Service";
            Log.v(tag, "TimeLineReloadTask reload");
            service.startLoad(100);
        }
        
    }
