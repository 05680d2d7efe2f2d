/*
 * Click handler bound to one Uri that asks the activity to show its image menu for that Uri,
 * printing any exception.
 */
package jp.velvitia.hamoooooon;

import android.net.Uri;
import android.view.View;

class UriClickListener implements View.OnClickListener {
	final TwitterPostBaseActivity activity;
	final Uri uri;
	
	UriClickListener(final TwitterPostBaseActivity activity, final Uri uri){
		super();
		this.activity = activity;
		this.uri = uri;
	}
	
	@Override
	public void onClick(final View v) {
		try {
			activity.showImageMenu(uri);
		} catch (Exception e) {	e.printStackTrace();	}
	}

}
