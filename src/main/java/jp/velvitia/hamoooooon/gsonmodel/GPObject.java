package jp.velvitia.hamoooooon.gsonmodel;

import com.d.b.k;

import java.util.List;

/**
 * Getters hand back the stored references, which stay null unless set.
 */
public class GPObject {
	String objeceType;
	GPObjectItem replies;
	GPObjectItem plusoners;
	GPObjectItem resharers;
	String content;
	String url;
    List<GPAttachmentItem> attachments;

    public List<GPAttachmentItem> getAttachments() {
        return attachments;
    }

    public GPObjectItem getReplies() {
        return replies;
    }

    public GPObjectItem getPlusOners() {
        return plusoners;
    }

    public GPObjectItem getResharers() {
        return resharers;
    }

    public static GPObject createInstance(String json){
		k gson = new k();
		return gson.a(json, GPObject.class);
	}
}
