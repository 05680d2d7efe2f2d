/*
 * Renames the parent's category through a Feedly client for its account, off the calling thread.
 * It then reports success, updates the local label and refreshes the activity's list, in that
 * order.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.feedly.FeedlyClient;

class ChangeCategoryLabelTask implements Runnable{
	final ChangeCategoryLabelListener parent;
	final String label;
	
	ChangeCategoryLabelTask(final ChangeCategoryLabelListener parent, final String label) {
		super();
		this.parent = parent;
		this.label = label;
	}
	
	@Override
	public void run() {
		try{
			FeedlyClient.forAccount(parent.account).renameCategory(parent.category.id, label);
			AppHelper.showNotification(parent.activity.getActivity(), "Change label", 0);
			// The local label changes only after renameCategory returns without throwing, so a
			// failed rename leaves the shown label as it was.
			parent.category.label = label;
			parent.activity.refreshList();
		} catch (Exception e) {	
			e.printStackTrace();	
			AppHelper.showNotification(parent.activity.getActivity(), "fail", 0);
		}
	}
}
