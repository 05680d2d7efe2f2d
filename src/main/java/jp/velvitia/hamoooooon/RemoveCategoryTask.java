/*
 * Deletes the parent's category through a Feedly client for its account, then shows a notification
 * and refreshes the activity's list.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.feedly.FeedlyClient;

class RemoveCategoryTask implements Runnable {
	final RemoveCategoryListener parent;
	
	RemoveCategoryTask(final RemoveCategoryListener parent) {
		super();
		this.parent = parent;
	}
	
	@Override
	public void run() {
		try{
			final FeedlyClient client = FeedlyClient.forAccount(parent.account);
			client.deleteCategory(parent.category.id);
			AppHelper.showNotification(parent.activity.getActivity(), "Removed Category", 0);
			// The notice and refresh happen only after deleteCategory returns, and a failure is
			// only printed, with no notification.
			parent.activity.refreshList();
		} catch (Exception e) {	e.printStackTrace();	}
	}
}
