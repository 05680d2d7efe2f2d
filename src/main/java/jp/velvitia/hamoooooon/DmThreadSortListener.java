/*
 * Sort dialog handler: the chosen entry sets the DmReverse preference, and then the conversation's
 * cursor and adapter are rebuilt.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.ArrayList;

class DmThreadSortListener implements DialogInterface.OnClickListener {
	final DirectMessageStoreThreadActivity activity;
	final ArrayList items;
	DmThreadSortListener(DirectMessageStoreThreadActivity thisActivity, ArrayList list){
		activity=thisActivity;
		items=list;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		try {
			// The clicked index picks a String from items. "ABS" stores true and "DESC" stores
			// false; any other value leaves the preference unchanged.
			String data = (String) items.get(arg1);
			if (data.equals("ABS")) {
				HamoooooonApplication.getInstance()
						.setPrefBool(PreferenceKey.DmReverse, true);
			} else if (data.equals("DESC")) {
				HamoooooonApplication
						.getInstance()
						.setPrefBool(PreferenceKey.DmReverse, false);
			}
			// The reload steps run after the preference write and also run for an unknown entry.
			activity.resetCursor();
			activity.refreshMessages();
			activity.adapter = null;
			activity.loadCursor(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

}
