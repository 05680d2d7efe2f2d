/*
 * Holds optional parameters for listing Google+ people. visibility goes into the URL path, and
 * only non-null paging values become query parameters.
 */
package jp.velvitia.hamoooooon.gplus;

import java.util.HashMap;
import java.util.Map;

public class PeopleQuery {
	String visibility = "visible";
	Integer maxResults = null;
	String pageToken;
	public String getVisibility(){
		return visibility;
	}
	public Map<String,String> toParams(){
		// A new map on each call. Unset fields are left out entirely, never sent as empty values.
		Map<String, String > params = new HashMap<String , String>();
		if(pageToken != null){
			params.put("pageToken", pageToken);
		}
		if(maxResults != null){
			params.put("maxResults", String.valueOf(maxResults));
		}
		return params;
	}
	public PeopleQuery setPageToken(String token){
		pageToken = token;
		return this;
	}
}
