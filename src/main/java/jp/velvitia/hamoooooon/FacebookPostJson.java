/*
 * Adapts a Facebook post, held as a JSONObject, to FacebookObjectInfo. Getters read fields on
 * demand and fall back to null, 0, empty strings or -1 on missing fields or read errors. Several
 * interface slots carry other post fields. getSourceUrl and getTimestamp give the author's from
 * id, getType gives the post id and getUpdatedTimeMillis its hash. getTagNames gives the picture
 * URL and getName the post name. getMedia turns the author id into a profile picture key, and
 * getInlineViews builds one inline image pointing at the post link.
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
import jp.velvitia.hamoooooon.support.StringUtils;

public class FacebookPostJson implements FacebookObjectInfo {
		JSONObject json;
		public static SimpleDateFormat createDateFormat(){
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		}
		public FacebookPostJson(JSONObject json){
			this.json = json;
		}
		public JSONArray getArray(String key){
			try{
			if(json.has(key)){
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
		/**
		 * Counts the entries in the data array of the comments object, so three entries give 3; a
		 * missing comments or data key gives 0.
		 */
		public int getCommentCount(){
			try{
			if(json.has("comments")){
			JSONObject jsonLikes = json.getJSONObject("comments");
			if(jsonLikes.has("data")){
				JSONArray array = jsonLikes.getJSONArray("data");
				return array.length();
			}
		}}catch(Exception e){e.printStackTrace();};
			return 0;
		}
		/**
		 * Same rule as getCommentCount, applied to the data array of the likes object.
		 */
		public int getLikeCount(){
			try{
			if(json.has("likes")){
			JSONObject jsonLikes = json.getJSONObject("likes");
			if(jsonLikes.has("data")){
				JSONArray array = jsonLikes.getJSONArray("data");
				return array.length();
			}
		}}catch(Exception e){e.printStackTrace();};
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
			// The author's from id is parsed as a number; a missing from gives -1, and a
			// non-numeric id throws to the caller.
			return value!=null?Long.parseLong(value):-1;
		}
		@Override
		public List<String> getImageUrls() {
			List<String> list = new ArrayList<String>();
			try{
			if(json.has("source")){
				list.add(json.getString("source"));
			}}catch(Exception e){e.printStackTrace();};
			return list;
		}
		public String getPictureUrl(){
			try{
			// optString returns an empty string for a missing link, so this returns "" rather than
			// null unless the read throws.
			String link = json.optString("link");
			return link;
			}catch(Exception e){e.printStackTrace();};
			return null;
		}
		public String getPicture(){
			try{
			if(json.has("picture")){
				return json.getString("picture");
			}}catch(Exception e){e.printStackTrace();};
			return null;
		}
		@Override
		public List<String> getTagNames() {
			List<String> list = new ArrayList<String>();
			// The picture URL becomes the only entry; without a picture the list is empty.
			String imageUrl = getPicture();
			if(imageUrl!=null){
				list.add(imageUrl);
			}
			return list;
		}
		@Override
		public String getName() {
			return getLinkUrl();
		}
		@Override
		public String getLinkUrl() {
			String name = "";
			try{
			// Unlike the group class, no count is appended, so a post without a name gives "".
			if(json.has("name")){
				name += json.getString("name");
			}
			}catch(Exception e){e.printStackTrace();};
			return name;
		}
		@Override
		public boolean isVideo() {
			return false;
		}
		@Override
		public boolean isPublished() {
			return false;
		}
		@Override
		public Date getCreatedTime() {
			String dateTag = getFieldValue("updated_time");
			return dateTag!=null?createDateFormat().parse(dateTag,new ParsePosition(0)) : new Date();
		}
		@Override
		public long getUpdatedTimeMillis() {
			long value = -1;
			try{
	           String type = getType();
	           // A missing id leaves type null, so hashCode throws; the exception is printed and
	           // -1 is returned.
	           value = type.hashCode();
			}catch(Exception e){
				e.printStackTrace();
			}
	        return value;
		}
		@Override
		public String getType() {
			return getFieldValue("id");
		}
		Boolean cachedValue = null;
        public ImageSource getMedia() {
        	
			// The author's from id becomes a profile picture URL; a missing from passes null to
			// getProfilePictureUrl.
			String imageUrl = StringUtils.getProfilePictureUrl(getSourceUrl());
			ImageKey key = new ImageKey(imageUrl);
			return key;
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
			List<InlineViewParam> viewParams = new ArrayList<InlineViewParam>();
			String pictureUrl = getPictureUrl();
			String picture = getPicture();
			// getPictureUrl is null only when its read threw, because a missing link gives "", so
			// picture becomes the link target only in that case.
			String linkUrl = pictureUrl!=null?
					pictureUrl
					:
					picture;
			// prefer the full-size source, fall back to the picture
			String imageUrl = 
			getFieldValue("source");
			if(imageUrl==null){
				imageUrl = picture;
			}
			// With neither source nor picture present, the key is built from null.
			ImageKey key = new ImageKey(imageUrl);
		InlineViewParam viewParam = new InlineViewParam(key, linkUrl);	
			viewParam.setCacheEnabled(true);
			viewParams.add(viewParam);
			// A post always yields exactly one inline view.
			return viewParams;
		}
}
