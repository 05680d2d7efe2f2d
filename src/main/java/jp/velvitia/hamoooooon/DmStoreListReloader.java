/*
 * Runnable that makes the stored-message list activity reload its messages, printing any exception
 * instead of letting it leave run.
 */
package jp.velvitia.hamoooooon;

class DmStoreListReloader implements Runnable{
	final DirectMessageStoreListActivity activity;
	DmStoreListReloader( DirectMessageStoreListActivity thisActivity){
		activity=thisActivity;
	}
	@Override
	public void run() {
		try {
			activity.reloadMessages();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
