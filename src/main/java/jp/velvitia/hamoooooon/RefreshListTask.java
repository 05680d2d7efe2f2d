/*
 * Calls onPreload on the activity, reached through the history task and its listener, and logs any
 * Exception.
 */
package jp.velvitia.hamoooooon;

class RefreshListTask implements Runnable {

	final PostTemplateHistoryTask parent;
	
	RefreshListTask(final PostTemplateHistoryTask parent) {
		this.parent=parent;
	}
	
	public void run() {
		try {
			parent.parent.activity.onPreload();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

}
