/*
 * Posted to the UI thread when a sync fails with an expired token; it asks the activity to show
 * its reauthorization dialog for its preference name.
 */
package jp.velvitia.hamoooooon;

class EvernoteSyncErrorRunnable implements Runnable {
	final EvernoteSyncRunnable parent;
	EvernoteSyncErrorRunnable(EvernoteSyncRunnable p){
		parent = p;
	}
	public void run() {
		try{
			parent.activity.showReauthDialog(parent.activity.preferenceName);
		}catch(Exception e){e.printStackTrace();}
	}
}
