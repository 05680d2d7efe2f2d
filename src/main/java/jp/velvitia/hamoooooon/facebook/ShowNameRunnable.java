/*
 * Runs through runOnUiThread, so Example's text view is only touched on the UI thread, and greets
 * the user by name.
 */
package jp.velvitia.hamoooooon.facebook;

class ShowNameRunnable implements Runnable {
	final MeNameResponseListener parent;
	final String name;
	ShowNameRunnable(MeNameResponseListener parent, String name){
		this.parent = parent;
		this.name = name;
	}
	@Override
	public void run() {
		parent.example.text.setText("Hello there, " + name + "!");
	}
}
