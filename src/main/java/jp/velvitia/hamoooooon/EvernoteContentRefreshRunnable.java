/*
 * Runnable that calls notifyDataSetChanged on the held adapter so bound views redraw; Android
 * expects this call on the UI thread.
 */
package jp.velvitia.hamoooooon;

import android.widget.BaseAdapter;

class EvernoteContentRefreshRunnable implements Runnable {

	final PostItem listener;
	final BaseAdapter adapter;
	EvernoteContentRefreshRunnable(PostItem listener, BaseAdapter adapter) {
		this.listener = listener;
		this.adapter = adapter;
	}

	@Override
	public void run() {
		try{
			adapter.notifyDataSetChanged();
		}catch(Exception e){
			e.printStackTrace();
		}

	}

}
