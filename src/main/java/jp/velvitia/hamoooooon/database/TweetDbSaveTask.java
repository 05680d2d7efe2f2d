/*
 * Runs one save off the caller's thread: opens the current account's database, hands the item and
 * folder to saveMessage, prints any exception and closes the helper afterwards.
 */
package jp.velvitia.hamoooooon.database;

import android.content.Context;

import jp.velvitia.hamoooooon.PostItem;

final class TweetDbSaveTask implements Runnable {
	final Context appContext;
	final PostItem message;
	final String folderName;

	TweetDbSaveTask(Context context, PostItem message, String folderName) {
		this.appContext = context;
		this.message = message;
		this.folderName = folderName;
	}

	@Override
	public void run() {
		TweetDbHelper open = null;
		try {
			open = TweetDbHelper.getInstance(appContext);
			open.saveMessage(message, folderName);
        } catch(Exception e){
        	e.printStackTrace();
		} finally {
			if(open!=null){
				open.close();
			}
		}
	}
}
