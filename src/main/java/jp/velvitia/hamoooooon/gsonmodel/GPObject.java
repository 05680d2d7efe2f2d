/*
 * Nested content of a GPFeed entry as Gson parses it: counter items for replies, plus-ones and
 * reshares, plus text, link and attachments.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import com.google.gson.Gson;

import java.util.List;

public class GPObject {
	/**
	 * Gson matches fields by name, so this field is filled only by a JSON key spelled exactly
	 * objeceType.
	 */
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
		Gson gson = new Gson();
		return gson.fromJson(json, GPObject.class);
	}
}
