/*
 * Runs on the UI thread after a notebook is created, so the Evernote account activity reloads its
 * notebook list; errors are printed.
 */
package jp.velvitia.hamoooooon;

class NotebookCreatedRunnable implements Runnable {
	final EvernoteCreateNotebookCallback parent;
	NotebookCreatedRunnable(EvernoteCreateNotebookCallback p){
		parent = p;
	};
	public void run() {
		try{
			parent.activity.loadNotebooks();
		}catch(Exception e){e.printStackTrace();};
	}
}
