/*
 * Holds one view's load parameters for AsyncBitmapLoader. passesFilter returns
 * group.accept(filter) only when group, filter and view are all set, and true otherwise, including
 * when accept throws.
 */
package jp.velvitia.hamoooooon.imageloader;

import android.widget.ImageView;

import java.io.File;

import jp.velvitia.hamoooooon.PostItem;
import jp.velvitia.hamoooooon.StatusPredicate;
import jp.velvitia.hamoooooon.support.ImageSource;

public class LoadRequest {
	public ImageSource source;
	public ImageView view;
	public boolean forceReload = false;
	public boolean cacheable = true;
	public StatusPredicate group = null;
	public String tag = null;
	public boolean allowNetwork = false;
	public PostItem filter = null;
	public File file = null;

	public boolean passesFilter(){
		try{
			if( group != null ){
				if( filter != null && view != null ){
					return group.accept(filter);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}
}
