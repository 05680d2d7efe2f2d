/*
 * Handler that turns twitter4j statuses into PostItems and adds them to the activity's list
 * adapter, skipping items the adapter already holds.
 */
package jp.velvitia.hamoooooon;

import android.os.Handler;
import android.os.Message;

class MessageWrapperHandler extends Handler {

	final MessageWrapperListActivity activity;
	MessageWrapperHandler(MessageWrapperListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try{
			switch(msg.what){
			// Only message code 1000 carries a status; any other code is ignored.
			case 1000:
				twitter4j.Status status = (twitter4j.Status)msg.obj;
				if(activity.adapter != null){
					PostItem item = new PostItem(status);
					// The status whose id matches the ParentStatusId extra has its text replaced
					// by a marker; without the extra, the default -1 is compared instead.
					if(activity.getIntent().getLongExtra("ParentStatusId", -1) == item.getId3()){
						item.setText("-Conversation parent-");
					}
					// getPosition relies on equals, so an item is dropped as a duplicate only when
					// PostItem equality treats it as the same item.
					if(activity.adapter.getPosition(item) < 0){
						activity.adapter.add(item);
					}
				}
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
