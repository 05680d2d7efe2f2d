/*
 * Posted to the UI thread after a successful Evernote sync so the activity reloads its notebook
 * list; errors are printed.
 */
package jp.velvitia.hamoooooon;

class EvernoteSyncDoneRunnable implements Runnable {
	final EvernoteSyncRunnable parent;
	EvernoteSyncDoneRunnable(EvernoteSyncRunnable p){
		parent = p;
	}
	public void run() {
		try{
			parent.activity.loadNotebooks();
		}catch(Exception e){e.printStackTrace();}
	}
	
}
