/*
 * Run on its own thread, it fetches the first page (cursor -1) of incoming follow requests for the
 * account's number. When any are pending, it saves an action whose intent opens the user ID list
 * with those ids and that account number. Any exception, including a network failure, is printed
 * and dropped, so no notice is saved.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

import twitter4j.IDs;

/**
 * For a protected account: asks Twitter for pending follow requests and, when there are some,
 * posts a notice that opens them.
 */
class AccountIconThread extends Thread {
	final Account account;

	AccountIconThread(Account account) {
		this.account = account;
	}

	@Override
	public void run() {
		try {
			HamoooooonApplication app = HamoooooonApplication.getInstance();
			IDs ids = AppHelper.getInstance2().getTwitter(app, account.getId()).getIncomingFriendships(-1);
			long[] requests = ids.getIDs();
			if (requests.length > 0) {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TwitterUserIDListActivity");
				intent.putExtra("Incoming", true);
				intent.putExtra("IDs", requests);
				intent.putExtra("UserNum", account.getId());
				// The value passed as account number plus 20000 differs per account, for example
				// 20003 for account 3.
				FollowersInfo.saveActions(app, System.currentTimeMillis(), account.getName(), "FollowRequest",
						"@" + account.getName() + " : " + requests.length + " follow requests", account.getImageUrl(),
						intent, account.getId() + 20000, null, account.getId(), null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
