/*
 * Background task that fetches the lists for listName from the Twitter account at index. It then
 * posts RemoveListMemberUiTask to the UI thread to show a chooser.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;

class RemoveListMemberTask implements Runnable {
	final String listName;
	
    @Override
	public void run() {
		try {
			twitter4j.Twitter twitter=AppHelper.getInstance2().getTwitter(activity.getActivity(), index);
			List<twitter4j.UserList> users=StringUtils.getListMembers(twitter, listName);
			activity.getActivity().runOnUiThread(new RemoveListMemberUiTask(this, users));
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(activity.getActivity(), activity.getString(R.string.fail_listmember_delete), Toast.LENGTH_SHORT);
		}finally{
			try {
				activity.removeDialog(701);
			} catch (Exception e) {
			}
		}
	}

    final TwitterPostBaseActivity activity;
    final int index;

    RemoveListMemberTask(TwitterPostBaseActivity activity, int index, String listName) {
        this.activity = activity;
        this.index = index;
        this.listName = listName;
    }
}
