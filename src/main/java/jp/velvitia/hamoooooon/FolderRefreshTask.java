/*
 * Background step for CreateFolderListener that reloads the group list through the application's
 * data manager and prints any exception.
 */
package jp.velvitia.hamoooooon;

class FolderRefreshTask implements Runnable {
	final CreateFolderListener parent;

	FolderRefreshTask(final CreateFolderListener parent){
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			HamoooooonApplication.getInstance().getDataManager().loadGroupList();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

}
