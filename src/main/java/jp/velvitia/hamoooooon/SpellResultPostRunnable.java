/*
 * Shows the spell-check corrections through showSearchHistoryMenu on the UI thread, where
 * SpellCheckResultCallback posts it. Failures are printed rather than rethrown.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class SpellResultPostRunnable implements Runnable {
	final SpellCheckResultCallback parent;
	final List corrections;

	SpellResultPostRunnable(SpellCheckResultCallback parent, List corrections) {
		this.parent = parent;
		this.corrections = corrections;
	}

	@Override
	public void run() {
		try {
			parent.activity.showSearchHistoryMenu(corrections);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
