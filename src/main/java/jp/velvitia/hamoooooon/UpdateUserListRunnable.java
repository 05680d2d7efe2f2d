/*
 * Applies one loaded page of users to the list screen. If the adapter already holds rows, new
 * items are appended. Otherwise a fresh adapter is created and set on the list.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class UpdateUserListRunnable implements Runnable{
	final FbUserListActivity activity;
	final List list;
	UpdateUserListRunnable(FbUserListActivity a,List l){
		this.activity = a;
		this.list = l;
	}
		@Override
		public void run() {
            try{
            	if(activity.adapter != null && activity.adapter.getCount() != 0){
            		int ret = activity.adapter.addNewItems(list);
            		// When no new items were added, the next-page listener and footer are removed,
            		// so paging stops.
            		if(ret==0){
            			MessageListView lv = (MessageListView) activity.listView;
            			lv.setOnNextPageListener(null);
            			lv.detachFooter();
            		}
            	}else{
            		activity.adapter = new FbUserListAdapter(activity.getActivity(),list);
					activity.listView.setAdapter(activity.adapter);
					// A first page shorter than 20 users, for example 12, is treated as the last
					// one, so paging stops.
					if(list.size()< 20){
            			MessageListView lv = (MessageListView) activity.listView;
            			lv.setOnNextPageListener(null);
            			lv.detachFooter();
            		}
            	}
            }catch(Exception e){
            	e.printStackTrace();
            }
		}
}
