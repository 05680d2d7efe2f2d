/*
 * Serializable button descriptor that holds a button type string, an int subtype and optional
 * under-button text, which stays null until it is set.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class UnderButtonTextType implements Serializable{
	String buttonType;
	public final static String CANCEL_RT="cancel_rt";
	public final static int SUBTYPE_FAVORITE_ADD=0;
	public final static int SUBTYPE_FAVORITE_DEL=1;
	int subType;

	/**
	 * The one-argument form sets the subtype to SUBTYPE_FAVORITE_ADD (0).
	 */
	public UnderButtonTextType(String buttonType){
		this.buttonType = buttonType;
		subType=SUBTYPE_FAVORITE_ADD;

	}
	/**
	 * subType is not checked against the SUBTYPE constants, so any int is kept as it is.
	 */
	public UnderButtonTextType(String buttonType,int subType){
		this.buttonType = buttonType;
		this.subType=subType;

	}
	public String getButtonType(){
		return buttonType;
	}
	public int getSubType(){
		return subType;
	}
	String underText=null;
	public void setUnderText(String string) {
		underText= string;

	}
	public String getUnderText() {
		return underText;
	}

}
