/*
 * Fetches one page of an object's likes through the stored Facebook session and turns each entry
 * into an FbObjectItem. The page's paging block and summary total are kept on the instance for
 * getAfterCursor and getTotalCount. Neither is ever cleared, so after a failed call they still
 * hold the values from the last page that carried them.
 */
package jp.velvitia.hamoooooon.facebook;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.FbObjectItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookLikes {
	Context context;
	JSONObject paging;
	Integer totalCount;
	
	public FacebookLikes(Context context) {
		this.context = context;
	}
	
	public Integer getTotalCount() {
		return this.totalCount;
	}
	
	/**
	 * Returns null when there is no session, or when the request or parsing throws, including for
	 * an entry missing id or name. An empty data array gives an empty list.
	 */
	public List<FbObjectItem> fetchLikes(String objectId, String after){
		List<FbObjectItem> result = null;
		com.facebook.android.Facebook sess = FacebookUtil.getSession(this.context);
		if(sess != null){
			Bundle params = HamoooooonApplication.getInstance().buildLocaleBundle();
			if(after != null){
				params.putString("after", after);
			}
			params.putString("summary", "true");
			List<FbObjectItem> list = new ArrayList<FbObjectItem>();
			try {
				JSONObject response = com.facebook.android.Util.parseJson(sess.request(objectId + "/likes", params, "GET"));
				JSONArray dataArray = response.getJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++){
					JSONObject post = dataArray.getJSONObject(i);
					FbObjectItem _item = new FbObjectItem(post.getString("id"), post.getString("name"));
					list.add(_item);
				}
				if(response.has("paging")) {
					paging = response.getJSONObject("paging");
				}
				if(response.has("summary")){
					JSONObject summary = response.getJSONObject("summary");
					if(summary.has("total_count")){
						this.totalCount = summary.getInt("total_count");
					}
				}
				result = list;
			} catch (com.facebook.android.FacebookError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Reads paging.cursors.after and returns null when any level is absent. Pass the result to
	 * fetchLikes as after to get the next page.
	 */
	public String getAfterCursor() {
		String cursor = null;
		try {
			if(paging != null && paging.has("cursors")){
				JSONObject cursors = paging.getJSONObject("cursors");
				if(cursors.has("after")) {
					cursor = cursors.getString("after");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
}
