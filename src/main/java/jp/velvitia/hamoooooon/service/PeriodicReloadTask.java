/*
 * Periodically posts a DirectMessageRunnable for one account to the Handler made in the
 * constructor. start restarts the schedule on a new Timer with the first tick immediate, and stop
 * cancels it.
 */
package jp.velvitia.hamoooooon.service;

import android.content.Context;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class PeriodicReloadTask extends TimerTask {
    Timer timer;
    Handler handler;
    final Context context;
    final int intervalMinutes;
    final int accountId;
    
    
    public PeriodicReloadTask(Context ctx,int userId,int period) {
        context = ctx;
        intervalMinutes = period;
        accountId = userId;
        // Handler() binds to the constructing thread's Looper, so that thread must have one, and
        // the posted loads run there instead of on the timer thread.
        handler = new Handler();
    }
    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Minutes become the milliseconds Timer expects, so 5 becomes 300000.
        long interval = intervalMinutes * 1000 * 60;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                PeriodicReloadTask.this.run();
            }
        }, 0,interval);
    }
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }       
        timer = null;
    }
    //一定時間ごとのチェック
    @Override
    public void run() {
        //UIスレッドに登録する
        try {
                handler.post(new DirectMessageRunnable(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
