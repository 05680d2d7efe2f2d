/*
 * Removes the selected Twitter accounts from a Twitter list and updates the screen. Each removed
 * id is collected. Only after the whole loop succeeds is ListMembersRefreshTask posted to the UI
 * thread to drop those rows. Dialog 701 is closed in the finally block either way.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

class RemoveListMembersTask implements Runnable {
	final SnsUserListBaseActivity activity;
	final List users;

	RemoveListMembersTask(SnsUserListBaseActivity activity, List userList){
		this.activity = activity;
		this.users = userList;
	}
	
	public void run() {
		try {
			List<Long> removedIds = new ArrayList<Long>();
			twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(activity);
			for (SocialAccount status : (List<SocialAccount>)users){
				if (status.isTwitter()) {
				twitter4j.User user = status.getTwitterUser();
				// The list is identified by activity.getMinStatusId(). A failure for any user
				// aborts the loop. Members already removed then stay on screen, because the
				// refresh below is never posted.
				twitter.destroyUserListMember(activity.getMinStatusId(), user.getId());
				removedIds.add(user.getId());
				}
			}
			// View changes must run on the UI thread, hence runOnUiThread.
			activity.runOnUiThread(new ListMembersRefreshTask(this, removedIds));
		}catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(activity.getActivity(), 
					activity.getActivity().getString(R.string.fail_listmember_delete), 0);
		}finally{
			try{
				activity.removeDialog(701);
			}catch (Exception e) {
			}
		}
	}
}
