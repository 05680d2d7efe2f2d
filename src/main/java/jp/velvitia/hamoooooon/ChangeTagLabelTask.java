package jp.velvitia.hamoooooon;

import jp.velvitia.feedly.FeedlyClient;

class ChangeTagLabelTask implements Runnable{
	final ChangeTagLabelListener parent;
	final String label;
	
	ChangeTagLabelTask(final ChangeTagLabelListener parent, final String label) {
		super();
		this.parent = parent;
		this.label = label;
	}
	
	@Override
	public void run() {
		try{
			// The notice and account refresh happen only after the rename returns without
			// throwing; errors are logged and reported to the user.
			FeedlyClient.forAccount(parent.account).renameTag(parent.tag.id, label);
			AppHelper.showNotification(parent.activity.getActivity(), "Change label", 0);
			parent.activity.fetchTags(parent.account);
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(parent.activity.getActivity(), "Change label failed", 0);
		}
	}
}
