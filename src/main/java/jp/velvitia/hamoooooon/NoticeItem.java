/*
 * Serializable value object for one notice row. getStatusUrl and getSummary build display text
 * from its fields.
 */
package jp.velvitia.hamoooooon;

import java.io.Serializable;
import java.util.Date;

public class NoticeItem implements Serializable {
	/**
	 * The value -1 marks an id that was never set, and the string fields start empty rather than
	 * null.
	 */
	long messageId=-1;
	String user = "";
	String type = "";
	String source = "";
	String imageUrl="";
	Date writeDate;

	public NoticeItem() {
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setWriteDate(Date writeDate) {
		this.writeDate = writeDate;
	}

	public long getMessageId() {
		return this.messageId;
	}

	public String getUser() {
		return this.user;
	}

	public String getType() {
		return this.type;
	}

	public String getSource() {
		return this.source;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public Date getWriteDate() {
		return this.writeDate;
	}

	public String getStatusUrl(){
		String type=getType();
		String statusUrl=null;
		// Only Retweeted, UnFavorited and Favorited notices get a link, and every other type
		// returns null. A null type throws NullPointerException here.
		if (type.equals("Retweeted") || type.equals("UnFavorited") || type.equals("Favorited")) {
			String userName = AppHelper.getUserName(HamoooooonApplication.getInstance());

			// With no stored user name, the link uses tweet as the user path segment, so messageId
			// 42 ends in tweet/status/42.
			if(userName==null || userName.equals("")){
				userName="tweet";
			}

			statusUrl = "https://twitter.com/" + userName
					+ "/status/" + getMessageId();
		}
		return statusUrl;
	}
	
	public String getSummary(){
		StringBuilder text = new StringBuilder();
		
		text.append(getType());
		if(getUser()!=null && getUser().length()>0){
			text.append(" @");
			text.append(getUser());
		}
		
		text.append("\n");
		text.append(getSource());
		text.append("\n");

		String statusUrl=getStatusUrl();
		if (statusUrl!= null) {
			text.append(statusUrl);
		}
		
		return text.toString();
	}
	
}
