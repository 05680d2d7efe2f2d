/*
 * Wraps one post's JSON object and answers the FacebookObjectInfo accessors from its fields. Most
 * getters check the key, read it, and on a missing key or type error print the exception and
 * return null, 0, an empty list or an empty string. Accessor names and the fields they read
 * differ: getSourceUrl reads from.id, getType reads id, getTimestamp parses from.id as a long, and
 * isVideo tests for a place key. buildText assembles the text for getName and getLinkUrl, and
 * getInlineViews chooses how the post's media is shown.
 */
package jp.velvitia.hamoooooon;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.velvitia.hamoooooon.facebook.FacebookObjectInfo;
import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class FbPost implements FacebookObjectInfo{
	JSONObject json;
	/**
	 * Returns a new formatter on each call, because SimpleDateFormat is not thread safe.
	 */
	public static SimpleDateFormat createDateFormat(){
		SimpleDateFormat ret = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		return ret;
	}
	/**
	 * Feeds the author id from from.id into the picture URL helper.
	 */
	@Override
	public ImageSource getMedia() {
		return new ImageKey(StringUtils.getFbPictureUrl(this.getSourceUrl()));
	}
	public FbPost(JSONObject json){
		this.json = json;
	}
	@Override
	public JSONArray getArray(String name){
		JSONArray empty=null;
		// optJSONArray returns null for a value that is not an array. So the result is null both
		// for a missing key and for a non-array value.
		try{if(json.has(name))return json.optJSONArray(name);
		}catch( Exception e ){e.printStackTrace();}
		return empty;
	}
	public JSONObject getObject(String fieldName){
		JSONObject ret = null;
		try{
			if(json.has(fieldName))return json.getJSONObject(fieldName);
		}catch(Exception e ){ e.printStackTrace();}
		return ret;
	}
	@Override
	public String getFieldValue(String fieldName) {
		String ret = null;
		try{
			if(json.has(fieldName))return json.getString(fieldName);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Holds the isPublished answer once likes.data has been scanned, and null means it is not yet
	 * computed. Nothing in this class resets it.
	 */
	Boolean likedCache = null;
	/**
	 * Collects every id/name pair from all arrays under story_tags, skipping entries whose id
	 * equals the author id. A malformed entry stops the scan and returns the items gathered so
	 * far.
	 */
	@Override
	public List<FbObjectItem> getLikes() {
		List<FbObjectItem>ret = new ArrayList<FbObjectItem>();
		try{
			if(json.has("story_tags")){
				JSONObject st = json.getJSONObject("story_tags");
				// Key order from keys() is not fixed, so the list order follows the JSON object's
				// iteration.
				for(Iterator<String> iter = st.keys() ; iter.hasNext() ;){
					String key = iter.next();
					
					JSONArray ar = st.getJSONArray(key);
					int len = ar.length();
					for(int i = 0; i < len ; ++i){
						JSONObject o = ar.getJSONObject(i);
						String id = o.getString("id");
						String name = o.getString("name");
						if(!id.equals(this.getSourceUrl())){
						ret.add(new FbObjectItem(id,name));
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}

	
	@Override
	public int getCommentCount() {
		// Reads the "comments" block. The order is summary.total_count, then count, then the length
		// of data. If reading summary fails, the result is 0.
		JSONObject co = getObject("comments");
		if(co!=null){
			try{
				if(co.has("summary")){
					return co.getJSONObject("summary").getInt("total_count");
				}else if(co.has("count")){
					return co.getInt("count");
				}else if(co.has("data")){	
					return co.getJSONArray("data").length();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return 0;
	}


	@Override
	public int getLikeCount() {
		// Reads the "likes" block in the same order. Unlike the method above, a failing summary
		// falls through to count or data.
		JSONObject co = getObject("likes");
		if(co != null){
			if(co.has("summary")){
				try {
					return co.getJSONObject("summary").getInt("total_count");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(co.has("count")){
				try {
					return co.getInt("count");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(co.has("data")){
				try {
					return co.getJSONArray("data").length();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return 0;
	}
	/**
	 * Returns the author id from from.id, or null when from or its id is missing.
	 */
	@Override
	public String getSourceUrl() {
		String id = null;
		try{
			if(json.has("from")){
				id = json.getJSONObject("from").getString("id");
			}
		}catch(Exception ex){ex.printStackTrace();}
		return id;
	}
	@Override
	public long getTimestamp(){
		String s = getSourceUrl();
		// A missing author id gives -1. A non-numeric id throws NumberFormatException to the
		// caller, since nothing here catches it.
		return (null!=s)?Long.parseLong(s):-1;
	}
	/**
	 * The list holds at most one element, the link field.
	 */
	@Override
	public List<String> getImageUrls() {
		List<String> ret = new ArrayList<String>();
		try{
			if(json.has("link")){
				String url = json.getString("link");
				ret.add( url );
			}
		}catch(Exception e){e.printStackTrace();}
		return ret;
	}
	public String getType2() {
		String type = "";
		try{
			if(json.has("type")){
				return json.getString("type");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return type;
	}
	@Override
	public String getPictureUrl() {
		String url = null;
		try{
			if(json.has("link")){
				url = json.getString("link");
			}
		}catch(Exception e){e.printStackTrace();}
		return url;
	}
	/**
	 * Takes the source of the first images entry with a height below 500; for heights 960, 480 and
	 * 130, the 480 entry's source is returned. If none qualifies it falls back to picture. An
	 * entry lacking height or source throws, and because the catch is outside, the picture
	 * fallback is skipped and null returned.
	 */
	public String getImageUrl() {
		String url = null;
		
		try{
			if(json.has("images")){
				JSONArray images = json.getJSONArray("images");
				for( int i = 0 ; i < images.length() ; i++){
					JSONObject o = images.getJSONObject(i);
					int h = o.getInt("height");
					if( h < 500 ){
						return o.getString("source");
					}
				}
			}
			if(json.has("picture")){
				String text = json.getString("picture");
				
				return text;
			}
		}catch(Exception e){e.printStackTrace();}
		return url;
	}
	public String getSource() {
		String ret = "";
		try{
			if(json.has("source")){
				ret = json.getString("source");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * The list holds the picture URL as its single element, or is empty.
	 */
	@Override
	public List<String> getTagNames() {
		ArrayList<String> r = new ArrayList<String>();
		
		try{
			if(json.has("picture")){
				r.add( json.getString("picture"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return r;
	}
	@Override
	public String getName() {
		String result = buildText(true);

		return result;
	}
	@Override
	public String getLinkUrl() {
		return buildText(false);
	}
	public boolean isLinkType(){
		String t = getFieldValue("type");
		boolean ret = false;
		if( t != null ){
			ret = t.equals("link");
		}
		return ret;

	}
	public boolean isCheckinType() {
		String t = getFieldValue("type");
		boolean ret = false;
		if( t != null ){
			ret = t.equals("checkin");
		}
		return ret;
	}
	/**
	 * Concatenates message and story, then description after a newline, then caption with no
	 * separator, then a " (Place:name)" suffix. With onlyShown true, link and checkin posts drop
	 * description and caption, and checkin posts also drop the place suffix. With onlyShown false
	 * everything present is kept. For a link post with message "Hi" and place "Cafe", onlyShown
	 * true gives "Hi (Place:Cafe)". Any JSON error empties the whole result.
	 */
	public String buildText(boolean onlyShown){
		String result ="";
		try{
			boolean isLinkType = isLinkType();
			if( json.has("message")){
				result += json.getString("message");
			}
			if( json.has("story")){
				result += json.getString("story");
			}
			if( !(onlyShown && isCheckinType())){
				if( !(onlyShown&&isLinkType)){
					if( json.has("description")){
						result += "\n" +json.getString("description");
					}
				}
			}
			if( !(onlyShown && isCheckinType())){
				if( !(onlyShown&&isLinkType)){
					if( json.has("caption")){
						result += json.getString("caption");
					}
				}
			}
			if( !( onlyShown && isCheckinType())){
				String placeName = getPlaceName();
				if( placeName != null ){
					result += " (Place:"+ placeName + ")";
				}
			}
		}catch(Exception e){
			result = "";
			e.printStackTrace();
		}
		return result;

	}
	/**
	 * Returns true whenever the post has a place key, whatever its type.
	 */
	@Override
	public boolean isVideo() {
		try{
			if(json.has("place")){
				return true;
			}
		}catch(Exception e){e.printStackTrace();}
		return false;
	}

	/**
	 * Returns 0 when place, its location or the latitude is missing, so a missing coordinate looks
	 * the same as 0.0.
	 */
	@Override
	public double getLatitude(){
		try{
			if(json.has("place")){
				return  json.getJSONObject("place").getJSONObject("location").getDouble("latitude");
			}
		}catch(Exception e){e.printStackTrace();}
		return 0;
	}
	@Override
	public double getLongitude(){
		try{
			if(json.has("place")){
				return json.getJSONObject("place").getJSONObject("location").getDouble("longitude");
			}
		}catch(Exception e){e.printStackTrace();}
		return 0;

	}
	@Override
	public String getPlaceName(){
		String ret=null;
		try{
			if(json.has("place")){
				ret= json.getJSONObject("place").getString("name");
			}
		}catch(Exception e){e.printStackTrace();}
		return ret;

	}
	/**
	 * Tells whether the application's current user id appears among likes.data ids. A full scan
	 * caches its answer in likedCache, whether a match was found or not. An empty user id, a
	 * missing likes key or a parse error before a match returns false without caching, so the
	 * check runs again on the next call.
	 */
	@Override
	public boolean isPublished(){
		boolean result = false;
		if(likedCache!=null){
			result = likedCache;
		}else{
			String s = HamoooooonApplication.getInstance().getFacebookId();
			if(!s.equals("")){
				try{
					if(json.has("likes")){
						JSONObject like = json.getJSONObject("likes");
						JSONArray jsonArray = like.getJSONArray("data");
						int len = jsonArray.length();
						for(int i = 0 ; i < len ; ++i){
							JSONObject j = jsonArray.getJSONObject(i);
							if(j.getString("id").equals(s)){
								result = true;
								likedCache = result;
								break;
							}
						}
						likedCache = result;
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		return result;
	}
	/**
	 * Defaults to the current time when created_time is absent, but returns null when it is
	 * present and fails to parse.
	 */
	@Override
	public Date getCreatedTime() {
		String ret = getFieldValue("created_time");
		Date date = new Date();
		if( ret != null ){
			SimpleDateFormat format = createDateFormat();
			ParsePosition position = new ParsePosition(0);
			 date = format.parse(ret,position);
		}
		return date;
	}
	/**
	 * Returns the hash code of the id field, widened to long, or -1 when there is no id.
	 */
	@Override
	public long getUpdatedTimeMillis(){
		long r=-1;
		try{
			String s = getType();
			if( s != null ){
				r= s.hashCode();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return r;
	}
	/**
	 * Returns the post's id field.
	 */
	@Override
	public String getType() {
		return getFieldValue("id");
	}

	public String getEmbedHtml() {
		return getFieldValue("embed_html");
	}
	/**
	 * Picks the media URL. It starts with link; when embed_html exists it is replaced by source,
	 * or by the first src attribute in embed_html. If the URL is still null, the best image URL is
	 * used. Link and checkin posts get no view. Video posts get a FacebookSource view. Other posts
	 * get one when object_id exists, or else an image-key view from the best image when there is
	 * one.
	 */
	@Override
	public List<InlineViewParam>  getInlineViews(){
		List<InlineViewParam> ret = new ArrayList<InlineViewParam>();
		String url = getPictureUrl();

		String bestUrl = getImageUrl();
		String embedHtml = getEmbedHtml();
		if(embedHtml != null){
			String src = getFieldValue("source");

			// With no source field and no src attribute, url becomes null and the fallback below
			// replaces it with bestUrl.
			if(src == null){
				// Captures the first double-quoted src value, so an embed tag with src="X" yields
				// X.
				Pattern p = Pattern.compile("src=\"([^\"]+)\"");
				Matcher m = p.matcher(embedHtml);
				if(m.find()){
					src = m.group(1);
				}
			}
			url = src;
		}
		if(url == null){
			url = bestUrl;
		}
		String type = getFieldValue("type");
		String id = getFieldValue("object_id");

		// Empty branch: link and checkin posts contribute no inline view.
		if(type != null && ( type.equals("link") || type.equals("checkin"))){

		}else{
			if(type != null && type.equals("video")){
				FacebookSource f = new FacebookSource(url,true,id);
				f.setAccessToken(type);
				f.setFallback(bestUrl);
				InlineViewParam p = new InlineViewParam(f,url);
				p.setCacheEnabled(true);
				p.setFbObjectId(id);
				ret.add(p);
			}else{
				if(id != null ){
					FacebookSource f = new FacebookSource(url,true,id);
					f.setFallback(bestUrl);
					InlineViewParam p = new InlineViewParam(f,url);
					p.setCacheEnabled(true);
					p.setFbObjectId(id);
					ret.add(p);
				}
				else{
					if( bestUrl != null ){
						InlineViewParam p = new InlineViewParam(new ImageKey(bestUrl),url);
						// getType2 returns "" when type is missing or unreadable, so this equals
						// call does not meet null.
						if(this.getType2().equals("photo")){
							// For photo posts the post's own id becomes the object id.
							p.setFbObjectId(this.getType());
						}
						ret.add(p);
					}
				}
			}
		}
		return ret;
	}
}
