/*
 * Calls the Google+ v1 REST API with GET requests and parses the JSON bodies into model objects.
 * Every call goes through fetch, which appends the parameters and the held access token to the
 * URL. fetch uses a new DefaultHttpClient for each request and shuts it down afterwards. Any
 * failure reaches the caller as PlusApiException. The static refreshToken posts a refresh grant to
 * Google's OAuth2 token endpoint to get a new GPUserToken.
 */
package jp.velvitia.hamoooooon.gplus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.gsonmodel.GPAccount;
import jp.velvitia.hamoooooon.gsonmodel.GPFeedList;
import jp.velvitia.hamoooooon.gsonmodel.GPUser;
import jp.velvitia.hamoooooon.gsonmodel.GPUserList;
import jp.velvitia.hamoooooon.gsonmodel.GPUserToken;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PlusApi {
	GPUserToken token;
	public PlusApi(GPUserToken token){
		this.token = token;
	}
	String getAccessToken(){
		// A null token means requests go out with no access_token parameter.
		return token != null ?  token.getAccessToken() : null;
	}
	static String baseUrl = "https://www.googleapis.com/plus/v1";
	
	public GPUser getUser(String id) throws PlusApiException{
		GPUser user = GPUser.createInstance(fetchUrl(baseUrl + "/people/" + id));
		return user;
	}
	
	//list people
	public GPUserList listPeople(String id , PeopleQuery query) throws PlusApiException{
		String url = baseUrl + "/people/" + id + "/people/" + query.getVisibility() ;
		GPUserList list = GPUserList.createInstance(fetch(url , query.toParams()));
		return list;
	}
	
	//list activities
	public  GPFeedList getActivities(String userId , ActivityQuery query) throws PlusApiException{
		// With userId "me" and a default ActivityQuery, this is baseUrl +
		// "/people/me/activities/public".
		String url = baseUrl + "/people/" + userId + "/activities/" + query.getScope();
		Map<String , String> params = new HashMap<String , String>();
		GPFeedList feedList = GPFeedList.createInstance(fetch(url,query.toParams() ));
		return feedList;
	}
	
	//search activties
	public GPFeedList searchActivities(String query , ActivityQuery activityQ) throws PlusApiException{
		String url = baseUrl + "/activities";
		// A null query falls back to the defaults.
		ActivityQuery q = activityQ != null ? activityQ : new ActivityQuery();
		Map<String , String> params = q.toParams();
		// Overwrites any "query" entry already in the map.
		params.put("query", query);
		GPFeedList feedList = GPFeedList.createInstance(fetch(url,params ));
		return feedList;
	}
	public String fetchUrl(String url) throws PlusApiException{
		return fetch(url,null);
	}
	public String fetch(String url, Map<String,String> params) throws PlusApiException{
		try{
				//create url 
				StringBuilder urlBuilder = new StringBuilder(url);
				// A null map is replaced so the token can still be added. A map the caller passes
				// in is changed in place and keeps the added access_token.
				if(params == null) {
					params = new HashMap<String , String>();
				}
				String accessToken = getAccessToken();
				if(accessToken != null){
					params.put("access_token", accessToken);
				}
				if(params != null && params.size() > 0){
					urlBuilder.append("?");
					for(Map.Entry<String , String> entry : params.entrySet()){
						urlBuilder.append(entry.getKey());
						urlBuilder.append("=");
						// Only values are URL-encoded, and keys are appended as given.
						// {maxResults=20} with token t gives url?maxResults=20&access_token=t, in
						// whatever order the HashMap yields.
						urlBuilder.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
						urlBuilder.append("&");
					}
					String s = urlBuilder.toString();
					// Drops the trailing '&' left by the loop.
					s = s.substring(0,s.length() -1 );
					url = s;
				}else{
					url = urlBuilder.toString();
				}
				

				//http client
				HttpGet get = new HttpGet(url);
				DefaultHttpClient client = new DefaultHttpClient();
				try{
					HttpResponse response =  client.execute(get);
					// The body is returned whatever the HTTP status, so an error response comes
					// back as its JSON text.
					String jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
					return jsonString;
				}finally{
					client.getConnectionManager().shutdown();
				}
		}catch(Throwable e){
			throw new PlusApiException(e);
		}
	}

	public static GPUserToken refreshToken(GPUserToken token){
		try{
			DefaultHttpClient client = new DefaultHttpClient();
			try{
				HttpPost post = new HttpPost("https://accounts.google.com/o/oauth2/token");
				List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>(4);
				nameValuePairList.add(new BasicNameValuePair("grant_type" , "refresh_token"));
				nameValuePairList.add(new BasicNameValuePair("client_id" , "YOUR_CLIENT_ID"));
				nameValuePairList.add(new BasicNameValuePair("client_secret" , "YOUR_CLIENT_SECRET"));
				nameValuePairList.add(new BasicNameValuePair("refresh_token" , token.getRefreshToken()));
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairList);
				post.setEntity(entity);
				HttpResponse response = client.execute(post);
				String accessResponse  = EntityUtils.toString(response.getEntity());
				// The response body is parsed as-is, whatever the HTTP status.
				GPUserToken newToken = GPUserToken.createInstance(accessResponse);
				return newToken;
			}catch(Throwable e){
				// The inner catch wraps each failure in PlusApiException. The outer catch rethrows
				// it through sneakyThrow, so callers can receive this checked exception even
				// though the method declares none.
				throw new PlusApiException(e);
			}finally{
				client.getConnectionManager().shutdown();
			}
		}catch(Throwable e){
			throw PlusApi.<RuntimeException>sneakyThrow(e);
		}
	}
	
	public static PlusApi forAccount(GPAccount account){
		return new PlusApi( account.getGpUserToken() );
	}

	// rethrows the exception as is without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so the original throwable is thrown unchanged and the
		// return type is never used.
		throw (T) thrown;
	}
}
