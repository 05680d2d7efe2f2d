/*
 * Models one feed entry parsed from JSON by Gson and derives values from its nested object:
 * plus-one and reply counts, the attachment list, and a creation time parsed from the published
 * string. The derived readers return 0 or null instead of throwing when parts are absent.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class GPFeed {
	String kind;
	String title;
	String published;
	String updated;
	String url;
	String id;
	GPUser actor;
	String verb;
	GPObject object;
	Map<String, String> provider;
	GPAccess access;
	String etag;
	/**
	 * Caches the parsed publish time; it stays null until a parse succeeds.
	 */
	Date createdAt = null;

	public Date getCreatedAt() {
        try{
            if(createdAt==null){
                TimeZone tz = TimeZone.getTimeZone("UTC");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                format.setTimeZone(tz);
                // A null or differently shaped published value throws here; the catch leaves the
                // cache null, so the next call tries again.
                createdAt = format.parse(published);
            }
        }catch (Exception e){
            createdAt = null;
            e.printStackTrace();
        }
		return createdAt;
	}

	public GPUser getActor() {
		return actor;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

    /**
     * A null object, null plusoners or null total all give 0; the null total fails on unboxing and
     * is caught below.
     */
    public int getPlusOneCount(){
        try{
            if(object!=null
                    && object.getPlusOners()!=null){
                return object.getPlusOners().getTotalItems();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public int getReplyNum(){
        try{
            if(object!=null){
                // No null check on replies, so a missing replies item or total throws here and
                // falls through to 0.
                return object.getReplies().getTotalItems();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public List<GPAttachmentItem> getAttachmentItemList(){
       try{
           if(object!=null){
               return object.getAttachments();
           }
       }catch (Exception e){
           e.printStackTrace();
       }
        return null;
    }

	public static GPFeed createInstance(String json){
		Gson gson = new Gson();
		return gson.fromJson(json, GPFeed.class);
	}

	public String getId() {
		return id;
	}
}
