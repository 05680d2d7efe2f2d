/*
 * Background job that deletes a stored row by id, closes the helper, removes dialog 701, then
 * posts LoadAndDeleteDoneRunnable to the UI thread.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.database.TweetDbHelper;

class LoadAndDeleteTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final long id;

	LoadAndDeleteTask(TwitterPostBaseActivity activity, long id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public void run() {
		// Declared outside try so finally can close it; stays null if getTweetDbHelper throws.
		TweetDbHelper helper = null;
		try {
			helper = activity.getTweetDbHelper();
			helper.deleteById(id);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (helper != null) {
				helper.close();
			}
			try {
				activity.removeDialog(701);
			} catch (Exception ex) {

			}
		}
		// Posted even after a failed delete, because exceptions are caught above.
		activity.getActivity().runOnUiThread(new LoadAndDeleteDoneRunnable(this));
	}
}
