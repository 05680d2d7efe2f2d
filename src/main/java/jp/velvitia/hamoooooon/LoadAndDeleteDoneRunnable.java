/*
 * UI-thread follow-up to LoadAndDeleteTask that calls onAccountChanged on its activity, printing
 * any exception instead of throwing.
 */
package jp.velvitia.hamoooooon;

class LoadAndDeleteDoneRunnable implements Runnable {

	final LoadAndDeleteTask parent;

	LoadAndDeleteDoneRunnable(final LoadAndDeleteTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			parent.activity.onAccountChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
