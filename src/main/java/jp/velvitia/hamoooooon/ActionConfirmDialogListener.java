/*
 * Confirms a pending status action: the activity, context, client, id, account key and item are
 * all captured up front, so the click alone triggers it.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.DialogInterface;

class ActionConfirmDialogListener implements DialogInterface.OnClickListener{
	final TwitterPostBaseActivity activity;
	final Context context;
	final twitter4j.Twitter twitter;
	final long statusId;
	final String accountKey;
	final PostItem status;

	ActionConfirmDialogListener(TwitterPostBaseActivity activity,Context context,twitter4j.Twitter twitter,long statusId,String accountKey,PostItem status){
		this.activity = activity;
		this.context = context;
		this.twitter = twitter;
		this.statusId = statusId;
		this.accountKey = accountKey;
		this.status = status;
	}
	public void onClick(DialogInterface dialogInterface , int w){
		try{
			// Both boolean arguments are fixed to true here; any exception from the action is
			// printed and swallowed, so the user sees no failure message.
			activity.performTweetAction(context, twitter, statusId, accountKey, true, true, status);
		}catch(Exception e){e.printStackTrace();}
	}
};
