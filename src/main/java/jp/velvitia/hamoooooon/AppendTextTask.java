/*
 * Adds one pasted string to the history under the listener's prefKey. ReplaceTextClickListener
 * runs this on a new thread, and failures are only printed.
 */
package jp.velvitia.hamoooooon;

class AppendTextTask implements Runnable {
	final ReplaceTextClickListener parent;
	final String pasteText;
	AppendTextTask(ReplaceTextClickListener parent, String pasteText) {
		this.parent = parent;
		this.pasteText = pasteText;
	}
	
	@Override
	public void run() {
		try {
			parent.prefKey.addToHistory(parent.activity.getActivity(), pasteText);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
