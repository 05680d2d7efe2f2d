/*
 * Runnable that, when run, calls onPostPopdown on the activity held by the given ImagePostTask.
 */
package jp.velvitia.hamoooooon;

class CallbackTask implements Runnable {
	final ImagePostTask parent;
	CallbackTask(final ImagePostTask parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.onPostPopdown();
	}
}
