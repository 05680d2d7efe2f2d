/*
 * Writes the encrypted text into the parent task's editText on the UI thread. This class's own
 * editText field holds that result string.
 */
package jp.velvitia.hamoooooon;

class SetTextRunnable implements Runnable {
	final EncryptUrlsTask parent;
	final String editText;

	SetTextRunnable(EncryptUrlsTask parent, String result) {
		this.parent = parent;
		this.editText = result;

	}

	@Override
	public void run() {
		try {
			parent.editText.setText(editText);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
