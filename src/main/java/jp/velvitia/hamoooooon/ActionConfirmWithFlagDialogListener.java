/*
 * Confirms a pending status action like the plain confirm listener, but on click calls the
 * flag-taking variant of the activity's action with the captured values.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.DialogInterface;

class ActionConfirmWithFlagDialogListener implements DialogInterface.OnClickListener{
	final TwitterPostBaseActivity activity;
	final Context context;
	final twitter4j.Twitter twitter;
	final long statusId;
	final String accountKey;
	final PostItem status;

	ActionConfirmWithFlagDialogListener(TwitterPostBaseActivity activity,Context context,twitter4j.Twitter twitter,long statusId,String accountKey,PostItem status){
		this.activity = activity;
		this.context = context;
		this.twitter = twitter;
		this.statusId = statusId;
		this.accountKey = accountKey;
		this.status = status;
	}
	public void onClick(DialogInterface dialogInterface , int w){
		try{
			// The trailing flag, like the two booleans before it, is fixed to true; exceptions are
			// only printed.
			activity.performTweetActionWithFlag(context, twitter, statusId, accountKey, true, true, status, true);
		}catch(Exception e){e.printStackTrace();}
	}
};
