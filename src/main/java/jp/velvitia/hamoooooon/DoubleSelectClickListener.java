/*
 * Dialog list handler that parses the chosen entry as a decimal number and passes the result to
 * searchLocation.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.ArrayList;

class DoubleSelectClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try{
			// Entries must be strings holding a number; for example "1.5" gives 1.5. A non-string
			// or unparsable entry throws and is only logged, so nothing happens.
			Double tweetCount=Double.parseDouble((String) list.get(which));
			activity.searchLocation(tweetCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final TwitterPostBaseActivity activity;
	@SuppressWarnings("rawtypes")
	final ArrayList list;

    @SuppressWarnings("rawtypes")
    DoubleSelectClickListener(TwitterPostBaseActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

}
