/*
 * On click, starts ListDestroyTask on a new thread; the task reads the activity, account index (-1
 * for the activity's own lists), list id and optional callback from these fields.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ListDestroyDialogListener implements
		DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	final long listId;
	final int accountIndex;
	final Runnable onDestroyed;

	ListDestroyDialogListener(TwitterPostBaseActivity activity2,
			int accountIndex2, long listId2, Runnable onDestroyed) {
		this.activity=activity2;
		this.accountIndex=accountIndex2;
		this.listId=listId2;
		this.onDestroyed=onDestroyed;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Thread(new ListDestroyTask(this)).start();
	}
}
