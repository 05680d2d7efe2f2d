/*
 * Holds a pending post's text, five option flags and item list exactly as given, and on
 * confirmation passes them back to the activity's post method.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

	class ConfirmPostDialogListener implements DialogInterface.OnClickListener{
		final TwitterPostBaseActivity activity;
		final String text;
		final boolean optionOne;
		final boolean optionTwo;
		final boolean optionThree;
		final List items;
		final boolean optionFour;
		final boolean optionFive;

		ConfirmPostDialogListener(TwitterPostBaseActivity activity,String text,boolean optionOne,boolean optionTwo,boolean optionThree,List items,boolean optionFour,boolean optionFive){
			this.activity = activity;
			this.text = text;
			this.optionOne = optionOne;
			this.optionTwo = optionTwo;
			this.optionThree = optionThree;
			this.items = items;
			this.optionFour = optionFour;
			this.optionFive = optionFive;
		}
		public void onClick(DialogInterface dialogInterface , int w){
			// The fifth boolean argument is passed as true; every other value goes through
			// unchanged and in the captured order.
			activity.post(text, optionOne, optionTwo, optionThree, true, items, optionFour, optionFive);
		}
	};
