/*
 * On the UI thread, closes dialog 701, then replaces the adapter's contents with the loaded items
 * and refreshes the list. A null list means the load failed, and an empty one shows a no-items
 * notice.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.support.FavstarItem;

class UpdateFavstarListRunnable implements Runnable{
	final FavstarLoadListener owner;
	final List objects;
	UpdateFavstarListRunnable(FavstarLoadListener fli,List objs){
		owner = fli;
		objects = objs;
	}
	@Override
	public void run(){
		try{owner.activity.removeDialog( 701);}catch(Exception e){}
		try{
			if( objects != null ){
				owner.activity.adapter.clear();
				for(FavstarItem item : (List<FavstarItem>)this.objects){
					owner.activity.adapter.add(item);
				}
				owner.activity.adapter.notifyDataSetChanged();

				if( objects.size() == 0 ) AppHelper.showNotification(owner.activity, "favstar no item ", 0);
			}else{
				AppHelper.showNotification(owner.activity, "Fail get favstar item ", 0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
