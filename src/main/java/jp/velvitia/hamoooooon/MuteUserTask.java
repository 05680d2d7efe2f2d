/*
 * Background task that records the given list as muted for the account through
 * StringUtils.addMutedUser. It then posts MuteUserUiTask to the UI thread, which reads this task's
 * user and activity.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.StringUtils;

class MuteUserTask implements Runnable {
	final long listId;
	final String listName;
	final String listDescription;
	final long accountId;
	final twitter4j.User user;

    @Override
	public void run() {
		try {
			StringUtils.addMutedUser(activity.getActivity(), listId, listName, listDescription, accountId);
			// The UI follow-up runs only after the save succeeds; an exception skips it and is
			// only logged.
			activity.runOnUiThread(new MuteUserUiTask(this));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    final TwitterPostBaseActivity activity;

    MuteUserTask(TwitterPostBaseActivity activity, long listId, String listName, String listDescription, long accountId, twitter4j.User user) {
        this.activity = activity;
        this.listId = listId;
        this.listName = listName;
        this.listDescription = listDescription;
        this.accountId = accountId;
        this.user = user;
    }
}
