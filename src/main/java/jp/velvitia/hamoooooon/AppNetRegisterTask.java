/*
 * Exchanges the access token through AppNetClient for a user token, then either updates the stored
 * account whose id matches the activity's accountId or adds a new account, and finishes the
 * activity in both cases.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.List;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUserToken;
import jp.velvitia.hamoooooon.support.StringUtils;

class AppNetRegisterTask implements Runnable {

	final AppNetLoginWebViewClient parent;
	final String accessToken;

	AppNetRegisterTask(final AppNetLoginWebViewClient parent,final String accessToken) {
		this.parent=parent;
		this.accessToken=accessToken;
	}

	public void run() {
		try {
			final AppNetClient appnet = new AppNetClient(accessToken);
			final AppNetUserToken token = appnet.requestToken();
			// A null token is reported with the same short "Fail to regist" notice as a thrown
			// error.
			if (token != null) {

				// A non-null accountId means an existing account is being authorised again; if no
				// stored account has that id, nothing is saved.
				if (parent.activity.accountId != null) {
					final List<AppNetAccount> accounts = HamoooooonApplication.getInstance().getAppNetAccounts();
					for (final AppNetAccount n : accounts) {
						if (n.getAccountId().equals(parent.activity.accountId)) {
							final long createTime = System.currentTimeMillis();
							n.setAccessToken(accessToken);
							n.setCreatedAt(createTime);
							n.setUser(token.user);
							// The whole list is saved, and it now holds the updated entry.
							StringUtils.saveAppNetAccounts(parent.activity, accounts);
							break;
						}
					}
				} else {
					final AppNetAccount account = new AppNetAccount();
					final long createTime = System.currentTimeMillis();
					// The new account id is the creation time in milliseconds turned into a
					// string, so it matches createdAt.
					account.setAccountId(String.valueOf(createTime));
					account.setAccessToken(accessToken);
					account.setCreatedAt(createTime);
					account.setUser(token.user);
					StringUtils.addAppNetAccount(parent.activity, account);
				}
			} else {
				AppHelper.showNotification(parent.activity, "Fail to regist", Toast.LENGTH_SHORT);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(parent.activity, "Fail to regist", Toast.LENGTH_SHORT);
		}
		// This is reached after success and after any caught Exception, so the login screen closes
		// in each of those cases.
		parent.activity.finish();
	}
}
