/*
 * Deletes one tag through the Feedly client for the parent's account, then reports it and
 * refetches that account's tags. Failures are printed and shown as a notification.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.feedly.FeedlyClient;

class RemoveTagTask implements Runnable {
	final RemoveTagListener parent;
	
	RemoveTagTask(final RemoveTagListener parent) {
		super();
		this.parent = parent;
	}
	
	@Override
	public void run() {
		try{
			final FeedlyClient client = FeedlyClient.forAccount(parent.account);
			// deleteTags takes a list, so the single tag id is wrapped in a one-element list.
			List<String> ids = new ArrayList<String>();
			ids.add(parent.tag.id);
			client.deleteTags(ids);
			AppHelper.showNotification(parent.activity.getActivity(), "Removed Tag", 0);
			parent.activity.fetchTags(parent.account);
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(parent.activity.getActivity(), "Failed to remove Tag", 0);
		}
	}
}
