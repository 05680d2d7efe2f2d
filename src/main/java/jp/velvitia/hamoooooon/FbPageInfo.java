/*
 * Wraps a JSON page or user object and reads its fields on demand. Each getter returns a default
 * of false, 0 or null when the key is absent or the value has the wrong type. The exception is
 * printed instead of thrown. Callers need no call order, because the JSON is only read.
 */
package jp.velvitia.hamoooooon;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class FbPageInfo {
	/**
	 * Returns a new formatter on each call, since a shared SimpleDateFormat is not thread safe.
	 */
	public static SimpleDateFormat createDateFormat(){
		SimpleDateFormat ret = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		return ret;
	}
	JSONObject json;
	public FbPageInfo(JSONObject json){
		this.json =json;
	}
	public boolean hasLikes() {
		try{
			return json.has("likes");
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public int getLikes() {
		try{
			// A likes value that is present but not numeric throws, is caught, and gives 0.
			if(json.has("likes")) return json.getInt("likes");
		}catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	public String getString(String name) {
		try{
			if(json.has(name))return json.getString(name);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public String getId() {
		return getString("id");
	}
	public String getName() {
		return getString("name");
	}
	public String getCategory() {
		return getString("category");
	}
	public String getGender() {
		return getString("gender");
	}
	public String toJsonString() {
		 return json.toString(); 
	}
	public Date getUpdatedTime(){
		String ret = getString("updated_time");
		Date date = null;
		if( ret != null ){
			SimpleDateFormat format = createDateFormat();
			ParsePosition position = new ParsePosition(0);
			 // The ParsePosition overload returns null instead of throwing on text that does not
			 // match. So null means either a missing or an unparsable updated_time.
			 date = format.parse(ret,position);
		}
		return date;
	}
	public String getLocale() {
		return getString("locale");
	}
	/**
	 * Returns null when location is absent or has no numeric latitude. Otherwise the double is
	 * boxed.
	 */
	public Double getLatitude(){
		try{
			if(json.has("location")){
				return json.getJSONObject("location").getDouble("latitude");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public Double getLongitude(){
		try{
			if(json.has("location")){
				return json.getJSONObject("location").getDouble("longitude");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
}
