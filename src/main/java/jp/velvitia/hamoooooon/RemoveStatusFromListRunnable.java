/*
 * Removes the item's tweet from the given adapter and tells the list to redraw; errors are printed
 * and ignored.
 */
package jp.velvitia.hamoooooon;

class RemoveStatusFromListRunnable implements Runnable{
	final TwitterPostBaseActivity activity;
	final TextFormatter adapter;
	final PostItem status;

	RemoveStatusFromListRunnable(TwitterPostBaseActivity activity,TextFormatter adapter,PostItem status){
		this.activity = activity;
		this.adapter = adapter;
		this.status = status;
	}
	public void run(){
		try{
			adapter.remove(status.getTweet());
			// The change notice follows the removal so the list view redraws without the entry.
			adapter.notifyDataSetChanged();
		}catch(Exception e){e.printStackTrace();}
	}
};
