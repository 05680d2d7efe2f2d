/*
 * Confirm handler for the untag-all dialog. It starts UntagAllRunnable on a new thread, and that
 * job reads the activity and tag item held here to remove the tag.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import jp.velvitia.hamoooooon.listmenu.item.TagItem;

class UntagAllClickListener implements DialogInterface.OnClickListener {

	final ListBaseActivity activity;
	final TagItem item;
	UntagAllClickListener(ListBaseActivity activity, TagItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Thread(new UntagAllRunnable(this)).start();
	}


}
