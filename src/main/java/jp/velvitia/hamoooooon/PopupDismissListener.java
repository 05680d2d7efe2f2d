/*
 * When the action popup closes, the activity finishes with RESULT_OK and an empty replace_key
 * extra. This happens only outside file mode and only when Evernote is enabled or the menu can be
 * shown. The popup reference is cleared on every dismissal.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener{
	@Override
	public void onDismiss() {
		if(!activity.fileMode && (activity.isEvernoteEnabled() || activity.canShowMenu())){
			Intent data=new Intent();
			data.putExtra("replace_key", "");
			activity.setResult(TwitterPostBaseActivity.RESULT_OK, data);
			activity.finish();	
		}
		
		activity.actionPopup = null;
	}
	
	final TwitterPostBaseActivity activity;
	
	PopupDismissListener(TwitterPostBaseActivity activity){
		this.activity=activity;
	}

}
