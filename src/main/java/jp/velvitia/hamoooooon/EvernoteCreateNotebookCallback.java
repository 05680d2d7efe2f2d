/*
 * Handles the result of an asynchronous notebook creation: for the CreateNotebook key it refreshes
 * the account's notebooks, then has the activity reload them on the UI thread, and shows a Fail
 * notification on any error.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import com.evernote.edam.type.Notebook;

import jp.velvitia.hamoooooon.support.StringUtils;

class EvernoteCreateNotebookCallback implements ResultCallback {
	final EvernoteAccountActivity activity;
	EvernoteCreateNotebookCallback(EvernoteAccountActivity parent){
		activity = parent;
	}
	public void onResult(String key, Object result) {
		// Results under any other key are ignored.
		if(key.equals("CreateNotebook")){
			try{
				// The cast throws if the result is not a Notebook, which sends control to the
				// failure notification.
				Notebook notebook = (Notebook)result;
				StringUtils.updateNotebooks(activity, activity.account, true);
				activity.runOnUiThread(new NotebookCreatedRunnable(this));
			}catch(Exception e){
				e.printStackTrace();
				AppHelper.showNotification(activity, "Fail",Toast.LENGTH_LONG);
			}
		}
	}
	

}
