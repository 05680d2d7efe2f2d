/*
 * UI-thread step of deletion. It removes the deleted search from the activity's current adapter,
 * matching by equals, and refreshes the list. It does nothing if no adapter has been set yet.
 */
package jp.velvitia.hamoooooon;

class SavedSearchRemover implements Runnable {
	final SavedSearchDeleter deleter;
	SavedSearchRemover(SavedSearchDeleter deleter){
		this.deleter = deleter;
	}
	public void run(){
		try{
			if(deleter.activity.adapter!=null){
				deleter.activity.adapter.remove(deleter.savedSearch);
				deleter.activity.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
