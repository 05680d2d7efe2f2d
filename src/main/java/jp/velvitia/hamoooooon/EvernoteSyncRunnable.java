/*
 * Syncs an Evernote account off the UI thread: it refreshes notebooks, then account data, and then
 * hands control back to the UI thread through EvernoteSyncDoneRunnable.
 */
package jp.velvitia.hamoooooon;

import com.evernote.edam.error.EDAMUserException;

import jp.velvitia.hamoooooon.support.StringUtils;

class EvernoteSyncRunnable implements Runnable {
		final EvernoteAccountActivity activity;
		EvernoteSyncRunnable(EvernoteAccountActivity parent){
			activity = parent;
		}
		public void run() {
			try {
					// Notebooks are updated before account data; if either call throws, the done
					// runnable is not posted.
					StringUtils.updateNotebooks(activity, activity.account, true);
					StringUtils.updateAccountData(activity, activity.account, true);
				activity.runOnUiThread(new EvernoteSyncDoneRunnable(this));
			} catch (EDAMUserException e) {
				e.printStackTrace();
				// an expired token needs a new login
				if(e.getErrorCode() == com.evernote.edam.error.EDAMErrorCode.AUTH_EXPIRED){
					activity.runOnUiThread(new EvernoteSyncErrorRunnable(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
