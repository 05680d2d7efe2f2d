/*
 * Looks up a typed screen name on Twitter through twitter4j and stores the user it finds as muted.
 * It then hands the list rebuild to the UI thread through RefreshMuteListRunnable and posts a
 * notification. Any exception posts "Fail." instead.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.StringUtils;

class AddMuteUserRunnable implements Runnable {

	final MuteSearchConfirmListener listener;
	final String screenName;

    AddMuteUserRunnable(MuteSearchConfirmListener listener, String screenName) {
        this.listener = listener;
        this.screenName = screenName;
    }

	@Override
	public void run() {
		try {
			// showUser is a network call, which is why MuteSearchConfirmListener starts this
			// runnable on its own thread.
			twitter4j.User user = AppHelper.getInstance2().getTwitter(listener.activity).showUser(screenName);
			// The id, screen name and name are taken from the server's answer rather than the
			// typed text.
			StringUtils.addMuteUser(listener.activity, user.getId(), user.getScreenName(), user.getName(), 0L);
			// Adapter and view changes must happen on the UI thread, so the refresh is posted
			// there rather than run here.
			listener.activity.runOnUiThread(new RefreshMuteListRunnable(this));
			AppHelper.showNotification(listener.activity, "Add Mute User", 0);
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(listener.activity, "Fail.", 0);
		}
	}

}
