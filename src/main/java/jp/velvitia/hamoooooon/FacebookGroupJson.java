/*
 * Adapts a Facebook group, held as a JSONObject, to the FacebookObjectInfo interface. Several
 * interface slots carry other group fields. getName and getLinkUrl give the name with its count,
 * getSourceUrl and getTimestamp give the from id, getType gives the group id and
 * getUpdatedTimeMillis its hash. getImageUrls and getPictureUrl give the link, and getMedia gives
 * the cover photo. Like and comment counts are zero, and tags, location and inline views are
 * empty, zero or null. Getters read on demand and fall back to null or -1 on missing fields or
 * read errors.
 */
package jp.velvitia.hamoooooon;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import jp.velvitia.hamoooooon.facebook.FacebookObjectInfo;
import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.support.ImageSource;

public class FacebookGroupJson implements FacebookObjectInfo{
	JSONObject json;
	public static SimpleDateFormat createDateFormat(){
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
	}
	public FacebookGroupJson(JSONObject json){
		this.json = json;
	}
	public JSONArray getArray(String key){
		try{
		if(json.has(key)){
			// Returns null when the key is missing or when its value is not an array.
			return json.optJSONArray(key);
		}}catch(Exception e){e.printStackTrace();};
	return null;
	}
	public String getFieldValue(String key){
		try{
		if(json.has(key)){
			return json.getString(key);
		}}catch(Exception e){e.printStackTrace();};
		return null;
	}
	public List<FbObjectItem> getLikes(){
		return new ArrayList<FbObjectItem>();
	}
	public int getCommentCount(){
		return 0;
	}
	public int getLikeCount(){
		return 0;
	}
	@Override
	public String getSourceUrl() {
		try{
		if(json.has("from")){
			return json.getJSONObject("from").getString("id");
		}}catch(Exception e){e.printStackTrace();};
		return null;
	}
	@Override
	public long getTimestamp() {
	String value = getSourceUrl();
		// The from id is parsed as a number, so "123" gives 123; a missing from gives -1, and a
		// non-numeric id throws to the caller.
		return value!=null?Long.parseLong(value):-1;
	}
	@Override
	public List<String> getImageUrls() {
		List<String> list = new ArrayList<String>();
		try{
		if(json.has("link")){
			list.add(json.getString("link"));
		}}catch(Exception e){e.printStackTrace();};
		return list;
	}
	public String getPictureUrl(){
		try{
		if(json.has("link")){
			return json.getString("link");
		}}catch(Exception e){e.printStackTrace();};
		return null;
	}
	public String getCoverPhoto(){
		try{
		if(json.has("cover_photo")){
			return json.getString("cover_photo");
		}}catch(Exception e){e.printStackTrace();};
		return null;
	}
	@Override
	public List<String> getTagNames() {
		List<String> list = new ArrayList<String>();
		return list;
	}
	@Override
	public String getName() {
		return getLinkUrl();
	}
	@Override
	public String getLinkUrl() {
		// Builds the name with the post count in parentheses: name Foo and count 5 give "Foo(5)".
		// Without a name it is "(5)", without a count "Foo(0)", and a read error resets it to the
		// empty string.
		String name = "";
		try{
		if(json.has("name")){
			name += json.getString("name");
		}
		int postCount = json.has("count")?json.getInt("count"):0;
		name+="("+postCount+")";
		}catch(Exception e){e.printStackTrace(); name = "";};
		return name;
	}
	@Override
	public boolean isVideo() {
		return false;
	}
	Boolean cachedFlag = null;
	@Override
	public boolean isPublished() {
		return false;
	}
	@Override
	public Date getCreatedTime() {
		String dateTag = getFieldValue("updated_time");
		// Reads updated_time; a missing or unparsable value gives the current time or null, as in
		// the comment class.
		return dateTag!=null?createDateFormat().parse(dateTag,new ParsePosition(0)) : new Date();
	}
	@Override
	public long getUpdatedTimeMillis() {
		try{
           String type = getType();
        // Returns the hashCode of the id string, so the value is the same for each group id and
        // may be negative; a missing id gives -1.
        return type!=null?type.hashCode():-1l;
		}catch(Exception e){e.printStackTrace();};
        return -1l;
	}
	@Override
	public String getType() {
		return getFieldValue("id");
	}
	@Override
	public ImageSource getMedia() {
		String imageUrl = getCoverPhoto();
		// A missing cover photo gives null rather than a key built from null.
		return imageUrl!=null? new ImageKey(imageUrl) : null;
	}
	@Override
	public double getLatitude() {
		return 0;
	}
	@Override
	public double getLongitude() {
		return 0;
	}
	@Override
	public String getPlaceName() {
		return null;
	}
	@Override
	public List<InlineViewParam> getInlineViews() {
		return null;
	}
}
