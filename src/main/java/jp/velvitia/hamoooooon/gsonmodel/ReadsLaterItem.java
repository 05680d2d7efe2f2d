/*
 * Immutable pair of a numeric id and a URL, read only through getters.
 */
package jp.velvitia.hamoooooon.gsonmodel;

public class ReadsLaterItem{
	long _id;
	String url;

	public ReadsLaterItem(long _id,String url){
		this._id = _id;
		this.url = url;
	}

	public long getId(){
		return _id;
	}

	public String getUrl(){
		return url;
	}
}
