/*
 * Attaches the activity's prepared adapter to its list view on the UI thread, as Android view
 * calls require; errors are printed.
 */
package jp.velvitia.hamoooooon;

class SetAdapterRunnable implements Runnable {
	final LoadUserGroupsRunnable loader;

	SetAdapterRunnable(LoadUserGroupsRunnable loader) {
		this.loader = loader;
	}
	@Override
	public void run() {
		try{
			loader.activity.timelineList.setAdapter(loader.activity.adapter);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
