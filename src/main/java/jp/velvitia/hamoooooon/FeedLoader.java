/*
 * Loads one page of posts from one of several services on a background thread and hands the
 * resulting PostItem list to a FeedResultListener. Callers configure the loader first through its
 * setters and the string params map, then execute it with a request name as the first argument.
 * onPreExecute reads the page size, doInBackground runs loadPosts, which picks a branch by that
 * name, and onPostExecute passes the list to deliverResult. Branches record paging state
 * (nextPage, pageToken, pageOffset, total, nextCursor) and failure flags (rateLimited,
 * authExpired), which callers read once the result arrives. Several branches start worker threads
 * that all append to one shared list, join them, and then sort it.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.googlecode.flickrjandroid.photos.Photo;
import com.googlecode.flickrjandroid.photos.PhotosInterface;
import com.googlecode.flickrjandroid.photos.SearchParameters;
import com.evernote.client.oauth.android.EvernoteSession;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.feedly.StreamOptions;
import jp.velvitia.hamoooooon.gplus.ActivityQuery;
import jp.velvitia.hamoooooon.gplus.PlusApi;
import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.facebook.FacebookUtil;
import jp.velvitia.hamoooooon.facebook.PostQuery;
import jp.velvitia.hamoooooon.gsonmodel.AppNetFile;
import jp.velvitia.hamoooooon.gsonmodel.AppNetFileList;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPaging;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;
import jp.velvitia.hamoooooon.gsonmodel.AppNetStream;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyEntry;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyStreamContentResult;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyStreamSearchResult;
import jp.velvitia.hamoooooon.gsonmodel.GPFeed;
import jp.velvitia.hamoooooon.gsonmodel.GPFeedList;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.gsonmodel.TumblrUrl;
import jp.velvitia.hamoooooon.instagram.InstagramClient;
import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.tumblr.TumblrClient;
import jp.velvitia.hamoooooon.tumblr.TumblrResponse;
import jp.velvitia.hamoooooon.feedly.FeedlyPrefs;

import org.json.JSONObject;

/**
 * The String arguments carry the request name in the first element and request-specific values
 * such as ids, tags or a JSON query after it. The result is a list of PostItem, or null when the
 * request fails or matches no branch.
 */
public class FeedLoader extends AsyncTask<String, Object, List<PostItem>> {
	
	public boolean enabled = true;
	
	/**
	 * Holds the request name, so the generic failure notification in loadPosts can say which
	 * request failed.
	 */
	private String requestType;
	/**
	 * Receives the loaded list, or null, from deliverResult on the UI thread.
	 */
	FeedResultListener listener;
	
	/**
	 * Passed to PostItem.prefetchImages for every post that sortPosts handles.
	 */
	boolean includeAll = false;
	/**
	 * Read only by the getHomeTimelineMulti branch, which loops over it. It must be set before
	 * that request runs.
	 */
	List<PostAccount> accounts = null;
    int count = 0;
    int position = -1;
    /**
     * Set by the Facebook branches when the caught FacebookError reports an invalid token, not
     * only on rate limits. Callers read it through isRateLimited.
     */
    boolean rateLimited = false;
    /**
     * Filled through putIdString, keyed by the account user number.
     */
    public Map<Integer,String> idToStringMap = new HashMap<Integer,String>();
    /**
     * Keyed by account user number. In getHomeTimelineMulti an offset feed's limit is divided by
     * 20 to decide how many page tasks to start.
     */
    public Map<Integer,Integer> perAccountLimits = new HashMap<Integer,Integer>();
    /**
     * Request options as strings. Each branch of loadPosts reads its own keys, such as Limit,
     * Offset, Page or Query. A missing key usually means the service default, or null, is used.
     */
    Map<String,String> params = new HashMap<String,String>();
    
    /**
     * Evernote tag guids. When set, findNotes only matches notes carrying these tags.
     */
    ArrayList<String> guidFilter;
    /**
     * Written by the Evernote branch with the summed per-notebook note count, so after that
     * request it holds a total rather than a page offset.
     */
    int pageOffset = 0;
    private int startOffset = 0;
    private int minPosition = -1;
    private int pageSize = 100;
    
    Object lock= new Object();
    private Handler handler = null;
    
    /**
     * Written only by tumblr_user_likes, with the liked-post count reported by the service.
     */
    int total = 0;
    FeedlyAccount feedlyAccount = null;
	/**
	 * Holds the Feedly continuation from the last entry-list load. The caller passes it back
	 * through setSearchContinuation to fetch the next page.
	 */
	String pageToken;
	StreamOptions streamOptions;
	/**
	 * When non-null, the Feedly entry-list request uses the search API with this continuation
	 * instead of the plain stream call.
	 */
	String searchContinuation;
	/**
	 * Cursor of the last comment loaded by FacebookComment, or null when that page came back
	 * empty.
	 */
	String nextCursor;
    /**
     * Set only when Evernote raises EDAMUserException with AUTH_EXPIRED, so callers can tell an
     * expired login from other failures.
     */
    boolean authExpired = false;
    Exception error = null;
    
    Context context;
    
	/**
	 * Keeps the application context rather than the one passed in, so the task does not hold an
	 * Activity for its lifetime. deliverResult clears it afterwards.
	 */
	public FeedLoader(Context context, FeedResultListener listener) {
		super();
		this.context = context.getApplicationContext();
		this.listener = listener;
	}
	
	/**
	 * Runs on the AsyncTask worker thread. Any network call in loadPosts therefore stays off the
	 * UI thread.
	 */
	@Override
	protected List<PostItem> doInBackground(String... args) {
		return loadPosts(args);
	}
	
	@Override
	protected void onPostExecute(List<PostItem> result) {
		// Runs on the UI thread with whatever loadPosts returned, including null.
		deliverResult(result);
	}
	
	public void setIncludeAll(boolean flag) {
		includeAll = flag;
	}
	
	public void setAccounts(List<PostAccount> accounts) {
		this.accounts = accounts;
	}
	
	public int getCount() {
		return count;
	}
	
	@Override
	protected void onPreExecute() {
        // Read on the UI thread before doInBackground starts, from the app's preferred timeline
        // fetch count.
        pageSize = AppHelper.getTlGetNumber(context);
        
	}
	
	public boolean isRateLimited() {
		return rateLimited;
	}
	
	public void putIdString(Integer userId, String str) {
		idToStringMap.put(userId, str);
	}
	
	public void putIdLimit(Integer userId, Integer num) {
		perAccountLimits.put(userId, num);
	}
	
	public void putParam(String key, String val) {
		params.put(key, val);
	}
	
	public String getParam(String key) {
		return params.get(key);
	}
	
	public void setPageOffset(int num) {
		pageOffset = num;
	}
	
	public int getPageOffset() {
		return pageOffset;
	}
	
    public int getTotal() {
    	return total;
    }
	
    /**
     * Sorts a copy with FeedItemComparator and prefetches images in that order. The list passed in
     * keeps its own order; only the prefetch sequence follows the comparator.
     */
    void sortPosts(List<PostItem> tweets) {
    	List<PostItem> sortedPosts;
    	sortedPosts = new ArrayList<PostItem>(tweets);
		Collections.sort(sortedPosts, new FeedItemComparator(this));
		for(PostItem t : sortedPosts) {
			t.prefetchImages(includeAll);
		}
    }
    
    
    public void setGuidFilter(ArrayList<String> guidFilter) {
        this.guidFilter = guidFilter;
    }
    
    /**
     * Builds App.net paging from the AppNetCount, AppNetBeforeId and AppNetSinceId params, leaving
     * fields at their defaults when a key is absent. For example, AppNetCount "50" gives count 50.
     * A non-numeric count throws NumberFormatException, which the outer catch in loadPosts turns
     * into a notification and a null result.
     */
    public AppNetPaging buildAppNetPaging() {
    	AppNetPaging paging = new AppNetPaging();
    	if(params.containsKey("AppNetCount")) {
    		String count = params.get("AppNetCount");
    		paging.count = Integer.parseInt(count);
    	}
    	if(params.containsKey("AppNetBeforeId")) {
    		paging.before_id = params.get("AppNetBeforeId");
    	}
    	if(params.containsKey("AppNetSinceId")) {
    		paging.since_id = params.get("AppNetSinceId");
    	}
    	return paging;
    }

	/**
	 * Starts one thread per photo. Each SingleItemFeedTask appends into the shared posts list, and
	 * the method joins every thread before sorting. An interrupted join is printed and the loop
	 * moves on to the next thread, so the list can be returned before that task has finished.
	 */
	List<PostItem> fetchPhotosParallel(com.googlecode.flickrjandroid.photos.PhotoList photos, com.googlecode.flickrjandroid.Flickr session) {
		ArrayList<PostItem> posts = new ArrayList<PostItem>();
		List<Thread> threadList = new ArrayList<Thread>();
		for(int i=0;i<photos.size();i++) {
			Photo photo = photos.get(i);
			Runnable r = new SingleItemFeedTask(this, photo, posts);
			Thread thread = new Thread(r);
			thread.start();
			threadList.add(thread);
		}
		for(Thread t : threadList) {
			try {
				t.join();
			} catch(Exception e) {e.printStackTrace();}
		}
		sortPosts(posts);
		return posts;
	}
    
    public void setFeedlyAccount(FeedlyAccount account) {
    	this.feedlyAccount = account;
    }
    
    public void setPageToken(String token) {
    	this.pageToken = token;
    }
    
    public void setStreamOptions(StreamOptions options) {
    	this.streamOptions = options;
    }
	
	public void setSearchContinuation(String token) {
		this.searchContinuation = token;
	}
    
    
    public String getPageToken() {
    	return pageToken;
    }
    
    /**
     * Chooses a branch by args[0] and returns from inside it. A null args array, or a name that
     * matches no branch, falls through to the final return of null. Exceptions that reach the
     * outer catches are printed: an Evernote auth expiry only sets authExpired, while anything
     * else shows a short "fail" notification naming requestType.
     */
    protected List<PostItem> loadPosts(String...args) {
		try {
			// Default name, used only if args is null, so the failure message still names
			// something.
			requestType = "getFriendsTimeline";
			if(args!=null) {
				
				requestType = args[0];
				
                // Tumblr blog posts for the HostName param, optionally filtered by Type. Limit and
                // Offset are parsed to Integer when present and passed as null otherwise.
                if(args[0].equals("TumblrBlogPosts")) {
                	TumblrClient api = TumblrClient.fromSavedCredentials();
                	String hostName = params.get("HostName");
                	String type = params.get("Type");
                	String limit = params.get("Limit");
                	Integer limitNum = null;
                	if(limit!=null) {
                		limitNum = Integer.valueOf(limit);
                	}
                	String offset = params.get("Offset");
                	Integer offsetNum = null;
                	if(offset!=null) {
                		offsetNum = Integer.valueOf(offset);
                	}
                	
                	// The arguments left null here are not requested for this listing;
                	// tumblr_post_detail uses the last one to fetch a single post.
                	List<PostItem> tweets = api.getBlogPosts(hostName, type, null, offsetNum, limitNum, null);
                	sortPosts(tweets);
                	return tweets;
                } else if(args[0].equals("getUserTimeline")) {
                    // args[1] is a JSON FeedQuery. It supplies the Twitter account, the user named
                    // in query, the paging and an optional filter.
                    String jsonStr = args[1];

                    FeedQuery q = FeedQuery.fromJson(jsonStr);
                    List<twitter4j.Status> statuses = q.getTwitterAccount(context).getUserTimeline(q.query, q.toPaging());
                    // Without a filter, the full statuses list is used as is.
                    List<twitter4j.Status> filtered = statuses;
                    if(q.filter!=null) {
                    	filtered = q.filter.applyFilter(statuses);
                    }
                    
                    List<PostItem> posts = new ArrayList<PostItem>();
                    for(twitter4j.Status item : filtered) {
                    	posts.add(new PostItem(item));
                    }
                    // the next page starts after the last unfiltered status
                    if(statuses!=null && statuses.size() > 0) {
                    	// The id becomes a string; for example, a last status id of 12345 gives
                    	// nextPage "12345".
                    	setNextPage(statuses.get(statuses.size() - 1).getId() + "");
                    }
                    return posts;
                    
                } else if(args[0].equals("GooglePlusActivityListByUser")) {
                	// Google+ activities of UserId, read through the API object of the account
                	// named by GPAccountID. A null pageToken asks for the first page.
                	String accountId = params.get("GPAccountID");
                	PlusApi api = HamoooooonApplication.getInstance().getGplusApi(accountId);
                	String userId = params.get("UserId");
                	String pageToken = params.get("pageToken");
                	String maxResults = params.get("maxResults");
                	
                	ActivityQuery query = new ActivityQuery().setPageToken(pageToken);
                	if(maxResults!=null) {
                		query.setMaxResults(Integer.parseInt(maxResults));
                	}
                	
                	GPFeedList list = api.getActivities(userId, query);
                	
                	List<PostItem> posts = new ArrayList<PostItem>();
                	List<GPFeed> items = list.getItems();
                	if(items!=null) {
	                	for(GPFeed item : items) {
	                		posts.add(new PostItem(item));
	                	}
                	}
                	// Stored even when null, so a response without a next token clears nextPage.
                	setNextPage(list.getNextPageToken());
                	return posts;
                	
                } else if(args[0].equals("GooglePlusActivityListBySearch")) {
                	// Same flow as the by-user branch, but with the Query param sent to the
                	// activity search.
                	String accountId = params.get("GPAccountID");
                	PlusApi api = HamoooooonApplication.getInstance().getGplusApi(accountId);
                	String query = params.get("Query");
                	String pageToken = params.get("pageToken");
                	String maxResults = params.get("maxResults");
                	
                	ActivityQuery actQuery = new ActivityQuery().setPageToken(pageToken);
                	if(maxResults!=null) {
                		actQuery.setMaxResults(Integer.parseInt(maxResults));
                	}
                	
                	GPFeedList list = api.searchActivities(query, actQuery);
                			
                	List<PostItem> posts = new ArrayList<PostItem>();
                	List<GPFeed> items = list.getItems();
                	if(items!=null) {
	                	for(GPFeed item : items) {
	                		posts.add(new PostItem(item));
	                	}
                	}
                	setNextPage(list.getNextPageToken());
                	return posts;
                	
                } else if(args[0].equals("FlickrSearchPhotos")) {
                	// Flickr search combining any of the Query text, UserId and a single Tag.
                	// Criteria left null are not set on the search.
                	com.googlecode.flickrjandroid.Flickr session = HamoooooonApplication.getInstance().createExternalClient();
                	String query = params.get("Query");
                	String id = params.get("UserId");
                	String tags = params.get("Tag");
                	PhotosInterface api = session.getPhotosInterface();
                	SearchParameters privParams = new SearchParameters();
    				if(query!=null) {
    					privParams.setText(query);
    				}
    				if(id!=null) {
    					privParams.setUserId(id);
    				}
    				if(tags!=null) {
    					privParams.setTags(new String[]{tags});
    				}
    				
    				String pageStr = params.get("Page");
    				// Page defaults to 1 when the Page param is missing.
    				Integer page = new Integer(1);
    			    if(pageStr !=null) {
    			    	page = Integer.parseInt(pageStr);
    			    }
    				
    				// Page size is fixed at 20 photos; each photo is then expanded in its own
    				// thread by fetchPhotosParallel.
    				com.googlecode.flickrjandroid.photos.PhotoList photos = api.search(privParams, 20, page.intValue());
    				return fetchPhotosParallel(photos, session);
                } else if(args[0].equals("Feedly.Feed.List")) {
                	// args[1] is an optional JSON array of feeds. When it is present, the list is
                	// parsed locally without contacting Feedly; otherwise the account's
                	// subscriptions are fetched.
                	String jsonStr = args[1];
                	
                	if(jsonStr!=null) {
        	        	// The anonymous type token supplies Gson with the generic List<FeedlyFeed>
        	        	// type, which erasure would otherwise lose.
        	        	Type lt = new FeedlyFeedListType(this).getType();
        	        	List<FeedlyFeed> feeds = new com.google.gson.Gson().fromJson(jsonStr, lt);
        	        	List<PostItem> posts = new ArrayList<PostItem>();
        	        	for(FeedlyFeed item : feeds) {
        	        		posts.add(new PostItem(item));
        	        	}
        	        	return posts;
                	} else {
	                	FeedlyClient api = FeedlyClient.forAccount(feedlyAccount);
	                	List<FeedlyFeed> items = api.getSubscriptions();
	                	List<PostItem> posts = new ArrayList<PostItem>();
	                	for(FeedlyFeed item : items) {
	                		posts.add(new PostItem(item));
	                	}
	                	return posts;
                	}
                } else if(args[0].equals("Feedly.Entry.List")) {
                	// args[1] is passed as the stream argument to both the search and the plain
                	// stream call.
                	String jsonStr = args[1];
                	FeedlyClient api = FeedlyClient.forAccount(feedlyAccount);
                	StreamOptions options = streamOptions;
                	// Falls back to default StreamOptions when none were set, so the client calls
                	// always get an options object.
                	if(options==null) {
                		options = new StreamOptions();
                	}
                	List<PostItem> posts = new ArrayList<PostItem>();
                	// With a continuation set, the search result's continuation replaces
                	// pageToken. A null result leaves pageToken unchanged and returns an empty
                	// list.
                	if(searchContinuation!=null) {
                		FeedlyStreamSearchResult result = api.searchStreamContents(searchContinuation, jsonStr, options);
                		if(result!=null) {
                			setPageToken(result.continuation);
                		}
                		if(result!=null && result.items!=null) {
                			for(FeedlyEntry item : result.items) {
                				posts.add(new PostItem(item));
                			}
                		}
                		
                	} else {
                		FeedlyStreamContentResult result = api.getStreamContents(jsonStr, options);
	                	// Unlike the search branch, this path reads result.continuation and
	                	// result.items without a null check.
	                	setPageToken(result.continuation);
	                	
	                	boolean isAdEnabled = new FeedlyPrefs(context, feedlyAccount).isAdEnabled();
	                	// ad entries are skipped; unread ones are collected for the background task
	                	List<String> unreadIds = new ArrayList<String>();
	                	for(FeedlyEntry item : result.items) {
	                		// When the FeedlyPrefs flag is false every entry is kept; when it is
	                		// true, ad entries are dropped and only their unread ids are
	                		// collected.
	                		if(!isAdEnabled) {
	                			posts.add(new PostItem(item));
	                		} else {
	                			if(!item.isAd()) {
	                				posts.add(new PostItem(item));
	                			} else {
	                				if(item.unread) {
	                					unreadIds.add(item.id);
	                				}
	                			}
	                		}
	                	}
	                	// Started even when unreadIds is empty and never joined, so the posts are
	                	// returned without waiting for this task.
	                	new Thread(new ListCallbackTask(this, unreadIds, api)).start();
                	}
                	return posts;
                } else if(args[0].equals("FlickrGetComments")) {
    				com.googlecode.flickrjandroid.Flickr session = HamoooooonApplication.getInstance().createExternalClient();
    				String photoId = args[1];
    		        
    		        List<com.googlecode.flickrjandroid.photos.comments.Comment> comments = session.getCommentsInterface().getList(photoId, null, null);
    		        List<PostItem> posts = new ArrayList<PostItem>();
    		        
    		        for(com.googlecode.flickrjandroid.photos.comments.Comment comment : comments) {
    		        	posts.add(new PostItem(comment));
    		        }
    		        return posts;
                } else if(args[0].equals("FlickrGetPhotos")) {
                	com.googlecode.flickrjandroid.Flickr session = HamoooooonApplication.getInstance().createExternalClient();
				    String userId = args[1];
				    
				    HashSet<String> extras = new HashSet<String>();
				    String limitStr = params.get("Limit");
					Integer limit = new Integer(20);
					if(limitStr!=null) {
						limit = Integer.parseInt(limitStr);
					}
					String pageStr = params.get("Page");
					Integer page = new Integer(1);
				    if(pageStr !=null) {
				    	page = Integer.parseInt(pageStr);
				    }
				    
				    String faveParam = params.get("Fav");
				    com.googlecode.flickrjandroid.photos.PhotoList photos = null;
				    // Only the exact string "true" in Fav selects the user's favorites; any other
				    // value, or none, loads their public photos.
				    if(faveParam!=null && faveParam.equals("true")) {
				        photos = session.getFavoritesInterface().getList(userId, null, null, limit.intValue(), page.intValue(), extras);
				    } else {
				        photos = session.getPeopleInterface().getPublicPhotos(userId, extras, limit.intValue(), page.intValue());
				    }
				    
				    return fetchPhotosParallel(photos, session);
                } else if(args[0].equals("TumblrQueuedPosts")) {
                	TumblrClient api = TumblrClient.fromSavedCredentials();
                	String hostName = params.get("HostName");
                	String limit = params.get("Limit");
                	Integer limitNum = null;
                	if(limit!=null) {
                		limitNum = Integer.valueOf(limit);
                	}
                	String offset = params.get("Offset");
                	Integer offsetNum = null;
                	if(offset!=null) {
                		offsetNum = Integer.valueOf(offset);
                	}
                	return api.getQueuedPosts(hostName, offsetNum, limitNum);
                } else if(args[0].equals("AppNet.TagPosts")) {
                	String id = args[1];
                	String tag = args[2];
                	
                	AppNetClient client = new AppNetClient(id);
                	AppNetStream stream = client.getTaggedPosts(tag, buildAppNetPaging());
                	List<PostItem> posts = new ArrayList<PostItem>();
                	for(AppNetPost post : stream.postList) {
                		posts.add(new PostItem(post));
                	}
                	return posts;
                } else if(args[0].equals("AppNet.UserPosts")) {
                	String id = args[1];
                	String user = args[2];
                	
                	// Only the presence of these keys matters; their values are ignored.
                	boolean isStar = params.containsKey("isStaredPost");
                	boolean isRepost = params.containsKey("isRepostPost");
                	
                	AppNetClient client = new AppNetClient(id);
                	AppNetStream stream = client.getUserPosts(user, buildAppNetPaging());
                	List<PostItem> posts = new ArrayList<PostItem>();
                	for(AppNetPost post : stream.postList) {
                		// With neither flag, every post is kept. With a flag, a post is kept only
                		// if its matching count is above zero. For example, with only isStaredPost
                		// set, a post with 3 stars is kept and one with 0 stars is dropped even if
                		// it has reposts.
                		if(!isStar && !isRepost) {
                			posts.add(new PostItem(post));
                		} else {
	                		boolean starVisible = false;
	                		boolean repostVisible = false;
	                		if(isStar && post.getNumStars() > 0) {
	                			starVisible = true;
	                		}
	                		if(isRepost && post.getNumReposts() > 0) {
	                			repostVisible = true;
	                		}
	                		if(starVisible || repostVisible) {
	                			posts.add(new PostItem(post));
	                		}
                		}
                	}
                	return posts;
                } else if(args[0].equals("AppNet.ReplyList")) {
                	String id = args[1];
                	String postId = args[2];
                	
                	AppNetClient client = new AppNetClient(id);
                	// Replies use a fresh paging object, so the AppNet params have no effect on
                	// this request.
                	AppNetPaging paging = new AppNetPaging();
                	AppNetStream stream = client.getPostReplies(postId, paging);
                	List<PostItem> posts = new ArrayList<PostItem>();
                	for(AppNetPost post : stream.postList) {
                		posts.add(new PostItem(post));
                	}
                	return posts;
                } else if(args[0].equals("AppNet.StarPosts")) {
                	String id = args[1];
                	String user = args[2];
                	
                	AppNetClient client = new AppNetClient(id);
                	AppNetStream stream = client.getUserStars(user, buildAppNetPaging());
                	List<PostItem> posts = new ArrayList<PostItem>();
                	for(AppNetPost post : stream.postList) {
                		posts.add(new PostItem(post));
                	}
                	return posts;
                } else if(args[0].equals("AppNet.MentionPosts")) {
                	String id = args[1];
                	String user = args[2];
                	
                	AppNetClient client = new AppNetClient(id);
                	AppNetStream stream = client.getMentions(user, buildAppNetPaging());
                	List<PostItem> posts = new ArrayList<PostItem>();
                	for(AppNetPost post : stream.postList) {
                		posts.add(new PostItem(post));
                	}
                	return posts;
                } else if(args[0].equals("AppNet.UnifiedPosts")) {
                	String id = args[1];

                	AppNetClient client = new AppNetClient(id);
                	AppNetStream stream = client.getUnifiedStream(buildAppNetPaging());
                	List<PostItem> posts = new ArrayList<PostItem>();
                	for(AppNetPost post : stream.postList) {
                		posts.add(new PostItem(post));
                	}
                	return posts;
                } else if(args[0].equals("AppNet.ExplorePosts")) {
                	String id = args[1];
                	String streamId = args[2];

                	AppNetClient client = new AppNetClient(id);
                	AppNetStream stream = client.getPagedStream(streamId, buildAppNetPaging());
                	List<PostItem> posts = new ArrayList<PostItem>();
                	for(AppNetPost post : stream.postList) {
                		posts.add(new PostItem(post));
                	}
                	return posts;
                	
                } else if(args[0].equals("AppNet.ExploreMeFiles")) {
                	// Same pattern, but it reads the file list instead of a post stream.
                	String id = args[1];
                	
                	AppNetClient client = new AppNetClient(id);
                	AppNetFileList fileList = client.getFiles(buildAppNetPaging());
                	List<PostItem> posts = new ArrayList<PostItem>();
                	for(AppNetFile item : fileList.fileList) {
                		posts.add(new PostItem(item));
                	}
                	return posts;
                	
                } else if(args[0].equals("AppNet.GlobalPosts")) {
                	String id = args[1];
                	
                	AppNetClient client = new AppNetClient(id);
                	AppNetStream stream = client.getGlobalStream(buildAppNetPaging());
                	List<PostItem> posts = new ArrayList<PostItem>();
                	for(AppNetPost post : stream.postList) {
                		posts.add(new PostItem(post));
                	}
                	return posts;
                	
                } else if(args[0].equals("AppNet.HomeStream")) {
                	String id = args[1];
                	
                	AppNetClient client = new AppNetClient(id);
                	AppNetStream stream = client.getHomeStream(buildAppNetPaging());
                	List<PostItem> posts = new ArrayList<PostItem>();
                	for(AppNetPost post : stream.postList) {
                		posts.add(new PostItem(post));
                	}
                	return posts;
                } else if(args[0].equals("Evernote.findNotes")) {
            		// args[1] is the Evernote account name and the optional args[2] a notebook
            		// guid. lastGuid, Query, Offset, Count and fileName come from params.
            		String accountName = args[1];
            		String notebookGuid = null;
            		if(args.length>2) {
            			notebookGuid = args[2];
            		}
            		String lastGuid = params.get("lastGuid");
                    String query = params.get("Query");
                    
                	
       		        EvernoteSession session = StringUtils.getEvernoteSession(context, accountName);
       		        com.evernote.edam.notestore.NoteFilter filter = new com.evernote.edam.notestore.NoteFilter();
       		        // Notes are ordered by update time, and the offset lookup below uses the same
       		        // filter.
       		        filter.setOrder(com.evernote.edam.type.NoteSortOrder.UPDATED.getValue());
       		        if(guidFilter!=null) {
       		        	filter.setTagGuids(guidFilter);
       		        }
       		        if(notebookGuid!=null) {
       		        	filter.setNotebookGuid(notebookGuid);
       		        }
       		        if(query!=null) {
       		        	filter.setWords(query);
       		        }
    		        // The Offset param sets the start, but a lastGuid overrides it below.
    		        int offset = 0;
    		        String offsetStr = params.get("Offset");
    		        if(offsetStr !=null) {
    		        	offset = Integer.parseInt(offsetStr);
    		        }
    		        com.evernote.edam.notestore.NoteStore.Client noteStore = session.createNoteStore();
    		        // continue right after the note with the last seen guid
    		        if(lastGuid!=null) {
    		        	// The note's position under the same filter is turned into the next start.
    		        	// For example, a position of 7 makes this page begin at offset 8. A
    		        	// negative position ends the request with null.
    		        	offset = noteStore.findNoteOffset(session.getAuthToken(), filter, lastGuid);
    		        	if(offset >= 0) {
    		        		offset++;
    		        	} else {
    		        		return null;
    		        	}
    		        }
    		        // Page size defaults to 20 notes unless the Count param gives another number.
    		        int size = 20;
    		        String sizeStr = params.get("Count");
    		        if(sizeStr!=null) {
    		        	size = Integer.parseInt(sizeStr);
    		        }
    		        
       		        com.evernote.edam.notestore.NoteList noteList = noteStore.findNotes(session.getAuthToken(), filter, offset, size);
       		        List<PostItem> posts = new ArrayList<PostItem>();
       		        
       		        String fileName = params.get("fileName");
       		        List<com.evernote.edam.type.Note> tweets = noteList.getNotes();
       		        // When fileName is set and notes came back, they are also written to that
       		        // file. A failed write is printed and does not stop the load.
       		        if(fileName!=null && tweets.size() > 0) {
       		        	try {
       		        		AppHelper.writeObjectFile(context, fileName, tweets);
       		        	} catch(Exception e) {e.printStackTrace();}
       		        }
       		        for(com.evernote.edam.type.Note item : tweets) {
       		        	posts.add(new PostItem(item, accountName));
       		        }
       		        
       		        try {
           		        // Sums the per-notebook counts for the same filter into pageOffset. For
           		        // example, counts of 5 and 12 give 17. On failure, the exception is
           		        // printed and pageOffset keeps its earlier value.
           		        Map<String,Integer> map = session.findNoteCounts(filter, false).getNotebookCounts();
           		        Integer res = new Integer(0);
           		        if(map!=null) {
	           		        for(Integer num : map.values()) {
	           		        	res += num;
	           		        }
           		        }
           		        setPageOffset(res);
       		        } catch(Exception e) {e.printStackTrace();}
       		        
       		        
       		        return posts;
                } else if(args[0].equals("instagram_user_recent")) {
                	// Recent media of UserId, starting below the max_id param when it is given.
                	InstagramClient api = HamoooooonApplication.getInstance().getInstagramAccount();
                	String userId = params.get("UserId");
                	List<PostItem> posts = api.getUserMedia(userId, null, null, params.get("max_id"));
                	sortPosts(posts);
                	return posts;
                } else if(args[0].equals("tumblr_tag_posts")) {
                	// Posts tagged with the Tag param. The before param is parsed as an Integer
                	// when present, and Limit caps the count.
                	TumblrClient api = TumblrClient.fromSavedCredentials();
                	String tag = params.get("Tag");
                	String limit = params.get("Limit");
                	Integer limitNum = null;
                	if(limit!=null) {
                		limitNum = Integer.valueOf(limit);
                	}
                	String before = params.get("before");
                	Integer beforeNum = null;
                	if(before!=null) {
                		beforeNum = Integer.valueOf(before);
                	}
                	
                	List<PostItem> posts = api.getTaggedPosts(tag, beforeNum, limitNum);
                	sortPosts(posts);
                	return posts;
                } else if(args[0].equals("tumblr_post_detail")) {
                	TumblrClient api = TumblrClient.fromSavedCredentials();
                	// A PostUrl that StringUtils cannot parse ends the request with null.
                	TumblrUrl tumblrUrl = StringUtils.parseTumblrUrl(params.get("PostUrl"));
                	if(tumblrUrl == null) {
                		return null;
                	}
                	// The host is rebuilt as <hostname>.tumblr.com and only the post id filter is
                	// set.
                	List<PostItem> posts = api.getBlogPosts(tumblrUrl.hostname + ".tumblr.com", null, null, null, null, tumblrUrl.postid);
                	if(posts!=null && posts.size()==1) {
                		// A single post fetched by id is shown in full, not truncated.
                		posts.get(0).truncationEnabled = false;
                	}
                	return posts;
                } else if(args[0].equals("tumblr_user_likes")) {
                	TumblrClient api = TumblrClient.fromSavedCredentials();
                	String limit = params.get("Limit");
                	Integer limitNum = null;
                	if(limit!=null) {
                		limitNum = Integer.valueOf(limit);
                	}
                	String offset = params.get("Offset");
                	Integer offsetNum = null;
                	if(offset!=null) {
                		offsetNum = Integer.valueOf(offset);
                	}
                	// Liked posts, with the service's total liked count stored in total. Each
                	// returned post is marked as a favorite before sorting.
                	TumblrResponse response = api.getLikes(offsetNum, limitNum);
                	total = response.getLikedCount();
                	List<PostItem> posts = response.getLikedPosts();
                	for(PostItem item : posts) {
                		item.setFavorite(true);
                	}
                	sortPosts(posts);
                	return posts;
                } else if(args[0].equals("tumblr_note_list")) {
                	// args[1] is the blog host and args[2] the post id. The result is that post's
                	// Tumblr children, or null when the post is not found.
                	String hostName = args[1];
                	String postId = args[2];
                	PostItem post = TumblrClient.fromSavedCredentials().getPost(hostName, postId);
                	if(post == null) {
                		return null;
                	}
                	return post.getTumblrChildren();
                } else if(args[0].equals("instagram_post_detail")) {
                	String postUrl = params.get("PostUrl");
                	InstagramClient api = HamoooooonApplication.getInstance().getInstagramAccount();
                	// Only URLs containing one of these prefixes are resolved, through an oEmbed
                	// lookup of the media id. Any other URL falls out of the branch chain and the
                	// request returns null.
                	if(postUrl.indexOf("http://instagr.am") >= 0 || postUrl.indexOf("http://instagram.com/p") >= 0) {
                		PostItem item = api.getMedia(InstagramClient.getOembed(postUrl).getMediaId());
                		if(item!=null) {
                			List<PostItem> posts = new ArrayList<PostItem>();
                			posts.add(item);
                			return posts;
                		} else {
                			return null;
                		}
                	}
                } else if(args[0].equals("InstagramComment")) {
        	    	// args[1] is the Instagram media id, and its comments are returned as the
        	    	// client gives them.
        	    	String mediaId = args[1];
        	    	InstagramClient instagram = HamoooooonApplication.getInstance().getInstagramAccount();
        	        return instagram.getMediaComments(mediaId);
                } else if(args[0].equals("InstagramTagRecent")) {
                	// args[1] is the tag and the optional args[2] a max id for the next page. The
                	// client's next cursor is read right after the call and stored in nextPage.
                	String tag = args[1];
                	
                	String maxid = null;
                	if(args.length>2) {
                		maxid = args[2];
                	}
                	InstagramClient instagram = HamoooooonApplication.getInstance().getInstagramAccount();
                	List<PostItem> posts = instagram.getTagMedia(tag, maxid);
                	setNextPage(instagram.getNextCursor());
                	sortPosts(posts);
                	return posts;
                } else if(args[0].equals("fb_search_post")) {
                	// Graph API search limited to posts, with the q param as the query when
                	// present.
                	com.facebook.android.Facebook weiboClient = FacebookUtil.getSession(context);
                	Bundle bundle = new Bundle();
                	String query = params.get("q");
                	if(query!=null) {
                		bundle.putString("q", query);
                	}
                	bundle.putString("type", "post");
                	String response = weiboClient.request("search", bundle, "GET");
                	try {
						JSONObject json = com.facebook.android.Util.parseJson(response);
						List<PostItem> statuses = FacebookUtil.parseItems(json);
						sortPosts(statuses);
						return statuses;
                	} catch(com.facebook.android.FacebookError e) {
                		e.printStackTrace();
                		return null;
                	}
                } else if(args[0].equals("fb_me_home")) {
                	com.facebook.android.Facebook session = FacebookUtil.getSession(context);
                	Bundle bundle = new Bundle();
                	// The until param, when present, pages back through the home feed.
                	String untilStr = params.get("until");
                	if(untilStr!=null) {
                		bundle.putString("until", untilStr);
                	}
                	
                	// Explicit field list, including comment and like summaries, so that
                	// FacebookUtil.parseItems has the data it reads.
                	String fields = "id,from,to,message,message_tags,picture,link,name,caption," +
                		"description,source,properties,icon,actions,privacy,type," +
                		"place,story,story_tags,with_tags,comments.summary(true),object_id,application,created_time,updated_time," +
                		"shares,status_type,likes.summary(true)"; 
                	bundle.putString("fields", fields);
                	
                	String response = session.request("me/home", bundle, "GET");
                	try {
						JSONObject json = com.facebook.android.Util.parseJson(response);
						if(json.has("paging")) {
							json.getJSONObject("paging");
						}
						List<PostItem> statuses = FacebookUtil.parseItems(json);
						sortPosts(statuses);
						return statuses;
                	} catch (com.facebook.android.FacebookError e) {
                		e.printStackTrace();
                		// The long notification includes the Facebook error message and code.
                		AppHelper.showNotification(context, "FacebookError:" + e.getMessage() + "(" + e.getErrorCode() + ")", Toast.LENGTH_LONG);
                		// The error notification is shown for every Facebook error, and
                		// rateLimited is set only when e.isTokenInvalid() is true.
                		if(e.isTokenInvalid()) {
                			rateLimited = true;
                		}
                		return null;
                	}
                } else if(args[0].equals("user_feed")) {
                	// args[1] is the user id, and by default that user's posts are loaded. The
                	// presence of VideosUploaded switches to the user's uploaded videos, with a
                	// video-specific field list.
                	String userId = args[1];
                	String target = userId + "/posts";
                	String videoParam = params.get("VideosUploaded");
                	String extra = "id,from,to,message,message_tags,picture,link,name,caption," +
               		"description,source,properties,icon,actions,privacy,type," +
               		"place,story,story_tags,with_tags,comments.summary(true),object_id,application,created_time,updated_time," +
               		"shares,status_type,likes.summary(true)";
                	if(videoParam !=null) {
                		target = userId + "/videos/uploaded";
                		extra = "id,from,tags,name,description,picture,embed_html,icon,source,created_time,updated_time,comments.summary(true),likes.summary(true),format";
                	}
                	List<PostItem> statuses = new ArrayList<PostItem>();
                	com.facebook.android.Facebook session = FacebookUtil.getSession(context);
                	Bundle bundle = new Bundle();
                	
                	// Offset and until are forwarded to the Graph request only when set.
                	String offsetStr = params.get("Offset");
                	if(offsetStr!=null) {
                		bundle.putString("offset", offsetStr);
                	}
                	String untilStr = params.get("until");
                	if(untilStr!=null) {
                		bundle.putString("until", untilStr);
                	}
                	bundle.putString("fields", extra);
                	
                	String response = session.request(target, bundle, "GET");
                	try {
						JSONObject json = com.facebook.android.Util.parseJson(response);
						statuses.addAll(FacebookUtil.parseItems(json));
						sortPosts(statuses);
						return statuses;
					} catch (com.facebook.android.FacebookError e) {
						e.printStackTrace();
						if(e.isTokenInvalid()) {
	            			rateLimited = true;
	            		}
						return null;
					}
                } else if(args[0].equals("FacebookAlbum")) {
                	// Albums of the current user unless args[1] gives another id. The after param
                	// continues a previous page.
                	String target = "me/albums";
                	if(args.length>1) {
                		target = args[1] + "/albums";
                	}
                	List<PostItem> statuses = new ArrayList<PostItem>();
                	com.facebook.android.Facebook session = FacebookUtil.getSession(context);
                	Bundle bundle = new Bundle();
                	
                	String afterStr = params.get("after");
                	if(afterStr!=null) {
                		bundle.putString("after", afterStr);
                	}
                	String response = session.request(target, bundle, "GET");
                	try {
						JSONObject json = com.facebook.android.Util.parseJson(response);
						statuses.addAll(FacebookUtil.parsePosts(json));
						String next = FacebookUtil.getNextCursor(json);
						// nextPage is only overwritten when the response has a next cursor, so on
						// the last page it keeps the previous value.
						if(next!=null) {
							setNextPage(next);
						}
						return statuses;
					} catch (com.facebook.android.FacebookError e) {
						e.printStackTrace();
						if(e.isTokenInvalid()) {
	            			rateLimited = true;
	            		}
						return null;
					}
                } else if(args[0].equals("FacebookPhotos")) {
                	// Uploaded only changes the path when a user id is given in args[1]; without
                	// one, me/photos is always used.
                	String uploadedParam = getParam("Uploaded");
                	String target = "me/photos";
                	if(args.length>1) {
                		String userId = args[1];
                		if(uploadedParam!=null) {
	                		target = userId + "/photos/uploaded";
	                	} else {
	                		target = userId + "/photos";
	                	}
                	}
                	
                	List<PostItem> statuses = new ArrayList<PostItem>();
                	com.facebook.android.Facebook session = FacebookUtil.getSession(context);
                	Bundle bundle = new Bundle();
                	String offsetStr = params.get("Offset");
                	if(offsetStr!=null) {
                		bundle.putString("offset", offsetStr);
                	}
                	
                	String response = session.request(target, bundle, "GET");
                	try {
						JSONObject json = com.facebook.android.Util.parseJson(response);
						List<PostItem> items = FacebookUtil.parseFeedItems(json);
						// Sorting happens before the items are copied into statuses, but sortPosts
						// does not reorder them; it only prefetches images.
						sortPosts(items);
						statuses.addAll(items);
						return statuses;
					} catch (com.facebook.android.FacebookError e) {
						e.printStackTrace();
						if(e.isTokenInvalid()) {
	            			rateLimited = true;
	            		}
						return null;
					}
                } else if(args[0].equals("FacebookComment")) {
                	// args[1] is the post id and the PostIdCursor param continues the comment
                	// list. For the first page the post itself comes first in allItems, followed
                	// by its comments.
                	String postId = args[1];
                	String idCursor = getParam("PostIdCursor");
                	List<PostItem> allItems = new ArrayList<PostItem>();
                	// the post itself is only loaded for the first page
                	if(idCursor==null) {
                		com.facebook.android.Facebook session = FacebookUtil.getSession(context);
                    	String response = session.request(postId, new Bundle(), "GET");
                    	try {
                    		JSONObject json = com.facebook.android.Util.parseJson(response);
    						allItems.add(PostItem.fromFacebookJson(json));
    					} catch (com.facebook.android.FacebookError e) {
    						e.printStackTrace();
    						if(e.isTokenInvalid()) {
    	            			rateLimited = true;
    	            		}
    						return null;
    					}
                	}
                	
                	PostQuery query = new PostQuery();
                	query.setPostId(postId);
                	query.setCursor(idCursor);
        			
        			try {
        				List<PostItem> posts = FacebookUtil.getComments(context, query);
        				// Reset before reading, so an empty page leaves no stale cursor. For
        				// example, 25 comments give the cursor of the 25th.
        				nextCursor = null;
        				if(posts!=null && posts.size() > 0) {
        					nextCursor = posts.get(posts.size() - 1).getCommentCursor();
        				}
        				allItems.addAll(posts);
        				return allItems;
        			} catch(com.facebook.android.FacebookError e) {
        				e.printStackTrace();
                		if(e.isTokenInvalid()) {
	            			rateLimited = true;
	            		}
        				return null;
        			}
                } else if(args[0].equals("getHomeTimelineMulti")) {
                    // Starts one or more tasks per account. Every task appends to the shared posts
                    // list, and the method waits for all of them. The account checks run in order
                    // and the first match wins.
                    List<Thread> threadList = new ArrayList<Thread>();
                    
                    List<PostItem> posts = new ArrayList<PostItem>();
                    for(PostAccount account : accounts) {
                        Thread thread;
                    	int userId = account.getUserNum();
                        
                        if(AccountItems.FAVORITES_FEED==userId) {
                            thread = new Thread(new TwitterFavoritesTask(this, account, posts));
                            thread.start();
                            threadList.add(thread);
                        } else if(AccountItems.USER_TIMELINE_FEED == userId) {
                            thread = new Thread(new TwitterUserTimelineTask(this, account, posts));
                            thread.start();
                            threadList.add(thread);
                        } else if(536871424 == userId) {
                            thread = new Thread(new TumblrPostsFeedTask(this, account, posts));
                            thread.start();
                            threadList.add(thread);
                        } else if(805307136 == userId) {
                        	thread = new Thread(new InstagramUserFeedTask(this, account, posts));
                            thread.start();
                            threadList.add(thread);
                        } else if(FeedTypes.isInstagramPopularFeed(userId)) {
                        	thread = new Thread(new InstagramSelfFeedTask(this, posts));
                            thread.start();
                            threadList.add(thread);
                            
                        } else if(FeedTypes.isInstagramLikedFeed(userId)) {
                        	thread = new Thread(new InstagramFeedLoader(this, posts));
                            thread.start();
                            threadList.add(thread);
                        } else if(FeedTypes.isInstagramHashtagFeed(userId)) {
                        	thread = new Thread(new InstagramHashtagFeedTask(this, userId, posts));
                            thread.start();
                            threadList.add(thread);
                        } else if(FeedTypes.isInstagramFeed(userId)) {
                        	thread = new Thread(new InstagramSearchFeedTask(this, userId, posts));
                            thread.start();
                            threadList.add(thread);
                        } else if(FeedTypes.isFacebookFeed(userId)) {
                        	// A Facebook account starts two tasks, one for the home feed and one
                        	// for the wall, both adding to the same list.
                        	thread = new Thread(new FacebookHomeFeedTask(this, posts));
                            thread.start();
                            threadList.add(thread);
                            
                            thread = new Thread(new FacebookWallFeedTask(this, posts));
                            thread.start();
                            threadList.add(thread);
                        } else if(FeedTypes.isOffsetFeed(userId)) {
                        	// one task per page of 20 items
                        	int index = 3;
                        	if(perAccountLimits.get(userId)!=null) {
                        		// Integer division decides the task count: a limit of 100 starts 5
                        		// tasks and 30 starts 1. A limit under 20 starts none, and with no
                        		// limit set, 3 tasks are started.
                        		index = perAccountLimits.get(userId) / 20;
                        	}
                        	for(int i=0;i<index;i++) {
	                        	thread = new Thread(new OffsetFeedTask(this, i, posts));
	                            thread.start();
	                            threadList.add(thread);
                        	}
                        } else {
                            // Any user number not matched above is treated as a Twitter home
                            // timeline for that account.
                            thread = new Thread(new TwitterHomeTimelineTask(this, userId, posts));
                            thread.start();
                            threadList.add(thread);
                        }
                    }
                    // Every task is joined before sorting. An interrupted join is printed and the
                    // loop continues.
                    for(Thread thread : threadList) {
                        try {
                            thread.join();
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The merged list is sorted by date across all sources only after every thread
                    // has been joined.
                    Collections.sort(posts, new MergedFeedDateComparator(this));
                    return posts;
                    
                }
			}
		} catch(com.evernote.edam.error.EDAMUserException e) {
			e.printStackTrace();
			// Other Evernote user errors are printed without a notification or a flag.
			if(e.getErrorCode() == com.evernote.edam.error.EDAMErrorCode.AUTH_EXPIRED) {
				authExpired = true;
			}
		} catch(Exception e) {
			e.printStackTrace();
			// Any exception that leaves a branch shows a short failure notice, and the method then
			// returns null.
			AppHelper.showNotification(context, "fail " + requestType, Toast.LENGTH_SHORT);
		}
		return null;
	}

    /**
     * Set when the Feedly entry list is reloaded on the user's request.
     */
    boolean forceUpdate = false;
    public void setForceUpdate(boolean forceUpdate) {
    	this.forceUpdate = forceUpdate;
    }

    public boolean isAuthExpired() {
    	return authExpired;
    }
    
    public void setError(Exception e) {
    	this.error = e;
    }
    
    /**
     * True only after setError has been called with a non-null exception; loadPosts does not set
     * error itself.
     */
    public boolean hasError() {
    	return error!=null;
    }
    
    /**
     * Only changed through setExhausted; loadPosts does not set it.
     */
    boolean exhausted = false;
    public boolean isExhausted() {
    	return exhausted;
    }
    public void setExhausted(boolean flag) {
    	this.exhausted = flag;
    }
    
    /**
     * Hands the result to the listener, then drops context and handler. After delivery the loader
     * holds no Context and cannot be reused for another load.
     */
    protected void deliverResult(List<PostItem> data) {
		listener.onResult(data);
		context = null;
		handler = null;
	}
    
    /**
     * Next-page marker whose format depends on the request: a Twitter status id, a Google+ page
     * token, an Instagram cursor or a Facebook album cursor.
     */
    String nextPage = null;
    public void setNextPage(String str) {
    	this.nextPage = str;
    }
    public String getNextPage() {
    	return nextPage;
    }
    

}
