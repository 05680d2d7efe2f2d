/*
 * Dialog click listener that deletes the given category. Each click starts a new thread running
 * RemoveCategoryTask, which reads the activity, account and category from this listener.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;

class RemoveCategoryListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	final FeedlyAccount account;
	final FeedlyCategory category;
	
	RemoveCategoryListener(final TwitterPostBaseActivity activity, final FeedlyAccount account, final FeedlyCategory category){
		super();
		this.activity = activity;
		this.account = account;
		this.category = category;
	}
	
	@Override
	public void onClick(final DialogInterface arg0, final int arg1) {
		// The dialog and the button index are ignored, and the delete runs off the calling thread.
		new Thread(new RemoveCategoryTask(this)).start();
	}

}
