/*
 * Attachment data filled by Gson; getters cover only the link and the preview image.
 */
package jp.velvitia.hamoooooon.gsonmodel;

public class GPAttachmentItem {
	String id;
	String url;
	String displayName;
	String objectType;
	GPImageItem image;
	GPImageItem fullImage;

	public String getUrl() {
		return url;
	}

	public GPImageItem getImageItem() {
		return image;
	}
}
