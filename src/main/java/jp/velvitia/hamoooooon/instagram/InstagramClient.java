/*
 * Wraps Instagram's v1 REST endpoints for one access token and turns JSON replies into app model
 * objects. Every request goes through one of three transport helpers: doGet and doDelete append
 * the parameters and the token to the URL, while postJson sends a form body that callers fill with
 * the token themselves. Each helper parses the reply, treats a meta.code of 400 or more as failure
 * and turns any failure into InstagramException. The paging reads share the nextCursor field,
 * which the caller reads through getNextCursor after the call returns, so interleaved paging calls
 * on one instance overwrite each other's cursor.
 */
package jp.velvitia.hamoooooon.instagram;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.InstagramAccount;
import jp.velvitia.hamoooooon.SocialAccount;
import jp.velvitia.hamoooooon.PostItem;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class InstagramClient {
    /**
     * Added to every GET and DELETE query by getJson and deleteJson, and put into form bodies by
     * the POST methods; when null, getJson and deleteJson send no access_token parameter.
     */
    String accessToken = null;
    /**
     * Cursor left by the last getTagMedia, getFollows, getMediaLikes or getFollowedBy call; null
     * means that reply reported no further page.
     */
    String nextCursor = null;
    
    public InstagramClient(String accessToken) {
        this.accessToken = accessToken;
    }
    
    /**
     * Instance form of doGet that supplies this client's token; a null params map is allowed and
     * replaced by an empty one.
     */
    public JSONObject getJson(String baseUrl, Map<String,String> params){
        return doGet( baseUrl, params, accessToken );
    }

    /**
     * Instance form of doDelete with this client's token; the passed map gains the access_token
     * entry.
     */
    public JSONObject deleteJson(String baseUrl, Map<String,String> params){
        return doDelete( baseUrl, params, accessToken );
    }
    
    /**
     * Posts the entity, or a bodiless request when it is null, and returns the parsed reply;
     * unlike the GET and DELETE paths it adds no token, so callers put access_token in the entity
     * themselves.
     */
    public JSONObject postJson(String baseUrl, HttpEntity HttpEntity){
        try{
            HttpPost req = new HttpPost( baseUrl );
            if( HttpEntity != null ) {
                req.setEntity( HttpEntity );
            }
            DefaultHttpClient httpClient = new DefaultHttpClient();
            String jsonString;
            try {
                jsonString = EntityUtils.toString( httpClient.execute(req).getEntity(), "UTF-8");
            } finally {
                // Shutting down in finally releases the connection whether execute or reading the
                // body failed; a new client is built for each request, so nothing is pooled
                // between calls.
                httpClient.getConnectionManager().shutdown();
            }
            JSONObject jsonObject = new JSONObject( jsonString );
            // Only replies carrying a meta object are checked, and a reply without one is returned
            // as is. Example: meta.code 400 or 500 throws here, while 200 or 399 passes.
            if(jsonObject.has("meta") == true) {
                JSONObject meta = jsonObject.getJSONObject("meta");
                int code = meta.getInt("code");
                if( !(code < 400) ) {
                    Log.v( "Instagram", "code=" + code  + " meta=" + meta.toString() );
                    throw new jp.velvitia.hamoooooon.instagram.InstagramException();
                }
            }
            return jsonObject;
        }catch(Exception e){
            e.printStackTrace();
            // The InstagramException thrown above also lands in this catch, so every failure,
            // whether I/O, JSON parsing or an error code, leaves as a fresh InstagramException;
            // the cause is only printed.
            throw sneakyThrow( new InstagramException() );
        }
    }

    /**
     * Builds the query URL, runs a GET and returns the parsed JSON, failing with
     * InstagramException on transport, parse or meta.code errors. The caller's map is modified: it
     * gains an access_token entry whenever a token is given.
     */
    public static JSONObject doGet(String baseUrl, Map<String,String> params, String accessToken){
        try{
            if(params == null) params = new HashMap<String,String>();
            if( accessToken != null ) {
                params.put("access_token", accessToken);
            }
            // Example: base .../media/42/comments with {access_token=abc} becomes
            // .../media/42/comments?access_token=abc& and the trailing & is cut below. Keys and
            // values are appended as passed in, so callers supply text ready for a query string,
            // and HashMap iteration decides the parameter order.
            final StringBuilder sparam = new StringBuilder(baseUrl);
            if (params != null && params.size() > 0) {
                sparam.append("?");
                for (final Map.Entry<String, String> e : params.entrySet()) {
                    sparam.append(e.getKey()).append("=")
                            .append(e.getValue()).append("&");
                }
                final String data = sparam.toString();
                baseUrl = data.substring(0, data.length() - 1);
            } else {
                baseUrl = sparam.toString();
            }
            HttpGet req = new HttpGet( baseUrl );
            DefaultHttpClient httpClient = new DefaultHttpClient();
            String jsonString;
            try {
                jsonString = EntityUtils.toString( httpClient.execute(req).getEntity(), "UTF-8");
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            JSONObject jsonObject = new JSONObject( jsonString );
            if(jsonObject.has("meta") == true) {
                JSONObject meta = jsonObject.getJSONObject("meta");
                int code = meta.getInt("code");
                if( !(code < 400) ) {
                    throw new jp.velvitia.hamoooooon.instagram.InstagramException();
                }
            }
            return jsonObject;
        }catch(Exception e){
            e.printStackTrace();
            throw sneakyThrow( new InstagramException() );
        }
    }
    /**
     * Same URL building, meta.code check, caller-map change and error conversion as doGet, but
     * sends DELETE.
     */
    public static JSONObject doDelete(String baseUrl, Map<String,String> params, String accessToken){
        try{
            if(params == null) params = new HashMap<String,String>();
            if( accessToken != null ) {
                params.put("access_token", accessToken);
            }
            final StringBuilder sparam = new StringBuilder(baseUrl);
            if (params != null && params.size() > 0) {
                sparam.append("?");
                for (final Map.Entry<String, String> e : params.entrySet()) {
                    sparam.append(e.getKey()).append("=")
                            .append(e.getValue()).append("&");
                }
                final String data = sparam.toString();
                baseUrl = data.substring(0, data.length() - 1);
            } else {
                baseUrl = sparam.toString();
            }
            HttpDelete req = new HttpDelete( baseUrl );
            DefaultHttpClient httpClient = new DefaultHttpClient();
            String jsonString;
            try {
                jsonString = EntityUtils.toString( httpClient.execute(req).getEntity(), "UTF-8");
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            JSONObject jsonObject = new JSONObject( jsonString );
            if(jsonObject.has("meta") == true) {
                JSONObject meta = jsonObject.getJSONObject("meta");
                int code = meta.getInt("code");
                if( !(code < 400) ) {
                    throw new jp.velvitia.hamoooooon.instagram.InstagramException();
                }
            }
            return jsonObject;
        }catch(Exception e){
            e.printStackTrace();
            throw sneakyThrow( new InstagramException() );
        }
    }
    
    /**
     * Sends the comment as a UTF-8 form body that includes the token, since postJson adds none; an
     * encoding failure is rethrown without being declared.
     */
    public void commentOnMedia( String mediaId, String text ){
        String baseUrl = "https://api.instagram.com/v1/media/" + mediaId + "/comments";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("access_token", accessToken ));
        nameValuePairs.add(new BasicNameValuePair("text", text));
        try {
            postJson( baseUrl, new UrlEncodedFormEntity( nameValuePairs, HTTP.UTF_8 ));
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow( e );
        }
    }

    /**
     * The token reaches the server as a query parameter, because deleteJson adds it to this fresh
     * map.
     */
    public void deleteComment( String mediaId, String commentId ){
        String baseUrl = "https://api.instagram.com/v1/media/" + mediaId + "/comments/" + commentId;
        deleteJson( baseUrl, new HashMap<String,String>() );
    }

    /**
     * Same form-body pattern as commentOnMedia, with the token as the only field.
     */
    public void likeMedia( String mediaId ){
        String baseUrl = "https://api.instagram.com/v1/media/" + mediaId + "/likes";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("access_token", accessToken ));
        try {
            postJson(baseUrl, new UrlEncodedFormEntity( nameValuePairs, HTTP.UTF_8 ) );
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow( e );
        }
    }

    /**
     * Removes the like with DELETE on the same likes path that likeMedia posts to.
     */
    public void unlikeMedia( String mediaId ){
        String baseUrl = "https://api.instagram.com/v1/media/" + mediaId + "/likes";
        deleteJson( baseUrl, new HashMap<String,String>() );
    }

    /**
     * The action string is passed through unchanged as a form field next to the token.
     */
    public void updateRelationship( String userId, String action ){
        String baseUrl = "https://api.instagram.com/v1/users/" + userId + "/relationship";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("access_token", accessToken ));
        nameValuePairs.add(new BasicNameValuePair("action", action));
        try {
            postJson(baseUrl, new UrlEncodedFormEntity( nameValuePairs, HTTP.UTF_8 ) );
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow( e );
        }
    }

    /**
     * Get the Oembed information for a URL.
     * http://api.instagram.com/oembed
     */
    public static MediaRef getOembed(String url) {
        // Runs with a null token, so no access_token is added to the query; any failure, in the
        // request or in building the MediaRef, is printed and yields null instead of an exception.
        MediaRef note = null;
        try {
            Map<String,String> params = new HashMap<String,String>();
            params.put( "url", url );
            JSONObject json = doGet( "http://api.instagram.com/oembed", params, null );    
            note = new MediaRef( json );
        } catch (Exception e ) {
            e.printStackTrace();
        }
        return note;
    }
    /**
     * Returns the data object as a User, or null when the reply has no data or an exception
     * occurs; failures are printed, not thrown.
     */
    public User getUser( String userId ) {
        String baseUrl = "https://api.instagram.com/v1/users/" + userId + "/";
        try{
            JSONObject json = getJson( baseUrl, null );    
            if( json.has("data")  == true) {
                return new User( json.getJSONObject("data") );
            }
        } catch (Exception e ) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches one page of a user's recent media; count, minId and maxId are each sent only when
     * non-null, so passing all nulls sends only the token. nextCursor is not touched.
     */
    public List<PostItem> getUserMedia( String userId, Integer	count, String minId, String maxId  )
            throws jp.velvitia.hamoooooon.instagram.InstagramException {
        String baseUrl = "https://api.instagram.com/v1/users/" + userId + "/media/recent/";
        try {
            Map<String,String> map = new HashMap<String,String>();
            if( count != null ) {
                map.put( "count", "" + count );
            }
            if( minId != null ) {
                map.put( "min_id", "" + minId );
            }
            if( maxId != null ) {
                map.put( "max_id", "" + maxId );
            }

            JSONObject json = getJson( baseUrl, map );
            // A reply without data counts as failure; the exception thrown in this branch is
            // caught below and replaced by a new one.
            if(json.has("data")  == true) {
                List<PostItem> tweets = new ArrayList<PostItem>();
                JSONArray jsonArray = json.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Items keep the array order of the reply, each built by PostItem.fromJson.
                    tweets.add( PostItem.fromJson( jsonArray.getJSONObject(i) ));
                }
                return tweets;
            } else {
                throw new jp.velvitia.hamoooooon.instagram.InstagramException();
            }
        } catch( Exception e ) {
            e.printStackTrace();
            throw new jp.velvitia.hamoooooon.instagram.InstagramException();
        }
    }
    
    /**
     * Reads a media's comments; each entry is built with fromJsonWithLabel, which also receives
     * mediaId.
     */
    public List<PostItem> getMediaComments( String mediaId ) throws jp.velvitia.hamoooooon.instagram.InstagramException  {
        String baseUrl = "https://api.instagram.com/v1/media/" + mediaId + "/comments";
        try {
            JSONObject json = getJson( baseUrl, new HashMap<String,String>() );
            if( json.has("data")  == true) {
                List<PostItem> tweets = new ArrayList<PostItem>();
                JSONArray jsonArray = json.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    PostItem t = PostItem.fromJsonWithLabel( jsonArray.getJSONObject(i), mediaId );
                    tweets.add( t );
                }
                return tweets;
            } else {
                throw new jp.velvitia.hamoooooon.instagram.InstagramException();
            }
        } catch( Exception e ) {
            e.printStackTrace();
            throw new jp.velvitia.hamoooooon.instagram.InstagramException();
        }
    }

    /**
     * Returns the single data object as a PostItem; a missing data field or any request failure
     * raises InstagramException.
     */
    public PostItem getMedia( String mediaId ) throws jp.velvitia.hamoooooon.instagram.InstagramException  {
        String baseUrl = "https://api.instagram.com/v1/media/" + mediaId;
        try {
            JSONObject json = getJson( baseUrl, new HashMap<String,String>() );
            if( json.has("data")  == true) {
                PostItem tweet = PostItem.fromJson( json.getJSONObject("data") );
                return tweet;
            } else {
                throw new jp.velvitia.hamoooooon.instagram.InstagramException();
            }
        } catch( Exception e ) {
            e.printStackTrace();
            throw new jp.velvitia.hamoooooon.instagram.InstagramException();
        }
    }
    
    /**
     * Pages tag media by max_tag_id; the next page id from the reply's pagination is left in
     * nextCursor for getNextCursor.
     */
    public List<PostItem> getTagMedia( String tagName, String maxTagId )
            throws jp.velvitia.hamoooooon.instagram.InstagramException {
        String baseUrl = "https://api.instagram.com/v1/tags/" + tagName + "/media/recent";
        try {
            Map<String,String> params = new HashMap<String,String>();
            if( maxTagId != null ) {
                params.put( "max_tag_id", maxTagId );
            }
            JSONObject json = getJson( baseUrl, params );
            // Cleared only after the request succeeds, so a failed request keeps the previous
            // cursor, whereas the follow and like listings clear it before requesting. Example:
            // pagination {max_tag_id: "abc"} leaves "abc" for the next call, and a reply without
            // that field leaves null.
            setNextCursor( null );
            if( json.has("pagination")  == true) {
                JSONObject pagination = json.getJSONObject("pagination");
                if( pagination.has( "max_tag_id" ) == true ) {
                    setNextCursor( pagination.getString("max_tag_id") );
                }
            }
            if( json.has("data")  == true) {
                List<PostItem> result = new ArrayList<PostItem>();
                JSONArray jsonArray = json.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    PostItem t = PostItem.fromJson( jsonArray.getJSONObject(i) );
                    result.add( t );
                }
                return result;
            } else {
                throw new jp.velvitia.hamoooooon.instagram.InstagramException();
            }
        } catch( Exception e ) {
            e.printStackTrace();
            throw new jp.velvitia.hamoooooon.instagram.InstagramException();
        }
    }
    
    public void setNextCursor( String nextCursor ) {
        this.nextCursor  = nextCursor;
    }

    /**
     * Read right after a paging call; the value belongs to whichever paging call ran last on this
     * instance.
     */
    public String getNextCursor()  {
        return nextCursor;
    }
    
    /**
     * Lists the accounts a user follows; pass the previous getNextCursor value to continue, or
     * null for the first page.
     */
    public List<SocialAccount> getFollows( 
    		String userId,
            String cursor  )
            		throws jp.velvitia.hamoooooon.instagram.InstagramException {
        String baseUrl = "https://api.instagram.com/v1/users/" + userId + "/follows";
        try {
            Map<String,String> map = new HashMap<String,String>();
            if( cursor != null ) {
                map.put( "cursor", "" + cursor );
            }

            // Cleared before the request, so if the request fails the cursor is null rather than
            // left from an earlier page.
            setNextCursor( null );
            JSONObject json = getJson( baseUrl, map );
            if( json.has("pagination")  == true) {
                JSONObject pagination = json.getJSONObject("pagination");
                if( pagination.has( "next_cursor" ) == true ) {
                    setNextCursor( pagination.getString("next_cursor") );
                }
            }
            if(json.has("data")  == true) {
                List<SocialAccount> accounts = new ArrayList<SocialAccount>();
                JSONArray jsonArray = json.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    // Each entry becomes a User and then an InstagramAccount, returned in a list
                    // typed as SocialAccount.
                    User user = new User( data );
                    InstagramAccount ia = new InstagramAccount( user );
                    accounts.add( ia );
                }
                return accounts;
            } else {
                throw new jp.velvitia.hamoooooon.instagram.InstagramException();
            }
        } catch( Exception e ) {
            e.printStackTrace();
            throw new jp.velvitia.hamoooooon.instagram.InstagramException();
        }
    }
    
    
    /**
     * Same cursor handling and account wrapping as getFollows, for the users who liked one media
     * item.
     */
    public List<SocialAccount> getMediaLikes( 
            String mediaId,
            String cursor  )
                throws jp.velvitia.hamoooooon.instagram.InstagramException {
        String baseUrl = "https://api.instagram.com/v1/media/" + mediaId + "/likes";
        try {
            Map<String,String> map = new HashMap<String,String>();
            if( cursor != null ) {
                map.put( "cursor", "" + cursor );
            }

            setNextCursor( null );
            JSONObject json = getJson( baseUrl, map );
            if( json.has("pagination")  == true) {
                JSONObject pagination = json.getJSONObject("pagination");
                if( pagination.has( "next_cursor" ) == true ) {
                    setNextCursor( pagination.getString("next_cursor") );
                }
            }
            if(json.has("data")  == true) {
                List<SocialAccount> accounts = new ArrayList<SocialAccount>();
                JSONArray jsonArray = json.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    User user = new User( data );
                    InstagramAccount ia = new InstagramAccount( user );
                    accounts.add( ia );
                }
                return accounts;
            } else {
                throw new jp.velvitia.hamoooooon.instagram.InstagramException();
            }
        } catch( Exception e ) {
            e.printStackTrace();
            throw new jp.velvitia.hamoooooon.instagram.InstagramException();
        }
    }

    /**
     * Same cursor handling and account wrapping as getFollows, for the user's followers.
     */
    public List<SocialAccount> getFollowedBy( 
            String userId,
            String cursor  )
                throws jp.velvitia.hamoooooon.instagram.InstagramException {
        String baseUrl = "https://api.instagram.com/v1/users/" + userId + "/followed-by";
        try {
            Map<String,String> map = new HashMap<String,String>();
            if( cursor != null ) {
                map.put( "cursor", "" + cursor );
            }

            setNextCursor( null );
            JSONObject json = getJson( baseUrl, map );
            if( json.has("pagination")  == true) {
                JSONObject pagination = json.getJSONObject("pagination");
                if( pagination.has( "next_cursor" ) == true ) {
                    setNextCursor( pagination.getString("next_cursor") );
                }
            }
            if(json.has("data")  == true) {
                List<SocialAccount> accounts = new ArrayList<SocialAccount>();
                JSONArray jsonArray = json.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    User user = new User( data );
                    InstagramAccount ia = new InstagramAccount( user );
                    accounts.add( ia );
                }
                return accounts;
            } else {
                throw new jp.velvitia.hamoooooon.instagram.InstagramException();
            }
        } catch( Exception e ) {
            e.printStackTrace();
            throw new jp.velvitia.hamoooooon.instagram.InstagramException();
        }
    }

    
    /**
     * Reads the signed-in user's feed through the self path with optional count, min_id and
     * max_id; like getUserMedia it leaves nextCursor untouched, so the caller pages with item ids.
     */
    public List<PostItem> getFeed( Integer count, String minId, String maxId  )
            throws jp.velvitia.hamoooooon.instagram.InstagramException {
        String baseUrl = "https://api.instagram.com/v1/users/self/feed";
        try {
            Map<String,String> map = new HashMap<String,String>();
            if( count != null ) {
                map.put( "count", "" + count );
            }
            if( minId != null ) {
                map.put( "min_id", "" + minId );
            }
            if( maxId != null ) {
                map.put( "max_id", "" + maxId );
            }

            JSONObject json = getJson( baseUrl, map );
            if(json.has("data")  == true) {
                List<PostItem> tweets = new ArrayList<PostItem>();
                JSONArray jsonArray = json.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    PostItem t = PostItem.fromJson( jsonArray.getJSONObject(i) );
                    tweets.add( t );
                }
                return tweets;
            } else {
                throw new jp.velvitia.hamoooooon.instagram.InstagramException();
            }
        } catch( Exception e ) {
            e.printStackTrace();
            throw new jp.velvitia.hamoooooon.instagram.InstagramException();

        }
    }

    /**
     * Pages liked media by a max_like_id supplied by the caller; this method neither reads nor
     * sets nextCursor.
     */
    public List<PostItem> getLikedMedia( Integer count, String maxLikeId ) 
    		throws jp.velvitia.hamoooooon.instagram.InstagramException {
        String baseUrl = "https://api.instagram.com/v1/users/self/media/liked";
        try {
            Map<String,String> map = new HashMap<String,String>();
            if( count != null ) {
                map.put( "count", "" + count );
            }
            if( maxLikeId != null ) {
                map.put( "max_like_id", "" + maxLikeId );
            }

            JSONObject json = getJson( baseUrl, map );
            if(json.has("data")  == true) {
                List<PostItem> tweets = new ArrayList<PostItem>();
                JSONArray jsonArray = json.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    PostItem t = PostItem.fromJson( jsonArray.getJSONObject(i) );
                    tweets.add( t );
                }
                return tweets;
            } else {
                throw new jp.velvitia.hamoooooon.instagram.InstagramException();
            }
        } catch( Exception e ) {
            e.printStackTrace();
            throw new jp.velvitia.hamoooooon.instagram.InstagramException();

        }
    }


    public List<PostItem> getPopularMedia()
    		throws jp.velvitia.hamoooooon.instagram.InstagramException {
        String baseUrl = "https://api.instagram.com/v1/media/popular";
        try {
            Map<String,String> map = new HashMap<String,String>();
            
            // The empty map still receives the token inside doGet, so the request is
            // authenticated.
            JSONObject json = getJson( baseUrl, map );
            if(json.has("data")  == true) {
                List<PostItem> tweets = new ArrayList<PostItem>();
                JSONArray jsonArray = json.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    PostItem t = PostItem.fromJson( jsonArray.getJSONObject(i) );
                    tweets.add( t );
                }
                return tweets;
            } else {
                throw new jp.velvitia.hamoooooon.instagram.InstagramException();
            }
        } catch( Exception e ) {
            e.printStackTrace();
            throw new jp.velvitia.hamoooooon.instagram.InstagramException();

        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
        // The unchecked cast lets any Throwable pass as T, which Java infers as an unchecked type
        // at the call sites; the method never returns, and callers write throw sneakyThrow(...) so
        // the compiler sees that path end.
        throw (T) thrown;
    }
}
