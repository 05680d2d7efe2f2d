/*
 * Dialog click listener that, on any click, starts a thread running RemoveTagTask, which deletes
 * the given tag for the given account using the activity held here.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;

class RemoveTagListener implements DialogInterface.OnClickListener{
	final TwitterPostBaseActivity activity;
	final FeedlyAccount account;
	final FeedlyTag tag;
	
	RemoveTagListener(final TwitterPostBaseActivity activity, final FeedlyAccount account, final FeedlyTag tag){
		super();
		this.activity = activity;
		this.account = account;
		this.tag = tag;
	}
	
	@Override
	public void onClick(final DialogInterface arg0, final int arg1) {
		new Thread(new RemoveTagTask(this)).start();
	}

}
