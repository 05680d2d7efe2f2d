/*
 * Adds the selected Twitter accounts to one Twitter list, then shows a notification and closes
 * dialog 701. Ids are gathered into a set, copied into a long array and passed with the target
 * list's id to StringUtils.addListMembers in one call. Accounts on other networks are skipped.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * リスト一括追加
 */
class AddUsersToListTask implements Runnable {
	final SnsUserListBaseActivity activity;
	final List users;
	final twitter4j.Twitter twitter;
	final twitter4j.UserList targetList;
	
	AddUsersToListTask(SnsUserListBaseActivity activity2, List userList, twitter4j.Twitter twitter, twitter4j.UserList t){
		activity=activity2;
		this.users = userList;
		this.twitter = twitter;
		this.targetList=t;
	}
	
	@SuppressWarnings("unchecked")
	public void run() {
		try {
			// A HashSet drops duplicates, so an account selected twice is sent once. The array
			// order follows set iteration, not selection order.
			java.util.Set<Long> slist = new java.util.HashSet<Long>();
			for (SocialAccount status : 
				(List<SocialAccount>)users) {
				if (status.isTwitter()) {
					slist.add(status.getId());
				}
			}
			long[] ids = new long[slist.size()];
			int i = 0;
			for(long id : slist){
				ids[i] = (Long)id;
				i++;
			}
			StringUtils.addListMembers(twitter, targetList.getId(), ids);
			AppHelper.showNotification(activity.getActivity(), 
					activity.getActivity().getString(R.string.finish_multi_select_add_list), 1);
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Runs on success and failure alike; an error from removing the dialog is ignored.
			try{
				activity.removeDialog(701);
			}catch (Exception e) {
			}
		}
	}
}
