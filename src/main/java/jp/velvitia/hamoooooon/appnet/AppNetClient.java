/*
 * Wraps the app.net stream API over Apache HttpClient for the one access token held by the
 * instance. Most public methods build an endpoint URL and fill a parameter map with paging values
 * plus include flags from addPostDefaults or addAnnotationParam. They hand that map to get or
 * request, then turn the JSON reply into a model through an AppNetResponse getter, which throws
 * AppNetException when the meta code is not 2xx. Writes go through postForm or postFormWithParams
 * (form body carrying the token), putJson, or multipart uploads, and DELETE calls reuse request
 * with isDelete set. Every call builds its own DefaultHttpClient, and checked exceptions are
 * rethrown undeclared through rethrowUnchecked.
 */
package jp.velvitia.hamoooooon.appnet;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

import jp.velvitia.hamoooooon.gsonmodel.AppNetAnnotation;
import jp.velvitia.hamoooooon.gsonmodel.AppNetExploreStream;
import jp.velvitia.hamoooooon.gsonmodel.AppNetFile;
import jp.velvitia.hamoooooon.gsonmodel.AppNetFileList;
import jp.velvitia.hamoooooon.gsonmodel.AppNetInteractionList;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPaging;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;
import jp.velvitia.hamoooooon.gsonmodel.AppNetStream;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUserList;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUserToken;
import jp.velvitia.hamoooooon.gsonmodel.CreateAppNetPostParam;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class AppNetClient {

	/**
	 * Sent with each call in one of three ways: as a query parameter by request, as a form field
	 * by postFormWithParams, or as a Bearer header by putJson, createPostWithFiles and the
	 * multipart uploads. When it is null, request and postFormWithParams add no token at all.
	 */
	String accessToken ;
	
	public String getAccessToken(){
		return accessToken ;
	}
	
	public AppNetClient(String accessToken){
		this.accessToken = accessToken ;
	}
	
	/**
	 * Passing null lets request build a fresh map that holds only the token; getUserToken throws
	 * AppNetException when the meta code is outside 200–299.
	 */
	public AppNetUserToken requestToken() throws AppNetException{
		
		String url = "https://alpha-api.app.net/stream/0/token" ;
		AppNetResponse resp = get(url, null) ;
		
		return resp.getUserToken() ;
	}
	
	/**
	 * The user id goes into the path as given, without encoding. A non-2xx reply still throws
	 * AppNetException even though none is declared.
	 */
	public AppNetUser getUser(String userId){
		
		String url = "https://alpha-api.app.net/stream/0/users/" + userId ;
		HashMap<String, String> param = new HashMap<String, String>() ;
		param.put("include_annotations", "1") ;
		
		AppNetResponse resp = get(url, param) ;
		
		return resp.getUser() ;
	}
	
	public List<AppNetExploreStream> getExploreStream() throws AppNetException{
		
		String url = "https://alpha-api.app.net/stream/0/posts/stream/explore" ;
		// The empty map gives request somewhere to add the token, so the URL ends up as the
		// endpoint plus ?access_token=… only.
		AppNetResponse resp = get(url, new HashMap<String, String>()) ;
		
		return resp.getExploreStreams() ;
	}
	
	/**
	 * Writes into the caller's map in place, replacing any values already stored under these keys;
	 * the stream and post-list getters apply it to the map returned by paging.getParameter().
	 */
	public static void addPostDefaults(Map<String, String> param){
		param.put("include_deleted", "0") ;
		param.put("include_annotations", "1") ;
	}
	
	public static void addAnnotationParam(Map<String, String> param){
		param.put("include_annotations", "1") ;
	}
	
	/**
	 * streamURL should carry no query string of its own, because request always appends '?' before
	 * the parameters it joins.
	 */
	public AppNetStream getPagedStream(String streamURL, AppNetPaging paging) throws AppNetException{
		
		Map<String, String> param = paging.getParameter() ;
		addPostDefaults(param) ;
		AppNetResponse resp = get(streamURL, param) ;
		
		return resp.getStream() ;
	}
	
	public AppNetStream getUnifiedStream(AppNetPaging paging) throws AppNetException{
		
		String streamURL = "https://alpha-api.app.net/stream/0/posts/stream/unified" ;
		Map<String, String> param = paging.getParameter() ;
		addPostDefaults(param) ;
		AppNetResponse resp = get(streamURL, param) ;		
		
		return resp.getStream() ;
	}

	public AppNetStream getGlobalStream(AppNetPaging paging) throws AppNetException{
		
		String streamURL = "https://alpha-api.app.net/stream/0/posts/stream/global" ;
		Map<String, String> param = paging.getParameter() ;
		addPostDefaults(param) ;
		AppNetResponse resp = get(streamURL, param) ;		
		
		return resp.getStream() ;
	}

	public AppNetStream getHomeStream(AppNetPaging paging) throws AppNetException{
		
		String streamURL = "https://alpha-api.app.net/stream/0/posts/stream" ;
		Map<String, String> param = paging.getParameter() ;
		addPostDefaults(param) ;
		AppNetResponse resp = get(streamURL, param) ;
		
		return resp.getStream() ;
	}
	
	/**
	 * The user id is put into the path as given, without encoding.
	 */
	public AppNetStream getUserStars(String user_id, AppNetPaging paging) throws AppNetException{
		
		String url = "https://alpha-api.app.net/stream/0/users/" + user_id + "/stars" ;
		Map<String, String> param = paging.getParameter() ;
		addPostDefaults(param) ;
		AppNetResponse resp = get(url, param) ;
		
		return resp.getStream() ;
	}
	
	public AppNetStream getPostReplies(String post_id, AppNetPaging paging) throws AppNetException{
		
		String url = "https://alpha-api.app.net/stream/0/posts/" + post_id + "/replies";
		Map<String, String> param = paging.getParameter() ;
		addPostDefaults(param) ;
		AppNetResponse resp = get(url, param) ;
		
		return resp.getStream() ;
	}
	
	/**
	 * User-list endpoints skip addPostDefaults; the returned list also carries max_id, min_id and
	 * more copied from the reply's meta by getUserList.
	 */
	public AppNetUserList getMutedUsers(String user_id, AppNetPaging paging) throws AppNetException{
		
		String url = "https://alpha-api.app.net/stream/0/users/" + user_id + "/muted" ;
		Map<String, String> param = paging.getParameter() ;
		AppNetResponse resp = get(url, param) ;
		
		return resp.getUserList() ;
	}
	
	public AppNetUserList getBlockedUsers(String user_id, AppNetPaging paging) throws AppNetException{
		
		String url = "https://alpha-api.app.net/stream/0/users/" + user_id + "/blocked";
		Map<String, String> param = paging.getParameter() ;
		AppNetResponse resp = get(url, param) ;
		
		return resp.getUserList() ;
	}
	
	public AppNetUserList searchUsers(String query, AppNetPaging paging) throws AppNetException{
		
		String url = "https://alpha-api.app.net/stream/0/users/search" ;
		Map<String, String> param = paging.getParameter() ;
		// request() joins values into the URL unencoded, so the query text is encoded here.
		try {
			param.put("q", URLEncoder.encode(query, "UTF-8")) ;
		} catch (UnsupportedEncodingException e) {
			throw rethrowUnchecked(e);
		}
		AppNetResponse resp = get(url, param) ;
		
		return resp.getUserList() ;
	}
	
	/**
	 * The post id goes into the path unencoded; the reply is parsed as a user list with its paging
	 * fields.
	 */
	public AppNetUserList getPostStars(String post_id, AppNetPaging paging) throws AppNetException{
		
		String url = "https://alpha-api.app.net/stream/0/posts/" + post_id + "/stars" ;
		Map<String, String> param = paging.getParameter() ;
		AppNetResponse resp = get(url, param) ;
		
		return resp.getUserList() ;
	}
	
	public AppNetUserList getPostReposters(String post_id, AppNetPaging paging) throws AppNetException{
		
		String url = "https://alpha-api.app.net/stream/0/posts/" + post_id + "/reposters" ;
		Map<String, String> param = paging.getParameter() ;
		AppNetResponse resp = get(url, param) ;
		
		return resp.getUserList() ;
	}
	
	public AppNetUserList getFollowing(String user_id, AppNetPaging paging) throws AppNetException{
		
		String url = "https://alpha-api.app.net/stream/0/users/" + user_id + "/following" ;
		Map<String, String> param = paging.getParameter() ;
		AppNetResponse resp = get(url, param) ;
		
		return resp.getUserList() ;
	}
	
	public AppNetUserList getFollowers(String followed_user_id, AppNetPaging paging) throws AppNetException{
		
		String url = "https://alpha-api.app.net/stream/0/users/" + followed_user_id + "/followers" ;
		Map<String, String> param = paging.getParameter() ;
		AppNetResponse resp = get(url, param) ;
		
		return resp.getUserList() ;
	}
	
	/**
	 * Unlike searchUsers, which rethrows the encoding exception undeclared, this method declares
	 * UnsupportedEncodingException from URLEncoder.encode; the encoded tag becomes a path segment.
	 */
	public AppNetStream getTaggedPosts(String hashtag, AppNetPaging paging) throws UnsupportedEncodingException, AppNetException{
		
		String url = "https://alpha-api.app.net/stream/0/posts/tag/" + URLEncoder.encode(hashtag, "UTF-8") ;
		Map<String, String> param = paging.getParameter() ;
		addPostDefaults(param) ;
		AppNetResponse resp = get(url, param) ;
		
		return resp.getStream() ;
	}
	
	public AppNetStream getUserPosts(String user_id, AppNetPaging paging) throws AppNetException{
		
		String streamURL = "https://alpha-api.app.net/stream/0/users/" + user_id + "/posts" ;
		Map<String, String> param = paging.getParameter() ;
		addPostDefaults(param) ;
		AppNetResponse resp = get(streamURL, param) ;		
		
		return resp.getStream() ;
	}
	
	/**
	 * No throws clause is declared, yet AppNetResponse.getPost still throws AppNetException
	 * unchecked when the reply is not 2xx.
	 */
	public AppNetPost getPost(String post_id) {
		
		String streamURL = "https://alpha-api.app.net/stream/0/posts/" + post_id ;
		HashMap<String, String> param = new HashMap<String, String>() ;
		addAnnotationParam(param) ;
		
		AppNetResponse resp = get(streamURL, param) ;
		
		return resp.getPost() ;
	}
	
	public AppNetStream getMentions(String mentioned_user_id, AppNetPaging paging) throws AppNetException{
		
		String url = "https://alpha-api.app.net/stream/0/users/" + mentioned_user_id + "/mentions" ;
		Map<String, String> param = paging.getParameter() ;
		addPostDefaults(param) ;
		AppNetResponse resp = get(url, param) ;
		
		return resp.getStream() ;
	}
	
	/**
	 * Uses the fixed "me" path, so interactions always belong to the token's owner; no post
	 * defaults are added.
	 */
	public AppNetInteractionList getInteractions(AppNetPaging paging) throws AppNetException{
		
		String url = "https://alpha-api.app.net/stream/0/users/me/interactions" ;
		Map<String, String> param = paging.getParameter() ;
		AppNetResponse resp = get(url, param) ;
		
		return resp.getInteractionList() ;
	}
	
	/**
	 * Lists the token owner's files; getFileList copies max_id, min_id and more from meta for
	 * paging.
	 */
	public AppNetFileList getFiles(AppNetPaging paging) throws AppNetException {
		
		String url = "https://alpha-api.app.net/stream/0/users/me/files" ;
		Map<String, String> param = paging.getParameter() ;
		AppNetResponse resp = get(url, param) ;
		
		return resp.getFileList() ; 
	}	
	
	/**
	 * The empty form list still receives access_token inside postFormWithParams, while
	 * include_annotations travels in the query string.
	 */
	public AppNetPost repostPost(String post_id) {

		String url = "https://alpha-api.app.net/stream/0/posts/" + post_id
				+ "/repost";
		
		List <NameValuePair> params = new ArrayList<NameValuePair>();
		Map<String, String> param = new HashMap<String, String>();
		addAnnotationParam(param) ;
		
		AppNetResponse json = postFormWithParams(url, params, param);
		
		return json.getPost();
	}

	/**
	 * Sends a DELETE to the same /repost path that repostPost POSTs to.
	 */
	public AppNetPost unrepostPost(String post_id) {

		String url = "https://alpha-api.app.net/stream/0/posts/" + post_id
				+ "/repost";
		Map<String, String> param = new HashMap<String, String>();
		addAnnotationParam(param) ;
		
		AppNetResponse resp = request(url, param, true);
		
		return resp.getPost();
	}
	
	/**
	 * The reply is read through getFile, which declares AppNetException for a non-2xx meta code.
	 */
	public AppNetFile getFile(String file_id) throws AppNetException{
		
		String url = "https://alpha-api.app.net/stream/0/files/" + file_id ;
		
		Map<String, String> param = new HashMap<String, String>();
		addAnnotationParam(param) ;		
		AppNetResponse json = request(url, param, true);
		
		return json.getFile() ;
	}
	
	/**
	 * POST with an empty form (token only) to /mute; unmuteUser sends DELETE to the same path.
	 */
	public AppNetUser muteUser(String muted_user_id) {
		
		String url = "https://alpha-api.app.net/stream/0/users/" + muted_user_id + "/mute";
		List <NameValuePair> params = new ArrayList<NameValuePair>();
		
		AppNetResponse json = postForm(url, params);
		
		return json.getUser() ;
	}

	public AppNetUser unmuteUser(String muted_user_id) {
		
		String url = "https://alpha-api.app.net/stream/0/users/" + muted_user_id + "/mute";
		// A null map makes request create one holding just the token.
		AppNetResponse json = request(url, null, true);
		
		return json.getUser() ;
	}
	
	public AppNetUser blockUser(String blocked_user_id) {
		
		String url = "https://alpha-api.app.net/stream/0/users/" + blocked_user_id + "/block";
		List <NameValuePair> params = new ArrayList<NameValuePair>();
		
		AppNetResponse json = postForm(url, params);
		
		return json.getUser() ;

	}
	
	public AppNetUser unblockUser(String blocked_user_id) {
		
		String url = "https://alpha-api.app.net/stream/0/users/" + blocked_user_id + "/block"; 
		AppNetResponse json = request(url, null, true);
		
		return json.getUser() ;

	}
	
	public AppNetUser followUser(String followed_user_id) {
		
		String url = "https://alpha-api.app.net/stream/0/users/" + followed_user_id + "/follow";
		List <NameValuePair> params = new ArrayList<NameValuePair>();
		
		AppNetResponse json = postForm(url, params);
		
		return json.getUser() ;

	}

	public AppNetUser unfollowUser(String unfollowed_user_id) {
		
		String url = "https://alpha-api.app.net/stream/0/users/" + unfollowed_user_id + "/follow";
		AppNetResponse json = request(url, null, true);
		
		return json.getUser() ;

	}
	/**
	 * DELETE on the post itself; the reply's data is parsed as the deleted post.
	 */
	public AppNetPost deletePost(String post_id) {
		
		String url = "https://alpha-api.app.net/stream/0/posts/" + post_id;
		
		Map<String, String> param = new HashMap<String, String>();
		addAnnotationParam(param) ;
		AppNetResponse json = request(url, param, true);
		
		return json.getPost();
	}

	/**
	 * Same shape as repostPost: the token goes in the form body and include_annotations in the
	 * query string.
	 */
	public AppNetPost starPost(String post_id) {

		String url = "https://alpha-api.app.net/stream/0/posts/" + post_id
				+ "/star";
		
		List <NameValuePair> params = new ArrayList<NameValuePair>();
		Map<String, String> param = new HashMap<String, String>();
		addAnnotationParam(param) ;
		
		AppNetResponse json = postFormWithParams(url, params, param);
		
		return json.getPost();
	}

	/**
	 * DELETE on the /star path that starPost POSTs to.
	 */
	public AppNetPost unstarPost(String post_id) {

		String url = "https://alpha-api.app.net/stream/0/posts/" + post_id
				+ "/star" ;		
		
		Map<String, String> param = new HashMap<String, String>();
		addAnnotationParam(param) ;
		AppNetResponse json = request(url, param, true);
		
		return json.getPost();
	}
	
	/**
	 * text and reply_to travel in the form body, with reply_to left out when null;
	 * postFormWithParams then appends access_token to this same list.
	 */
	public AppNetPost createPost(String text, String reply_to){
		
		List<NameValuePair> param = new ArrayList<NameValuePair>() ;
		
		param.add(new BasicNameValuePair("text", text)) ;
		if(reply_to != null)
			param.add(new BasicNameValuePair("reply_to", reply_to)) ;
		
		Map<String, String> url_param = new HashMap<String, String>();
		addAnnotationParam(url_param) ;
		
		AppNetResponse resp = postFormWithParams("https://alpha-api.app.net/stream/0/posts", param, url_param) ;
		return resp.getPost() ;
	}
	
	/**
	 * Uploads each attachment in list order through uploadFile, then POSTs a JSON body with a
	 * Bearer header. Image files add an oembed annotation plus a text link; every file, image or
	 * not, adds an attachments annotation holding a one-entry file list. Example: [image, pdf,
	 * image] with "hello" gives the text "hello - photos.app.net/{post_id}/1
	 * photos.app.net/{post_id}/2" and five annotations: oembed, attachments, attachments, oembed,
	 * attachments.
	 */
	public AppNetPost createPostWithFiles(String plainText, String reply_to, List<FileAttachment> files) {
	
		try {
			List<AppNetAnnotation> annotations = new ArrayList<AppNetAnnotation>();
			// Counts image files only, so the link numbers stay 1, 2, … even when non-image files
			// sit between images.
			int file_attach_index = 0;
			StringBuilder text = new StringBuilder();
			text.append(plainText);
			// " -" is appended before the loop, so it ends the text even when the file list is
			// empty.
			text.append(" -");
	
			for (FileAttachment fattach : files) {
				AppNetFile uploadedFile = uploadFile(fattach.inputStream,
						fattach.contentType, fattach.filename, fattach.length);
				// Throwing here stops the post before the posts endpoint is called; files uploaded
				// in earlier iterations are not removed by this method.
				if (uploadedFile == null) {
					throw new Exception("Fail to send file");
				}
				// set up post data for net.app.core.oembed for photo
				if (uploadedFile.kind.equals("image")) {
					Map<String, Object> value = new HashMap<String, Object>();
					Map<String, Object> fileInfo = new HashMap<String, Object>();
					fileInfo.put("file_id", uploadedFile.id);
					fileInfo.put("file_token", uploadedFile.file_token);
					fileInfo.put("format", "oembed");
					// The text {post_id} is sent literally, followed by the 1-based image index
					// appended on the next line.
					text.append(" photos.app.net/{post_id}/");
					text.append(file_attach_index + 1);
					file_attach_index++;
					value.put("+net.app.core.file", fileInfo);
					annotations.add(AppNetAnnotation.createAnnotation(
							"net.app.core.oembed", value));
				}
	
				// set up post data for net.app.core.file_list
				Map<String, Object> value = new HashMap<String, Object>();
				List<Map<String, Object>> fileList = new ArrayList<Map<String, Object>>();
				Map<String, Object> fileInfo = new HashMap<String, Object>();
				fileInfo.put("file_id", uploadedFile.id);
				fileInfo.put("file_token", uploadedFile.file_token);
				fileInfo.put("format", "metadata");
				fileList.add(fileInfo);
				value.put("+net.app.core.file_list", fileList);
				annotations.add(AppNetAnnotation.createAnnotation(
						"net.app.core.attachments", value));
			}
	
			// create post
			CreateAppNetPostParam param = new CreateAppNetPostParam(
					text.toString(), reply_to, annotations);
			// Annotations go in the JSON body that Gson builds from CreateAppNetPostParam, not in
			// form fields, so this path bypasses postFormWithParams.
			HttpPost post = new HttpPost(
					"https://alpha-api.app.net/stream/0/posts?include_post_annotations=1");
			post.setHeader("Authorization", "Bearer " + getAccessToken());
			post.setHeader("Content-Type", "application/json");
			StringEntity entity = new StringEntity(new Gson().toJson(param), "UTF-8");
			post.setEntity(entity);
	
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse resp = httpClient.execute(post);
	
			String json = EntityUtils.toString(resp.getEntity(),
					"UTF-8");
	
			return new AppNetResponse(json).getPost();
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}
	
	/**
	 * Gson serialises the whole user object, so every non-null field of it is sent in the PUT
	 * body.
	 */
	public AppNetUser updateUser(AppNetUser user){
		
		String url = "https://alpha-api.app.net/stream/0/users/me?include_user_annotations=1" ;
		
		AppNetResponse resp = putJson(url, new Gson().toJson(user)) ;
		
		return resp.getUser() ;
	}
	
	/**
	 * Single multipart part named "avatar"; AvatarUploadPart reports the given length as the
	 * part's content length. The reply is parsed as the updated user, and a non-2xx meta code
	 * surfaces as an unchecked AppNetException. The input stream is not closed here.
	 */
	public AppNetUser updateAvatar(InputStream is, String contentType, String filename, long length){
		
		String url = "https://alpha-api.app.net/stream/0/users/me/avatar" ;
		
		HttpPost post = new HttpPost(url);
		post.setHeader("Authorization", "Bearer " + getAccessToken());
		
		MultipartEntity multiPart = new MultipartEntity() ;
		multiPart.addPart("avatar", new AvatarUploadPart(this, is, contentType, filename, length)) ;
		
		post.setEntity(multiPart);

		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpResponse resp;
		try {
			resp = httpClient.execute(post);
			String json = EntityUtils.toString(resp.getEntity(),
					"UTF-8");

			return new AppNetResponse(json).getUser() ;
		} catch (ClientProtocolException e) {
			throw rethrowUnchecked(e);
		} catch (IOException e) {
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * Same flow as updateAvatar, but the part is named "cover" and is built as a CoverUploadPart.
	 */
	public AppNetUser updateCover(InputStream is, String contentType, String filename, long length){
		
		String url = "https://alpha-api.app.net/stream/0/users/me/cover" ;
		
		HttpPost post = new HttpPost(url);
		post.setHeader("Authorization", "Bearer " + getAccessToken());
		
		MultipartEntity multiPart = new MultipartEntity() ;
		multiPart.addPart("cover", new CoverUploadPart(this, is, contentType, filename, length)) ;
		
		post.setEntity(multiPart);

		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpResponse resp;
		try {
			resp = httpClient.execute(post);
			String json = EntityUtils.toString(resp.getEntity(),
					"UTF-8");

			return new AppNetResponse(json).getUser() ;
		} catch (ClientProtocolException e) {
			throw rethrowUnchecked(e);
		} catch (IOException e) {
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * Sends a multipart body with the file under "content" and a fixed "type" string part. It logs
	 * the content type, the filename and the raw reply under the tag "ANP". getUploadedFile throws
	 * unchecked AppNetException for a non-2xx reply.
	 */
	public AppNetFile uploadFile(InputStream is, String contentType, String filename, long length) {

		String url = "https://alpha-api.app.net/stream/0/files";
		HttpPost post = new HttpPost(url);
		post.setHeader("Authorization", "Bearer " + getAccessToken());

		MultipartEntity multiPart = new MultipartEntity();
		Log.v("ANP", "contentType="+contentType) ;
		Log.v("ANP", "filename="+filename) ;
		multiPart.addPart("content", new FileUploadPart(this, is, contentType, filename, length));
		
		StringBody type;
		try {
			type = new StringBody("com.hamoooooon.post.image") ;
		} catch (java.io.UnsupportedEncodingException e) {
			throw rethrowUnchecked(e);
		}
		
		multiPart.addPart("type", type) ;
		post.setEntity(multiPart);

		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpResponse resp;
		try {
			resp = httpClient.execute(post);
			String enti = EntityUtils.toString(resp.getEntity(), "UTF-8");
			Log.v("ANP", "enti="+enti);
			return new AppNetResponse(enti).getUploadedFile();
		} catch (ClientProtocolException e) {
			throw rethrowUnchecked(e);
		} catch (IOException e) {
			throw rethrowUnchecked(e);
		}
	} 
	
	/**
	 * Does not check the status code itself; callers get the wrapped reply and their
	 * AppNetResponse getter does the check. A body that is not a JSON object makes the
	 * AppNetResponse constructor throw.
	 */
	public AppNetResponse putJson(String url, String json) {

		AppNetResponse ret = null;
		HttpPut put = new HttpPut(url);
		put.setHeader("Authorization", "Bearer " + getAccessToken());
		put.setHeader("Content-Type", "application/json");

		try {
			StringEntity entity = new StringEntity(json, "UTF-8");
			put.setEntity(entity);

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse resp;

			resp = httpClient.execute(put);
			String content = EntityUtils.toString(resp.getEntity(), "UTF-8");
			ret = new AppNetResponse(content);
		} catch (ClientProtocolException e) {
			throw rethrowUnchecked(e);
		} catch (IOException e) {
			throw rethrowUnchecked(e);
		}

		return ret;
	}

	/**
	 * Sends no query parameters, only the form body with the token.
	 */
	public AppNetResponse postForm(String url, List<NameValuePair> params) {

		return postFormWithParams(url, params, null);
	}
	
	/**
	 * Joins param_addendum into the URL as unencoded key=value pairs separated by '&', so values
	 * must already be URL-safe. Example: {include_annotations=1} turns url into
	 * url?include_annotations=1. The params list passed in is modified by adding access_token, so
	 * reusing one list for two calls sends the token twice.
	 */
	public AppNetResponse postFormWithParams(String url, List<NameValuePair> params, Map<String, String> param_addendum) {

		AppNetResponse ret = null;

		StringBuilder sb = new StringBuilder(url);

		if (param_addendum != null && param_addendum.size() > 0) {
			sb.append("?");
			for (Map.Entry<String, String> ent : param_addendum.entrySet()) {
				sb.append(ent.getKey());
				sb.append("=");
				sb.append(ent.getValue());
				sb.append("&");
			}
			String uri_str = sb.toString();
			// Drops the trailing '&' left by the loop.
			url = uri_str.substring(0, uri_str.length() - 1);

		} else {
			url = sb.toString();
		}

		HttpPost post = new HttpPost(url);

		if (getAccessToken() != null) {
			params.add(new BasicNameValuePair("access_token", getAccessToken()));
		}

		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse resp;

			resp = httpClient.execute(post);
			String json = EntityUtils.toString(resp.getEntity(), "UTF-8");
			ret = new AppNetResponse(json);
		} catch (ClientProtocolException e) {
			throw rethrowUnchecked(e);
		} catch (IOException e) {
			throw rethrowUnchecked(e);
		}

		return ret;
	}
	
	public AppNetResponse get(String url, Map<String, String> param) {
		return request(url, param, false) ;
	}
	
	/**
	 * Adds access_token to the caller's map in place, then joins every entry into the query
	 * string, unencoded and in HashMap iteration order. Example: {include_annotations=1} with
	 * token t gives url?include_annotations=1&access_token=t, with the pair order not fixed.
	 * isDelete picks HttpDelete over HttpGet.
	 */
	public AppNetResponse request(String url, Map<String, String> param, boolean isDelete) {

		AppNetResponse ret = null;
		if(param == null)
			param = new HashMap<String, String>() ;
		
		if (getAccessToken() != null) {
			param.put("access_token", getAccessToken());
		}
		StringBuilder sb = new StringBuilder(url);

		// After the lines above param is never null, so only an empty map with no token takes the
		// else branch.
		if (param != null && param.size() > 0) {
			sb.append("?");
			for (Map.Entry<String, String> ent : param.entrySet()) {
				sb.append(ent.getKey());
				sb.append("=");
				sb.append(ent.getValue());
				sb.append("&");
			}
			String uri_str = sb.toString();
			url = uri_str.substring(0, uri_str.length() - 1);

		} else {
			url = sb.toString();
		}

		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpUriRequest req = null;
		if (isDelete)
			req = new HttpDelete(url);
		else
			req = new HttpGet(url);

		try {
			HttpResponse resp = httpClient.execute(req);
			String json = EntityUtils.toString(resp.getEntity(), "UTF-8");
			ret = new AppNetResponse(json);
		} catch (ClientProtocolException e) {
			throw rethrowUnchecked(e);
		} catch (IOException e) {
			throw rethrowUnchecked(e);
		} finally {
			// Runs after the body has been read into a string; of the request methods here, only
			// this one shuts down its connection manager.
			httpClient.getConnectionManager().shutdown();
		}

		return ret;
	}

	// Rethrows any throwable as it is, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// Never returns normally; the RuntimeException return type only lets callers write throw
		// rethrowUnchecked(e) so the compiler treats that path as ending.
		throw (T) thrown;
	}
}
