/*
 * Dialog button handler that starts a UserActionTask with the command "remove" and the stored key;
 * errors when starting it are only printed.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class RemoveItemDialogListener implements DialogInterface.OnClickListener{
	final TwitterPostBaseActivity activity;
	final String key;

	RemoveItemDialogListener(TwitterPostBaseActivity activity,String key){
		this.activity = activity;
		this.key = key;
	}
	public void onClick(DialogInterface dialogInterface , int w){

		try{
			new UserActionTask(activity).execute(new String[] { "remove", key });
		}catch(Exception e){e.printStackTrace();}
	}

};
