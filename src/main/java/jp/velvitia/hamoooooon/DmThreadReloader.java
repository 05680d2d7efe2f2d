/*
 * Runnable that makes the conversation activity reload its messages, printing any exception
 * instead of letting it leave run.
 */
package jp.velvitia.hamoooooon;

class DmThreadReloader implements Runnable{
	final DirectMessageStoreThreadActivity activity;
	DmThreadReloader( DirectMessageStoreThreadActivity thisActivity ){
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
