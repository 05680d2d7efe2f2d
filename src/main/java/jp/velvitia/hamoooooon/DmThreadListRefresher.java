/*
 * Runnable that reloads the thread list's cursor with false, but only once the activity already
 * has an adapter.
 */
package jp.velvitia.hamoooooon;

class DmThreadListRefresher implements Runnable{
	final DirectMessageStoreThreadListActivity activity;
	DmThreadListRefresher( DirectMessageStoreThreadListActivity thisActivity){
		activity=thisActivity;
	}
	@Override
	public void run() {
		if(activity.adapter!=null){
			activity.loadCursor(false);
		}
	}

}
