/*
 * Holds optional parameters for listing Google+ activities. The setters return this so calls can
 * be chained. toParams emits only the values that are set, while scope goes into the URL path
 * through getScope instead.
 */
package jp.velvitia.hamoooooon.gplus;

import java.util.HashMap;
import java.util.Map;

public class ActivityQuery {
	String scope = "public";
	String language = null;
	Integer maxResults = null;
	String pageToken;
	String orderBy;
	public String getScope(){
		return scope;
	}
	public Map<String,String> toParams(){
		// A new map on each call, so callers such as searchActivities can add their own entries.
		Map<String, String > params = new HashMap<String , String>();
		if(pageToken != null){
			params.put("pageToken", pageToken);
		}
		if(maxResults != null){
			params.put("maxResults", String.valueOf(maxResults));
		}
		if(language != null){
			params.put("language", language);
		}
		if(orderBy != null){
			params.put("orderBy", orderBy);
		}
		
		return params;
	}
	public ActivityQuery setMaxResults(int maxResults){
		this.maxResults = maxResults;
		return this;
	}	
	public ActivityQuery setPageToken(String token){
		pageToken = token;
		return this;
	}
}
