/*
 * Fetches the available trend locations on whichever thread runs it and hands them, with this
 * loader, to a UserListUpdater run on the activity's UI thread. The progress dialog is dismissed
 * in the finally block, whether the fetch succeeded or failed.
 */
package jp.velvitia.hamoooooon;

import android.app.ProgressDialog;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.Location;
import twitter4j.ResponseList;

	class AvailableTrendsLoader implements Runnable {
		final AvailableTrendsLocationListActivity activity;
		final ProgressDialog progressDialog;

		AvailableTrendsLoader(AvailableTrendsLocationListActivity activity, ProgressDialog progressDialog) {
			this.activity = activity;
			this.progressDialog = progressDialog;
		}

		@Override
		public void run() {
			try {
				ResponseList<Location> locations = AppHelper.getInstance2().getTwitter(activity).getAvailableTrends();
				activity.runOnUiThread(new UserListUpdater(this, locations));
			} catch (Exception e) {
				// A failure is only printed; no updater is posted, so the activity's list is left
				// as it was.
				e.printStackTrace();
			} finally {
				StringUtils.dismissProgressDialog(activity.getActivity(), progressDialog);
			}
		}
	}
