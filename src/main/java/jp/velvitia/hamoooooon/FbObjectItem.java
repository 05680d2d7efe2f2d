/*
 * Serializable holder of an id, name and category. It is built either from an FbObject or from
 * plain strings. Equality and hash depend only on id.
 */
package jp.velvitia.hamoooooon;

import java.io.Serializable;

import jp.velvitia.hamoooooon.gsonmodel.FbObject;
import jp.velvitia.hamoooooon.gsonmodel.FbPlace;

public class FbObjectItem implements Serializable{
	/**
	 * True only when built from an FbPlace.
	 */
	public boolean isPlace() {
		return (fbObject!=null&&fbObject instanceof FbPlace);
	}
	/**
	 * Casts without a check, so call only after isPlace() returns true.
	 */
	public Double getLatitude2() {
		return ((FbPlace)fbObject).getLocation().getLatitude();
	}
	public Double getLongitude2() {
		return ((FbPlace)fbObject).getLocation().getLongitude();
	}
	FbObject fbObject;
	public String id, name,category;
	public FbObjectItem(FbObject fbObject){
		this.fbObject = fbObject; 
		this.id = fbObject.getId();
		this.name = fbObject.getName();
		this.category = fbObject.getCategory();
	}
	public FbObjectItem(String id,String name){
		this.id = id;
		this.name =name;
	}
	public FbObjectItem(String id,String name,String category){
		this.id = id;
		this.name =name;
		this.category = category;
	}
	/**
	 * A null id on the other item throws inside the try and is caught, giving false. A null id
	 * here with a non-null other id also gives false.
	 */
	@Override
	public boolean equals(Object r){
		boolean ret = false;
		if (r != null){ 
			boolean condition = (this == r);
			if(condition){
				ret = true;
			}else{
				condition = (r instanceof FbObjectItem);
				if(condition){
					try{
						ret = ((FbObjectItem)r) .id.equals(id);
					}catch(Exception e){e.printStackTrace();}
				}
			}
		}// r!=null
		return ret;
	}
	/**
	 * Matches equals: items with equal ids hash alike, and a null id hashes to 0.
	 */
	@Override
	public int hashCode(){
		return (id == null) ? 0 : id.hashCode();
	}
	
}
