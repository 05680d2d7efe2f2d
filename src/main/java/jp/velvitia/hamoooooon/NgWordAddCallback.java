/*
 * Completion hook for the asynchronous word save: when saving finishes, it reloads the activity's
 * word list, but only if that activity already has a cursor adapter.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.CompletionListener;

class NgWordAddCallback implements CompletionListener {

	final NgWordAddConfirmListener parent;

	NgWordAddCallback(NgWordAddConfirmListener parent) {
		this.parent = parent;
	}


	@Override
	public void onComplete() {
		try {
			if (parent.activity.cursorAdapter != null) {
				parent.activity.reloadList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
