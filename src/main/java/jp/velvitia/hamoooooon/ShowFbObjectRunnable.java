/*
 * Runs on the UI thread after the load step. It starts loading the profile picture for the id and
 * builds the body text. The name line always appears, and category, gender, update time, locale,
 * website and about each add a line only when present. The like count comes last, only when likes
 * exists.
 */
package jp.velvitia.hamoooooon;

import java.util.Date;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.support.StringUtils;

class ShowFbObjectRunnable implements Runnable{
	final LoadFbObjectRunnable owner;
	ShowFbObjectRunnable(LoadFbObjectRunnable o){
		owner = o;
	}
	@Override
	public void run() {
		try{
			ImageKey key = new ImageKey(StringUtils.getFbPictureUrl(owner.activity.facebookId));
			ImageLoader.getInstance().load(owner.activity.handler7,key,owner.activity.picture,false,null,false,false,"facebook_"+owner.activity.facebookId);
			String text = owner.activity.user.getName()+"\n";
			String category = owner.activity.user.getCategory();
			if(category != null) text += "Category:"+category+"\n";
			if(owner.activity.user.getGender()!=null)text += "Gender:" + owner.activity.user.getGender()+"\n";
			// Date.toString() prints the default format in the device's time zone.
			Date ret = owner.activity.user.getUpdatedTime();
			if( ret != null)
				text += "UpdateTime:" + ret + "\n";
			String locale = owner.activity.user.getLocale();
			if(locale != null) text += "locale:" + locale +"\n";
			String w = owner.activity.user.getString("website");
			if(w!= null) text += "website:" + w +"\n";
			
			String about = owner.activity.user.getString("about")	;
			if(about != null )			text += "about:" + about +"\n";
			// The likes line is last and has no trailing newline.
			if( owner.activity.user.hasLikes() ){
				text += "Likes:" + owner.activity.user.getLikes();
			}
			owner.activity.body.setText(text);

		}catch (Exception e) {e.printStackTrace();}
	}
}
