/*
 * Run on the UI thread after DeleteTweetsTask: leaves selection mode first, then calls
 * onAccountChanged; exceptions are logged.
 */
package jp.velvitia.hamoooooon;

class ShowDeletedTask implements Runnable {
	final DeleteTweetsTask parent;
	ShowDeletedTask(
	final DeleteTweetsTask parent) {
			this.parent = parent;
	}
	public void run() {
		try {
			parent.parent.activity.setSelectionMode(
					false,
					0,
					null
			);
			parent.parent.activity.onAccountChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
