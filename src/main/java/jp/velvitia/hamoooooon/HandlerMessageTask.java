/*
 * Timer task that sends a message with what code 4 and no object to the given handler on each run,
 * so the handler's thread does the work. A null handler makes runs do nothing.
 */
package jp.velvitia.hamoooooon;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class HandlerMessageTask extends TimerTask {
    final HelloSample sample;
    Handler handler = null;

    public HandlerMessageTask(HelloSample helloSample, Handler handler) {
        super();
        this.sample = helloSample;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage(4, null);
            this.handler.sendMessage(msg);
        }
    }
}
