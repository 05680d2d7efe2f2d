/*
 * Background job that removes the held tag from all notes through the Evernote client chosen by
 * the activity's search query, then shows a notification; failures are only printed.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.StringUtils;

class UntagAllRunnable implements Runnable {

	final UntagAllClickListener listener;
	UntagAllRunnable(UntagAllClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try{
			String query = listener.activity.getSearchQuery();
			StringUtils.getEvernoteClient(listener.activity ,query).untagAll(listener.item.getGuid());
			AppHelper.showNotification(listener.activity, "UnTag all", 0);
		}catch(Exception e){
			e.printStackTrace();
		}

	}

}
