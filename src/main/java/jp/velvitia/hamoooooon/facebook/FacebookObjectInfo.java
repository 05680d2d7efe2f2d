/*
 * Declares getters over one Facebook object: its place, name, link and picture URLs, location,
 * like and comment counts, image and tag lists, likers, times, type, media and inline views. It
 * also gives raw lookups of a JSON array or a field value by key.
 */
package jp.velvitia.hamoooooon.facebook;

import java.util.Date;
import java.util.List;

import jp.velvitia.hamoooooon.FbObjectItem;
import jp.velvitia.hamoooooon.InlineViewParam;
import jp.velvitia.hamoooooon.support.ImageSource;

import org.json.JSONArray;

public interface FacebookObjectInfo {
	public String getPlaceName();

	public String getName();

	public String getLinkUrl();

	public String getPictureUrl();

	public boolean isPublished();

	public double getLatitude();

	public double getLongitude();

	public int getLikeCount();

	public int getCommentCount();

	public List<String> getImageUrls();

	public List<String> getTagNames();

	public List<FbObjectItem> getLikes();

	public Date getCreatedTime();

	public boolean isVideo();

	public String getSourceUrl();

	public long getUpdatedTimeMillis();

	public long getTimestamp();

	public String getType();

	public ImageSource getMedia();

	public List<InlineViewParam> getInlineViews();

	public JSONArray getArray(String string);

	public String getFieldValue(String key);
}
