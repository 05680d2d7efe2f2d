/*
 * Runnable that reloads the conversation cursor with false, and only when an adapter already
 * exists.
 */
package jp.velvitia.hamoooooon;

class DmThreadRefresher implements Runnable{
	final DirectMessageStoreThreadActivity activity;
	DmThreadRefresher( DirectMessageStoreThreadActivity thisActivity){
		activity=thisActivity;
	}
	@Override
	public void run() {
		if(activity.adapter!=null){
			activity.loadCursor(false);
		}
	}

}
