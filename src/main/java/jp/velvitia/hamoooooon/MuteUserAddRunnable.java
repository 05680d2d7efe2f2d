/*
 * Background job that looks up a Twitter user by the typed name, stores the user in the mute list,
 * rebuilds the list on the UI thread and shows a notification.
 */
package jp.velvitia.hamoooooon;

class MuteUserAddRunnable implements Runnable {

	final MuteUserInputListener listener;
	final String name;
	MuteUserAddRunnable(MuteUserInputListener listener, String name) {
		this.listener = listener;
		this.name = name;
	}

	@Override
	public void run() {
		try{
			twitter4j.User twUser = AppHelper.getInstance2().getTwitter(listener.activity).showUser(name);
			IconCache.addMuteUser(
					listener.activity, twUser.getId(), twUser.getScreenName(), twUser.getName());
			listener.activity.runOnUiThread(new MuteUserListRefreshRunnable(this));
			// Any exception from the lookup or the store skips the refresh and shows "Fail."
			// instead.
			AppHelper.showNotification(listener.activity, "Add Mute User", 0);
		}catch(Exception e){
			e.printStackTrace();
			AppHelper.showNotification(listener.activity, "Fail.", 0);
		}
	}

}
