/*
 * Handles a choice from the attachment action list. "Remove" drops the attachment and then calls
 * onPostPopdown, and "Confirm" opens the attachment in a viewer app through ACTION_VIEW.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

class MediaActionClickListener implements DialogInterface.OnClickListener{
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			String s = (String) list.get(which);
			// Entries are matched by exact text, so any other label does nothing.
			if (s.equals("Remove")) {
				activity.removeAttachment(uri);
				activity.onPostPopdown();
			} else if (s.equals("Confirm")) {
                if(new MediaInfo(HamoooooonApplication.getInstance(), uri).isVideo()){
                    Intent i=new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(uri, "video/*");
                    activity.startActivity(i);
                }else{
                    Intent i=new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(uri, "image/*");
                    activity.startActivity(i);
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	final TwitterPostBaseActivity activity;
	@SuppressWarnings("rawtypes")
	final ArrayList list;
	final Uri uri;

    @SuppressWarnings("rawtypes")
    MediaActionClickListener(TwitterPostBaseActivity activity, ArrayList list, Uri uri) {
        this.activity = activity;
        this.list = list;
        this.uri = uri;
    }
}
