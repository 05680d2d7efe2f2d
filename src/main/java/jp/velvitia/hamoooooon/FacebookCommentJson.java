/*
 * Exposes a Facebook comment, held as a JSONObject, through the FacebookPostInfo interface. Each
 * getter reads its field on demand. On a missing field or a read error it prints the exception and
 * falls back to null, 0, false, an empty message, the current time or -1. Only the numeric id is
 * cached after its first successful parse.
 */
package jp.velvitia.hamoooooon;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.velvitia.hamoooooon.facebook.FacebookPostInfo;

import org.json.JSONObject;

public class FacebookCommentJson implements FacebookPostInfo {
	JSONObject json;
	/**
	 * A new instance per call avoids sharing a SimpleDateFormat, which is not thread-safe, between
	 * threads; the Z pattern reads offsets such as +0000.
	 */
	public static SimpleDateFormat createDateFormat(){
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
	}
	public FacebookCommentJson(JSONObject json) {
		this.json = json;
	}
	@Override
	public String getJson() {
		return json.toString();
	}
	String getStringField(String fieldName){
		try{
		if(json.has(fieldName)){
			return json.getString(fieldName);
		}}catch(Exception e){e.printStackTrace();}
		return null;
	}
	@Override
	public int getLikesNum() {
		try{
		if(json.has("like_count")){
			return json.getInt("like_count");
		}}catch(Exception e){e.printStackTrace();};
		return 0;
	}
	public String getUserId() {
		try{
		if(json.has("from")){
			return json.getJSONObject("from").getString("id");
		}}catch(Exception e){e.printStackTrace();};
		return null;
	}
	public String getFromName(){
		try{
			if(json.has("from")){
				return json.getJSONObject("from").getString("name");
			}}catch(Exception e){
				e.printStackTrace();
			}
		return null;
	}
	@Override
	public long getUserIdLong() {
		String value = getUserId();
		// A non-numeric id makes Long.parseLong throw NumberFormatException to the caller, since
		// nothing here catches it.
		return value!=null?Long.parseLong(value):-1;
	}
	@Override
	public String getMessage() {
		try{
		if(json.has("message")){
			return json.getString("message");
		}}catch(Exception e){e.printStackTrace();};
		return "";
	}
	@Override
	public Date getCreatedTime() {
		String dateTag = getStringField("created_time");
		// parse with a ParsePosition returns null instead of throwing when the text does not
		// match; a missing created_time gives the current time.
		return dateTag!=null?createDateFormat().parse(dateTag,new ParsePosition(0)) : new Date();
	}
	public boolean isUserLikes() {
		try{
		if(json.has("user_likes")){
			return json.getBoolean("user_likes");
		}}catch(Exception e){e.printStackTrace();};
		return false;
	}
	@Override
	public boolean canComment() {
		return true;
	}
	@Override
	public String getId() {
		return getStringField("id");
	}
	/**
	 * Stays null until getLongId parses once; a failed parse leaves it null, so the parse is tried
	 * again on the next call.
	 */
	Long cachedLongId = null;
	@Override
	public long getLongId() {
		try{
			if(cachedLongId==null){
				// the numeric id is the third underscore-separated part
				String id = getId();
			String[] columns = id.split("_");
				// For "12_34_56" this parses 56; a null id, fewer than three parts or a
				// non-numeric third part throws and the method returns -1.
				cachedLongId = Long.parseLong(columns[2]);
			}
			return cachedLongId;
		}catch(Exception e){e.printStackTrace();};
		return -1l;
	}

	@Override
	public String getPostIdCursor() {
		return null;
	}
}
