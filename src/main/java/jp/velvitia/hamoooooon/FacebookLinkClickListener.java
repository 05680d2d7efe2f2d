/*
 * Opens its item's link with the application context when the item is clicked; the link is read at
 * click time, and errors are printed.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.support.StringUtils;

class FacebookLinkClickListener implements View.OnClickListener {
	final FacebookListItemView parent;
	FacebookLinkClickListener(FacebookListItemView p){
		parent = p;
	}
	public void onClick(View v) {
		try{
			StringUtils.openUrl(HamoooooonApplication.getInstance(), parent.link);
		}catch(Exception e){e.printStackTrace();}
	}
}
