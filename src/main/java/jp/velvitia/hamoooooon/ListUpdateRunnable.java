package jp.velvitia.hamoooooon;

class ListUpdateRunnable implements Runnable {
	final TweetListActivity activity;

	ListUpdateRunnable(TweetListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Redraws the list buttons and the title for the list that a task has just returned.
	 */
	@Override
	public void run() {
		try {
			activity.setupListButtons(activity.selectedUserList);
			activity.updateTitle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
