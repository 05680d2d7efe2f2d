/*
 * Wraps a URL as an ImageSource whose key and title are both that URL and which is never
 * temporary.
 */
package jp.velvitia.hamoooooon.imageloader;

import jp.velvitia.hamoooooon.support.ImageSource;

public class ImageKey extends ImageSource {
	String url;
	public ImageKey(String url){
		this.url = url;
	}
	@Override
	public String getKey() {
		return url;
	}

	@Override
	public String getTitle() {
		return url;
	}

	@Override
	public boolean isTemporary() {
		return false;
	}
}
