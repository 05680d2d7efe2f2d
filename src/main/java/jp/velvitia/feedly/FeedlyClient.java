/*
 * Calls the Feedly cloud API for one account: each API method builds a URL, a query map or a JSON
 * or form body, sends it through the inherited send helpers, and maps the JSON reply onto Gson
 * model classes. Every reply passes through parseResponse, which turns a status of 400 or above
 * into FeedlyException and marks the account expired on 401 or 403. forAccount is the usual entry
 * point; under a static lock it refreshes an expired token and stores it, so the client it returns
 * carries a current OAuth token, which prepareRequest adds as a header. Checked exceptions are
 * rethrown undeclared through sneakyThrow, so most methods can throw FeedlyException or
 * IOException without declaring them.
 */
package jp.velvitia.feedly;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.FeedlyRegistActivity;
import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeedsSearchResult;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyMarkParams;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyStreamContentResult;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyStreamSearchResult;
import jp.velvitia.hamoooooon.gsonmodel.FeedlySubscription;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyUnreadCounts;
import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.http.HttpRestClient;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

public class FeedlyClient extends  HttpRestClient {
	/**
	 * OAuth client credentials are set once by the constructor, while accessToken is replaced
	 * whenever forAccount refreshes it.
	 */
	String clientId = null;
	String accessToken = null;
	String clientSecret = null;

	/**
	 * 同期オブジェクト
	 */
	private static Object lock = new Object();
	
	/**
	 * Throws at once if the finish flag was set by an earlier failed refresh, so later calls fail
	 * before any network use while the flag stays set. The whole body holds the class-wide lock,
	 * so threads that see the same expired account refresh one after another, not at the same
	 * time.
	 */
	public static FeedlyClient forAccount(FeedlyAccount account) throws FeedlyException {
		synchronized (lock) {
			if (account.isFinishFlag()) {
				throw new FeedlyException("FinishFlag True");
			}

			FeedlyClient client = new FeedlyClient("YOUR_FEEDLY_CLIENT_ID", "YOUR_FEEDLY_CLIENT_SECRET");
			client.setAccessToken(account.getAccessToken());
			client.setAccount(account);

			if (account.isExpired()) {
				try {
					// refreshToken declares FeedlyException, and parseResponse throws it
					// undeclared on an error status; that declaration is what lets the catch below
					// name it.
					ApiResponse response = client.refreshToken(account.getRefreshToken());
					Gson gson = new Gson();
					FeedlyAccount moreAccount = gson.fromJson(response
							.getJson(), FeedlyAccount.class);
					// A reply without an access token leaves both the stored account and the
					// client's current token unchanged.
					if (null != moreAccount.getAccessToken()) {
						account.setAccessToken(moreAccount.getAccessToken());
						account.setPlan(moreAccount.getPlan());
						account.setExpiresIn(moreAccount.getExpiresIn());
						// Expiry in epoch milliseconds: expiresIn 3600 seconds gives now plus
						// 3,600,000 ms. The 1000L literal keeps the product in long arithmetic.
						long expireTime = System.currentTimeMillis()
								+ (account.getExpiresIn() * 1000L);

						Log.v("FDD", "epires=" + new Date(expireTime));
						account.setExpireTime(expireTime);
						// Without this the client would still send the expired token it was given
						// above.
						client.setAccessToken(account.getAccessToken());
						// The account is updated in place, so the caller's FeedlyAccount object
						// also holds the new token and expiry after this returns.
						StringUtils.saveFeedlyAccount(HamoooooonApplication.getInstance(), account);

					}
				} catch (FeedlyException e) {

					// A failed refresh notifies the user, opens the registration screen for this
					// account and sets the finish flag before the same exception is rethrown.
					if (null != account) {
						AppHelper.showNotification(
								HamoooooonApplication.getInstance(),
								"Please,re-authorization", 0);
						Intent intent = FeedlyRegistActivity
								.createIntent(account);
						// The activity is started from the application context, not from an
						// activity, which Android requires this flag for.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						HamoooooonApplication.getInstance().startActivity(
								intent);

						account.setFinishFlag(true);
					}
					throw e;
				}
			}
			return client;
		}
	}
	
	/**
	 * Builds the browser URL for the OAuth code grant. Its redirect value must match the one
	 * requestAccessToken later sends, as OAuth 2.0 requires.
	 */
	public static String getAuthorizationUrl(String clientId) {
		String redirectUri = "http://localhost";
		String scope = "https://cloud.feedly.com/subscriptions";
		return "https://cloud.feedly.com/v3/auth/auth?response_type=code&client_id=" + clientId +
				"&redirect_uri=" + redirectUri + "&scope=" + scope;
	}

	/**
	 * Leaves accessToken and account null; until setAccessToken is called, requests go out without
	 * an Authorization header.
	 */
	public FeedlyClient(String clientId, String clientSecret) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
	}

	public void setAccount(FeedlyAccount account) {
		this.account = account;
	}
	
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	
	/**
	 * Account whose expire flag parseResponse sets on 401 or 403; it stays null for clients built
	 * without forAccount or setAccount.
	 */
	FeedlyAccount account = null;

	/**
	 * 認証コードからアクセストークンを取得する
	 * @param code 認証コード
	 */
	public ApiResponse requestAccessToken(String code) {
		// Form fields for the authorization-code exchange; redirect_uri repeats the value used in
		// getAuthorizationUrl.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("code", code));
		nvps.add(new BasicNameValuePair("client_id", clientId));
		nvps.add(new BasicNameValuePair("client_secret", clientSecret));
		nvps.add(new BasicNameValuePair("redirect_uri", "http://localhost"));
		nvps.add(new BasicNameValuePair("grant_type", "authorization_code"));
		UrlEncodedFormEntity entity;

		String url = "https://cloud.feedly.com/v3/auth/token";
		try {
			// Java always supports UTF-8, so this catch is not expected to run; if it did,
			// sneakyThrow would rethrow undeclared.
			entity = new UrlEncodedFormEntity(nvps, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
		// The two-argument post passes no content type, because UrlEncodedFormEntity carries its
		// own form content type.
		ApiResponse response = post(url, entity);
		return response;
	}

    /**
     * Same form post as requestAccessToken, but with the refresh token and grant_type
     * revoke_token. An error status comes back as an undeclared FeedlyException from
     * parseResponse.
     */
    public ApiResponse revokeToken(String refreshToken) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("refresh_token", refreshToken));
		nvps.add(new BasicNameValuePair("client_id", clientId));
		nvps.add(new BasicNameValuePair("client_secret", clientSecret));
		nvps.add(new BasicNameValuePair("grant_type", "revoke_token"));
		UrlEncodedFormEntity entity;

		String url = "https://cloud.feedly.com/v3/auth/token";
		try {
			entity = new UrlEncodedFormEntity(nvps, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
		ApiResponse response = post(url, entity);
		return response;
    }

	/**
	 * Exchanges a refresh token for a new access token; forAccount reads the JSON reply into a
	 * FeedlyAccount. FeedlyException is declared here although post does not declare it, so
	 * callers are able to catch the sneaky-thrown exception.
	 */
	public ApiResponse refreshToken(String refreshToken) throws FeedlyException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("refresh_token", refreshToken));
		nvps.add(new BasicNameValuePair("client_id", clientId));
		nvps.add(new BasicNameValuePair("client_secret", clientSecret));
		nvps.add(new BasicNameValuePair("grant_type", "refresh_token"));
		UrlEncodedFormEntity entity;

		String url = "https://cloud.feedly.com/v3/auth/token";
		try {
			entity = new UrlEncodedFormEntity(nvps, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
		ApiResponse response = post(url, entity);
		return response;
    }
	
	public String getAccessToken() {
		return this.accessToken;
	}

	
	/**
	 * Overrides the base client's request hook. It adds an Authorization header of the form OAuth
	 * followed by the token when a token is set, and otherwise leaves the request untouched.
	 */
	@Override
	public void prepareRequest(HttpRequestBase method) {
        String accessToken = getAccessToken();
        if (accessToken != null) {
            method.setHeader("Authorization", "OAuth " + accessToken);
        }
	}
	
//     --------------- user -------------------
	/**
	 * ユーザプロフィールを取得する
	 */
	public ApiResponse getProfile() {
		String url = "https://cloud.feedly.com/v3/profile";
		// Returns the raw ApiResponse; callers read the profile from its JSON themselves.
		ApiResponse response = getResponse(url, null);
		return response;
	}

//     --------------- categories -------------------
	/**
	 * ユーザのカテゴリーを取得する
	 */
	public List<FeedlyCategory> getCategories() {
		ApiResponse response = getResponse("https://cloud.feedly.com/v3/categories", null);
		// The TypeToken subclass keeps Collection<FeedlyCategory> at runtime. Gson builds an
		// ArrayList for a Collection type, which is what lets the result be held as a List.
		Type listType = new CategoryListToken(this).getType();
		List<FeedlyCategory> catList = new Gson().fromJson(response.getJson(), listType);
		return catList;
	}
	
	/**
	 * カテゴリの名前を変更する
	 * @param categoryId Id of a category
	 * @param label Label of a category
	 */
	public void renameCategory(String categoryId, String label) {
		try {
			// URLEncoder turns the slashes of an ID such as user/u1/category/news into %2F, so the
			// whole ID stays one path segment.
			String url = "https://cloud.feedly.com/v3/categories/" + URLEncoder.encode(categoryId, "UTF-8");
			Map<String, String> params = new HashMap<String, String>();
			params.put("label", label);
			Gson gson = new Gson();
			// The body is a JSON object with the single field label, posted with a JSON content
			// type.
			String json = gson.toJson(params);
			StringEntity entity = new StringEntity(json, "UTF-8");
			ApiResponse response = post(url, entity, "application/json");
		}catch (Throwable e) {
			// Catching Throwable rethrows everything unchanged, including the undeclared
			// FeedlyException from post and encoding errors.
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * カテゴリを削除する
	 * @param categoryId Id of a category
	 * @throws UnsupportedEncodingException
	 */
	public void deleteCategory(String categoryId) throws UnsupportedEncodingException {
		String path = "https://cloud.feedly.com/v3/categories/" + URLEncoder.encode(categoryId, "UTF-8");
		// Sends the encoded category path with the delete flag set and no query parameters.
		ApiResponse response = executeRequest(path, null, true);
	}
	
//     --------------- subscriptions -------------------

	/**
	 * ユーザのフィードを取得する
	 */
	public List<FeedlyFeed> getSubscriptions() {
		ApiResponse response = getResponse("https://cloud.feedly.com/v3/subscriptions", null);
		Gson gson = new Gson();

		// Same TypeToken pattern as getCategories, with FeedlyFeed as the element type.
		Type listType = new FeedListToken(this).getType();
		List<FeedlyFeed> feeds =  gson.fromJson(response.getJson(), listType);
		return feeds;
	}

	/**
	 * ユーザのフィードを購読する
	 * @param feedId Feed ID
	 * @param title Title of the new subscription
	 * @param categoryList Categories to associate with this feed
	 */
	public void addSubscription(String feedId, String title, List<FeedlyCategory> categoryList) {
		// The body fields come straight from the arguments; with Gson's default settings a null
		// categoryList is left out of the JSON.
		FeedlySubscription subscription = new FeedlySubscription();
		subscription.id = feedId;
		subscription.title = title;
		subscription.categories = categoryList;
		// HTML escaping is off, so characters such as = and & in feed IDs or titles are written
		// literally, not as Unicode escapes.
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		String json = gson.toJson(subscription);

		Log.v("Feedly", "subscript post json=" + json);

		StringEntity entity;
		try {
			entity = new StringEntity(json, "UTF-8");
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
		String url = "https://cloud.feedly.com/v3/subscriptions";
		ApiResponse response = post(url, entity, "application/json");
	}

	/**
	 * ユーザのフィードの購読を解除する
	 * @param subscriptionId Subscription ID
	 * @throws UnsupportedEncodingException
	 */
	public void deleteSubscription(String subscriptionId) throws UnsupportedEncodingException {
		//Subscriptions ID
		String path = "https://cloud.feedly.com/v3/subscriptions/" + URLEncoder.encode(subscriptionId, "UTF-8");
		// The ID is encoded the same way as category IDs and sent with the delete flag set.
		ApiResponse response = executeRequest(path, null, true);
	}

//     --------------- tags -------------------

	/**
	 * ご自分のすべてのタグを取得する
	 */
	public List<FeedlyTag> getTags() {
		ApiResponse response = getResponse("https://cloud.feedly.com/v3/tags", null);
		// Decodes tags like getCategories does, through TagListToken.
		Type listType = new TagListToken(this).getType();
		List<FeedlyTag> tagList = new Gson().fromJson(
				response.getJson(), listType);
		return tagList;
	}

	/**
	 * エントリにタグを付ける
	 * @param entryId Id of an entry
	 * @param tagIdList Tag IDs to associate with the given entry
	 */
	public void tagEntry(String entryId, List<String> tagIdList) {
		// PUTs a JSON body holding entryId to a path that lists every given tag ID, so a single
		// request covers all the tags.
		try {

			Log.v("FEEDLY", "putTags entryId=" + entryId);
			Log.v("FEEDLY", "putTags tagIdList=" + new Gson().toJson(tagIdList));
			StringBuilder paramString = new StringBuilder();
			paramString.append("https://cloud.feedly.com/v3/tags/");
			for (String tagId: tagIdList) {

				// Each ID is encoded before its comma is added, so a comma inside an ID becomes
				// %2C and only the added commas separate IDs.
				paramString.append(URLEncoder.encode(tagId, "UTF-8")).append(",");
			}

			// Removes the trailing comma: tags t1 and t2 build tags/t1,t2, and then tags/t1,t2
			// once the last character is dropped.
			paramString.delete(paramString.length() -1, paramString.length());
			String path = paramString.toString();
			Log.v("FEEDLY", "putTags path=" + path);
			Map<String, String> params = new HashMap<String, String>();
			params.put("entryId", entryId);
			Gson gson = new Gson();
			String json = gson.toJson(params);
			StringEntity entity = new StringEntity(json, "UTF-8");
			// put parses the reply like post, so an error status throws an undeclared
			// FeedlyException, which the catch passes on.
			ApiResponse response = put(path, entity, "application/json");            
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * タグの名前を変更する
	 * @param tagId Id of a tag
	 * @param label label
	 */
	public void renameTag(String tagId, String label) {
		try{
			// Same JSON label body as renameCategory, posted to the encoded tag path.
			String url = "https://cloud.feedly.com/v3/tags/" + URLEncoder.encode(tagId, "UTF-8");
			Map<String, String> paramsx = new HashMap<String, String>();
			paramsx.put("label", label);
			Gson gson = new Gson();
			String json = gson.toJson(paramsx);
			StringEntity entity = new StringEntity(json, "UTF-8");
			ApiResponse response = post(url, entity, "application/json");            
		} catch(Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * タグ付け解除
	 * @param entryIdList Entry IDs
	 * @param tagIdList Tag IDs
	 * @throws UnsupportedEncodingException 
	 */
	public void untagEntries(List<String> entryIdList, List<String> tagIdList) throws UnsupportedEncodingException {
		// The path has the shape tags/{tag IDs}/{entry IDs}, with each group comma-joined and its
		// trailing comma dropped.
		StringBuilder paramString = new StringBuilder();
		paramString.append("https://cloud.feedly.com/v3/tags/");
		for (String tagId: tagIdList) {
			paramString.append(URLEncoder.encode(tagId, "UTF-8")).append(",");
		}
		paramString.delete(paramString.length() -1, paramString.length());
        // The separating slash goes in only after the tag group's trailing comma has been removed,
        // or the path would read a,b,/e1.
        paramString.append("/");
		for (String entryId: entryIdList) {
			paramString.append(URLEncoder.encode(entryId, "UTF-8")).append(",");
		}
        // Tags a and b with entry e1 end as tags/a,b/e1.
        paramString.delete(paramString.length() -1, paramString.length());
        String path = paramString.toString();
        ApiResponse response = executeRequest(path, null, true);
	}

	/**
	 * タグを削除する
	 * @param tagIdList Tag IDs
	 * @throws UnsupportedEncodingException
	 */
	public void deleteTags(List<String> tagIdList) throws UnsupportedEncodingException {
		// Joins the encoded tag IDs like tagEntry, then sends the path with the delete flag set.
		StringBuilder paramString = new StringBuilder();
		paramString.append("https://cloud.feedly.com/v3/tags/");
		for (String tagId: tagIdList) {
			paramString.append(URLEncoder.encode(tagId, "UTF-8")).append(",");
		}
		paramString.delete(paramString.length() -1, paramString.length());
        String path = paramString.toString();
        ApiResponse response = executeRequest(path, null, true);
	}
	
	/**
	 * フィードの検索
	 * @param query Search terms
	 */
	public FeedlyFeedsSearchResult searchFeeds(String query) {
		// A null count leaves the n parameter out of the query.
		return searchFeeds(query, null);
	}
	
	/**
	 * フィードの検索
	 * @param query Search terms
	 * @param count Number of results to return.
	 */
	public FeedlyFeedsSearchResult searchFeeds(String query, Integer count) {
		String url = "https://cloud.feedly.com/v3/search/feeds";
		Map<String, String> params = new HashMap<String, String>();
		// q is always sent; n only when count is given, as its decimal string, so 20 becomes "20".
		params.put("q", query);
        if (count != null) {
            params.put("n", "" + count);
        }
		ApiResponse response = getResponse(url, params);
		FeedlyFeedsSearchResult result = new Gson().fromJson(response.getJson(), FeedlyFeedsSearchResult.class);
		return result;
	}
	
	/**
	 * フィードのエントリーを検索する
	 * @param streamId Feed/category ID you want to search in
	 * @param query Search term
	 * @param options Stream Options
	 */
	public FeedlyStreamSearchResult searchStreamContents(String query, String streamId, StreamOptions options) {
		// The query comes before streamId in the signature. Only continuation is read from
		// options, and a null options object is accepted.
		Map<String, String> params = new HashMap<String, String>();
		params.put("streamId", streamId);
		params.put("q", query);
		if (options != null) {
            if (options.continuation != null) {
            	params.put("continuation", options.continuation);
            }
        }
		
		ApiResponse response = getResponse("https://cloud.feedly.com/v3/search/contents", params);
		FeedlyStreamSearchResult feedlySearchResult = new Gson().fromJson(response.getJson(), FeedlyStreamSearchResult.class);
		
		return feedlySearchResult;
	}

//     --------------- markers -------------------

	/**
	 * カウントを取得する
	 */
	public FeedlyUnreadCounts getUnreadCounts(Boolean autoRefresh, Long newerThan,
			String streamId) {
		// Each argument is optional and left out of the query when null. A Boolean or Long is sent
		// as its string form, so autoRefresh true becomes "true".
		Map<String, String> params = new HashMap<String, String>();
        if (autoRefresh != null) {
            params.put("autorefresh", "" + autoRefresh);
        }
        if (newerThan != null) {
            params.put("newerThan", "" + newerThan);
        }
        if (streamId != null) {
            params.put("streamId", streamId);
        }
		
		ApiResponse response = getResponse("https://cloud.feedly.com/v3/markers/counts", params);
		FeedlyUnreadCounts markerCounts = new Gson().fromJson(response.getJson(), FeedlyUnreadCounts.class);
		return markerCounts;
	}
	
	/**
	 * エントリを読んだ状態にする
	 * @param entryIds エントリIDのリスト
	 */
	public void markAsRead(List<String> entryIds) {
		// Gson serializes FeedlyMarkParams with action markAsRead, type entries and the given IDs,
		// and the result is posted as JSON.
		FeedlyMarkParams params = new FeedlyMarkParams();
		params.action = "markAsRead";
		params.type = "entries";
		params.entryIds = entryIds;
		Gson gson = new Gson();
		String json = gson.toJson(params);
		StringEntity entity = null;
		try {
			entity =  new StringEntity(json, "UTF-8");
		} catch (Throwable e) {
        	throw sneakyThrow(e);
		}
		
		String url = "https://cloud.feedly.com/v3/markers";
		ApiResponse response = post(url, entity, "application/json");
	}

	/**
	 * エントリを未読にする
	 * @param entryIds エントリIDのリスト
	 */
	public void markAsUnread(List<String> entryIds) {
		FeedlyMarkParams params = new FeedlyMarkParams();
		// Same request as markAsRead; only the action differs, keepUnread.
		params.action = "keepUnread";
		params.type = "entries";
		params.entryIds = entryIds;
		Gson gson = new Gson();
		String json = gson.toJson(params);
		StringEntity entity = null;
		try {
			entity =  new StringEntity(json, "UTF-8");
		} catch (Throwable e) {
        	throw sneakyThrow(e);
		}
		
		String url = "https://cloud.feedly.com/v3/markers";
		ApiResponse response = post(url, entity, "application/json");
	}

//     --------------- feeds -------------------
	
	public FeedlyFeed getFeed(String feedFullId) throws UnsupportedEncodingException {
		// The feed ID is encoded into a single path segment, like category IDs, before the GET.
		String url = "https://cloud.feedly.com/v3/feeds/" + URLEncoder.encode(feedFullId, "UTF-8");
		ApiResponse response = getResponse(url, null);
		FeedlyFeed feed = new Gson().fromJson(response.getJson(), FeedlyFeed.class);
		return feed;
	}

//     --------------- streams -------------------

	/**
	 * フィード、カテゴリもしくはタグのエントリーを取得する
	 * @param streamId Feed/category ID you want to retrieve
	 * @param options Stream Options (count, ranked, unreadOnly, newerThan, continuation)
	 */
	public FeedlyStreamContentResult getStreamContents(String streamId, StreamOptions options) {
		// options must be non-null, since every field is read from it directly; each null field is
		// left out of the query. count 20 with unreadOnly true adds count=20 and unreadOnly=true
		// next to streamId.
		Map<String, String> params = new HashMap<String, String>();
        params.put("streamId", streamId);
        if (options.count != null) {
            params.put("count", "" + options.count);
        }
        if (options.ranked != null) {
            params.put("ranked", "" + options.ranked);
        }
        if (options.unreadOnly != null) {
            params.put("unreadOnly", "" + options.unreadOnly);
        }
        if (options.newerThan != null) {
            params.put("newerThan", "" + options.newerThan);
        }
        if (options.continuation != null) {
            params.put("continuation", "" + options.continuation);
        }
        ApiResponse response = getResponse("https://cloud.feedly.com/v3/streams/contents", params);
		FeedlyStreamContentResult streamResult = new Gson().fromJson(response.getJson(), FeedlyStreamContentResult.class);
		
		return streamResult;
	}

	/**
	 * GETリクエストを実行する
	 */
	public ApiResponse getResponse(String path, Map<String, String> params) {
		// Runs a plain request through executeRequest with the delete flag cleared; params may be
		// null.
		ApiResponse response = executeRequest(path, params, false);
		return response;
	}

    /**
     * Returns a checked ApiResponse or throws. Read and parse failures are wrapped in
     * FeedlyException, while a non-JSON body on a success status passes through as
     * JsonParseException. The outer Throwable catch rethrows all of these through sneakyThrow, so
     * the method declares nothing.
     */
    public ApiResponse parseResponse(HttpResponse response) {
		try {
			ApiResponse apiResponse = null;
			try {
				apiResponse = new ApiResponse(response);
			} catch (ParseException e) {
				e.printStackTrace();
				throw new FeedlyException(e);
			} catch (IOException e) {
				e.printStackTrace();
				throw new FeedlyException(e);
			}
	        // This check runs before isError because 401 and 403 are also 400 or above; swapping
	        // the two checks would skip setting the expire flag.
	        if (apiResponse.isAuthError()) {
	        	if (null != account) {
	        		account.setExpireFlag(true);
	        	}
	        	throw new FeedlyException(apiResponse);
	        }
	        
	        if (apiResponse.isError()) {
	        	throw new FeedlyException(apiResponse);
	        }
	        
	        return apiResponse;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
    }

	public ApiResponse executeRequest(String path, Map<String,String> params,boolean delete) {
		try {
			// I/O failures while sending are rethrown undeclared; HTTP error statuses are handled
			// inside parseResponse.
			HttpResponse res = sendGetOrDelete(path, params, delete);
			ApiResponse apiRes = parseResponse(res);
			return apiRes;
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Delegates with a null content type, for entities that carry their own, such as the form
	 * entities built above.
	 */
	public ApiResponse post(String urlString, HttpEntity entity) {
		return post(urlString, entity, null);
	}

	public ApiResponse post(String urlString, HttpEntity entity, String contentType) {
		try {
			HttpResponse response = sendPost(urlString, entity, contentType);
			return parseResponse(response);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Same flow as post, but sent through sendPut.
	 */
	public ApiResponse put(String urlString, HttpEntity entity, String contentType) {
		try {
			HttpResponse response = sendPut(urlString, entity, contentType);
			return parseResponse(response);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * カテゴリidを生成する
	 * @param userId ユーザid
	 * @param label カテゴリ名
	 * @return カテゴリid
	 */
	public static String buildCategoryId(String userId, String label) {
		// User u1 with label Tech gives user/u1/category/Tech. The label is not encoded here;
		// renameCategory and deleteCategory encode the whole ID when it goes into a path.
		return "user/" + userId + "/category/" + label;
	}
	/**
	 * Same shape as buildCategoryId with tag in place of category: user u1 with label Later gives
	 * user/u1/tag/Later.
	 */
	public static String buildTagId(String userId, String label) {
		return "user/" + userId + "/tag/" + label;
	}

	/**
	 * 検査例外を宣言せずにそのまま再送出する
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so a checked exception leaves unchanged without
		// any throws clause at the call site. The RuntimeException return type only lets callers
		// write throw sneakyThrow(e), so the compiler treats that path as ending.
		throw (T) thrown;
	}

}
