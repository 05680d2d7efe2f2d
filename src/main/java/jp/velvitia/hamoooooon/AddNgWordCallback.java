/*
 * Completion callback for an NG-word insert that refreshes the owning list screen once storage
 * reports it is done.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.CompletionListener;

class AddNgWordCallback implements CompletionListener{
    final AddNgWordClickListener owner;
    
    AddNgWordCallback(AddNgWordClickListener owner){
    	this.owner=owner;
    }
    
	@Override
	public void onComplete() {
		try{
			// The reload is skipped while the activity has no adapter yet, and any exception it
			// throws is printed and swallowed.
			if (owner.activity.cursorAdapter != null) {
				owner.activity.reloadList();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}		
	}

}
