/*
 * Wraps one deferred call to PostItem.loadEvernoteContent, passing the stored handler and adapter,
 * so the load can be handed to a thread or queue as a Runnable.
 */
package jp.velvitia.hamoooooon;

import android.os.Handler;
import android.widget.BaseAdapter;

class AdapterLoadRunnable implements Runnable {

	final PostItem listener;
	final BaseAdapter adapter;
	final Handler handler;
	AdapterLoadRunnable(PostItem listener, Handler handler, BaseAdapter adapter) {
		this.listener = listener;
		this.handler = handler;
		this.adapter = adapter;
	}

	@Override
	public void run() {
		listener.loadEvernoteContent(handler, adapter, false);
	}


}
