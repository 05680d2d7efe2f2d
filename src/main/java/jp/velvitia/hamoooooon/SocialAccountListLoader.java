/*
 * Fetches a list of social accounts in the background from one of several sources, chosen by the
 * first string passed to execute: Tumblr followings, Instagram relations and likes, Twitter
 * retweeters, App.net followers, followings, stars, reposters, mutes, blocks and user search, and
 * Google+ people. doInBackground hands the arguments to loadUsers, which wraps each fetched user
 * in a SocialAccount subtype, and onPostExecute passes the list on through deliverResult. Paging
 * state is kept in instance fields: an offset for Tumblr, a cursor for Instagram and Google+, the
 * max_id, min_id and pageToken request parameters set through addParam, and the minId, maxId and
 * more markers copied from App.net responses. Callers set the inputs before execute and read the
 * markers once the result arrives, and since an AsyncTask runs only once, each page needs a new
 * loader.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.gplus.PeopleQuery;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPaging;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUserList;
import jp.velvitia.hamoooooon.gsonmodel.GPUser;
import jp.velvitia.hamoooooon.gsonmodel.GPUserList;

import twitter4j.Paging;

/**
 * Loads one page of accounts for the task type named in the first parameter. The result, or null,
 * goes to the callback on the UI thread.
 */
public class SocialAccountListLoader extends AsyncTask<String, Integer, List<SocialAccount>>  {
    /**
     * Used to get the Twitter client and to show the failure and size notifications from
     * loadUsers.
     */
    private Context context;
    /**
     * Receives the result in deliverResult, which calls it directly, so it must be non-null.
     */
    SocialAccountsLoadedCallback callback;
    /**
     * Set from params[0] in loadUsers and read only to label the failure notification.
     */
    private String taskType;
    private Handler handler = null;

    public boolean enabled = true;

        int[] pageIds = null;
        int pageIndex = -1;

        public Map<String, Long> timestamps = new HashMap<String, Long>();
        public Map<Integer, String> labels = new HashMap<Integer, String>();
        public Map<Integer, Integer> counts = new HashMap<Integer, Integer>();

        /**
         * Named request parameters from addParam. The loadUsers argument array has the same name
         * and shadows this field, so the branches reach it as this.params.
         */
        Map<String, String> params = new HashMap<String, String>();
        
            private int pageOffset = 0;
        private int pageLimit = -1;
        private int pageSize = 100;
        private Object lock = new Object();
            int position  = 0;
        /**
         * Next-page token, written by the Instagram list branches and the Google+ branch. The
         * Instagram branches take their incoming cursor from params[2], not from this field.
         */
        String cursor = null;
        /**
         * Tumblr paging offset, -1 until setOffset is called; only the TumblrUserFollowers branch
         * reads it.
         */
        int offset = -1;
        /**
         * These three lists are filled only by the InstagramUserCheck branch. They stay null after
         * any other type or after a refused size check.
         */
        public List<SocialAccount> mutualUsers = null;
        public List<SocialAccount> followingOnly = null;
        public List<SocialAccount> followersOnly  = null;


    /**
     * The varargs array is passed to loadUsers unchanged; all the work happens there.
     */
    @Override
	protected List<SocialAccount> doInBackground(final String... params) {
		return loadUsers(params);
	}

	/**
	 * Runs on the UI thread with whatever doInBackground returned, null included.
	 */
	@Override
	protected void onPostExecute(final List<SocialAccount> accounts) {
		deliverResult(accounts);
	}

	@Override
	protected void onPreExecute() {
	}

	/**
	 * Only the application context is kept, so a running task holds no reference to the caller's
	 * Activity.
	 */
	public SocialAccountListLoader(Context context, SocialAccountsLoadedCallback UserListCallback) {
		this.context = context.getApplicationContext();
		this.callback = UserListCallback;
	}


	/**
	 * The AppNet branches read "max_id" and "min_id" from here and the Google+ branch reads
	 * "pageToken", so set them before execute.
	 */
	public void addParam(String name, String value) {
		// A repeated name replaces the earlier value, because the map keeps one value per key.
		this.params.put(name, value);
	}
    /**
     * Read after the result arrives to get the token for the next request. It is null before any
     * load, and also when the service reports no next page.
     */
    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
    
    
    /**
     * Must be called before execute, because the Tumblr branch reads the value during the
     * background run.
     */
    public void setOffset(int offset) {
    	this.offset = offset;
    }
    public int getOffset() {
    	return this.offset;
    }

        /**
         * Copied from each App.net response and null until an App.net branch has loaded.
         */
        String minId;
        String maxId;
        Boolean more;
        /**
         * Passing this value back as min_id on a new loader asks for older entries, since min_id
         * is sent as before_id.
         */
        public String getMinId() {
            return this.minId;
        }
        /**
         * False until an AppNet branch has stored a response, and also when that response left
         * "more" unset.
         */
        public boolean hasMore() {
            // The null check avoids unboxing a null Boolean, which would throw.
            return this.more != null ? this.more : false;
        } 
        
        /**
         * params[0] selects the source. Most branches also need params[1], and some need
         * params[2]. A short array throws, which the catch below turns into a notification and
         * null. Null params or an unknown type return null with no notification.
         */
        protected List<SocialAccount> loadUsers(final String... params) {
        	
            // Lowers the worker thread's priority so list loading competes less with the UI
            // thread.
            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
            
            if (params != null) {

                try {
                    // Set before any branch runs, so a failure in any branch names this type in
                    // its notification.
                    taskType = params[0];
                    
                    // Matching is exact and case-sensitive. A type that matches no branch falls
                    // through to return null.
                    if (params[0].equals("TumblrUserFollowers")) {
                    	// This local copy shadows the offset field.
                    	int offset = this.getOffset(); 
                    	
                       jp.velvitia.hamoooooon.tumblr.TumblrClient tc = jp.velvitia.hamoooooon.tumblr.TumblrClient.fromSavedCredentials();
                       // Both the default of -1 and 0 send no offset, so the first page is
                       // requested.
                       Integer offsetValue = offset > 0 ? new Integer(offset) : null;
                      // Only the single page the API returns is converted, and the second argument
                      // to getFollowing is passed as null.
                      List<jp.velvitia.hamoooooon.tumblr.TumblrBlogInfo> tbs =  tc.getFollowing(offsetValue, null).getBlogs();
                      List<SocialAccount> tas = new ArrayList<SocialAccount>();
                      // Each blog becomes a TumblrAccount, in the order the API returned them.
                      for (jp.velvitia.hamoooooon.tumblr.TumblrBlogInfo tb : tbs) {
                    	  TumblrAccount t = new TumblrAccount(tb);
                    	  tas.add(t);
                      }
                      return tas;
                    } else if (params[0].equals("InstagramUserFollowedBy")) {
                        String userId = params[1];
                        // An optional third parameter continues from a cursor got through
                        // getCursor. The next cursor is stored for the following call and may be
                        // null at the end.
                        String cursor = params.length >= 3 ? params[2] : null;
                        // The shared Instagram client keeps the next cursor from its last call, so
                        // getNextCursor must run right after the list call and before any other
                        // call on that client.
                        jp.velvitia.hamoooooon.instagram.InstagramClient ic = HamoooooonApplication.getInstance().getInstagramAccount();
                        List<SocialAccount>  accounts = ic.getFollowedBy(userId, cursor);
                        setCursor(ic.getNextCursor());
                        return accounts;
                    } else if (params[0].equals("InstagramUserFollows")) {
                        String userId = params[1];
                        String cursor = params.length >= 3 ? params[2] : null;
                        jp.velvitia.hamoooooon.instagram.InstagramClient ic = HamoooooonApplication.getInstance().getInstagramAccount();
                        List<SocialAccount>  accounts = ic.getFollows(userId, cursor);
                        setCursor(ic.getNextCursor());
                        return accounts;
                    } else if (params[0].equals("InstagramLikesUsers")) {
                        String mediaId = params[1];
                        String cursor = params.length >= 3 ? params[2] : null;
                        jp.velvitia.hamoooooon.instagram.InstagramClient ic = HamoooooonApplication.getInstance().getInstagramAccount();
                        List<SocialAccount>  accounts = ic.getMediaLikes(mediaId, cursor);
                        setCursor(ic.getNextCursor());
                        return accounts;
                    } else if (params[0].equals("getRetweetedBy")) {

                    	// params[1] must parse as a long. A non-numeric id throws
                    	// NumberFormatException, which the catch below handles.
                    	long status_id = Long.parseLong(params[1]);
                        int page = 1;
                        Paging  p = new Paging();
                        if (params.length >= 3) {
                        	page = Integer.parseInt(params[2]);
                            p.setPage(page);

                        }
                        // Uses the current account's Twitter client, got through the shared helper
                        // with the application context.
                        twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(context);
                        
                        // The statuses returned are retweets of status_id, so their authors are
                        // the accounts listed.
                        twitter4j.ResponseList<twitter4j.Status> ulist = twitter.getRetweets(status_id);
                        ArrayList<SocialAccount> mlist = new ArrayList<SocialAccount>();
                        // Retweets whose user is null are skipped, so the list can be shorter than
                        // the number of statuses.
                        for (twitter4j.Status status : ulist) {
                        	if (status.getUser() != null) {
                        	TwitterAccount ta = new TwitterAccount(status.getUser());
                        	mlist.add(ta);
                        	}
                        }

                        return mlist;
                    } else if (params[0].equals("AppNetFollowersList")) {

                    	// Here params[1] is the access token and params[2] the user id. The
                    	// following, mute and block branches use the same layout.
                    	String accessToken = params[1];
                        String uid = params[2];
                        jp.velvitia.hamoooooon.appnet.AppNetClient ac = new jp.velvitia.hamoooooon.appnet.AppNetClient(accessToken);
                        
                        AppNetPaging  p = new AppNetPaging();
                        // The stored max_id becomes since_id, which asks for newer entries. min_id
                        // becomes before_id, which asks for older ones. Both may be sent together.
                        // The other AppNet branches build paging the same way.
                        if (this.params.get("max_id") != null) {
                            p.since_id = this.params.get("max_id");
                        }
                        if (this.params.get("min_id") != null) {
                        	p.before_id = this.params.get("min_id");
                        }

                        // The client call takes the paging built above, so a loader with neither
                        // parameter set asks for the first page.
                        AppNetUserList ulist = ac.getFollowers(uid, p);
                        
                        List<SocialAccount> accounts = new ArrayList<SocialAccount>();
                        // Each user becomes an AppNetSocialAccount, in response order.
                        for (AppNetUser au : ulist.userList) {
                            SocialAccount account = new AppNetSocialAccount(au);
                            accounts.add(account);
                        	
                        }
                        // The response's paging markers are kept so the caller can read getMinId
                        // and hasMore to request the next page.
                        this.minId  = ulist.min_id;
                        this.maxId = ulist.max_id;
                        this.more = ulist.more;
                        return accounts;

                    } else if (params[0].equals("AppNetStarsList")) {

                    	// Paging works as in the followers branch; only the client call,
                    	// getPostStars, differs, and params[2] is passed to it.
                    	String accessToken = params[1];
                        String uid = params[2];
                        AppNetPaging  p = new AppNetPaging();
                        
                        if (this.params.get("max_id") != null) {
                            p.since_id = this.params.get("max_id");
                        }
                        if (this.params.get("min_id") != null) {
                        	p.before_id = this.params.get("min_id");
                        }
                        
                        jp.velvitia.hamoooooon.appnet.AppNetClient ac = new jp.velvitia.hamoooooon.appnet.AppNetClient(accessToken);
                        AppNetUserList ulist = ac.getPostStars(uid, p);
                        
                        List<SocialAccount> accounts = new ArrayList<SocialAccount>();
                        for (AppNetUser au : ulist.userList) {
                            SocialAccount account = new AppNetSocialAccount(au);
                            accounts.add(account);
                        	
                        }
                        this.minId  = ulist.min_id;
                        this.maxId = ulist.max_id;
                        this.more = ulist.more;
                        return accounts;

                    } else if (params[0].equals("AppNetUserSearch")) {

                    	// Here params[2] is the search query text, not a user id.
                    	String accessToken = params[1];
                        String q = params[2];
                        AppNetPaging  p = new AppNetPaging();
                        
                        if (this.params.get("max_id") != null) {
                            p.since_id = this.params.get("max_id");
                        }
                        if (this.params.get("min_id") != null) {
                        	p.before_id = this.params.get("min_id");
                        }
                        
                        jp.velvitia.hamoooooon.appnet.AppNetClient ac = new jp.velvitia.hamoooooon.appnet.AppNetClient(accessToken);
                        AppNetUserList ulist = ac.searchUsers(q, p);
                        
                        List<SocialAccount> accounts = new ArrayList<SocialAccount>();
                        for (AppNetUser au : ulist.userList) {
                            SocialAccount account = new AppNetSocialAccount(au);
                            accounts.add(account);
                        	
                        }
                        this.minId  = ulist.min_id;
                        this.maxId = ulist.max_id;
                        this.more = ulist.more;
                        return accounts;

                    } else if (params[0].equals("AppNetMutedUserList")) {

                    	// Takes the same three parameters as the followers branch.
                    	String accessToken = params[1];
                        String uid = params[2];
                        
                        AppNetPaging  p = new AppNetPaging();
                        
                        if (this.params.get("max_id") != null) {
                            p.since_id = this.params.get("max_id");
                        }
                        if (this.params.get("min_id") != null) {
                        	p.before_id = this.params.get("min_id");
                        }
                        
                        jp.velvitia.hamoooooon.appnet.AppNetClient ac = new jp.velvitia.hamoooooon.appnet.AppNetClient(accessToken);
                        AppNetUserList ulist = ac.getMutedUsers(uid, p);
                        
                        List<SocialAccount> accounts = new ArrayList<SocialAccount>();
                        for (AppNetUser au : ulist.userList) {
                            SocialAccount account = new AppNetSocialAccount(au);
                            accounts.add(account);
                        }
                        this.minId  = ulist.min_id;
                        this.maxId = ulist.max_id;
                        this.more = ulist.more;
                        return accounts;

                    } else if (params[0].equals("AppNetBlockedUserList")) {

                    	// Same parameter layout and paging as the mute branch, with
                    	// getBlockedUsers instead.
                    	String accessToken = params[1];
                        String uid = params[2];
                        
                        AppNetPaging  p = new AppNetPaging();
                        
                        if (this.params.get("max_id") != null) {
                            p.since_id = this.params.get("max_id");
                        }
                        if (this.params.get("min_id") != null) {
                        	p.before_id = this.params.get("min_id");
                        }
                        
                        jp.velvitia.hamoooooon.appnet.AppNetClient ac = new jp.velvitia.hamoooooon.appnet.AppNetClient(accessToken);
                        AppNetUserList ulist = ac.getBlockedUsers(uid, p);
                        
                        List<SocialAccount> accounts = new ArrayList<SocialAccount>();
                        for (AppNetUser au : ulist.userList) {
                            SocialAccount account = new AppNetSocialAccount(au);
                            accounts.add(account);
                        }
                        this.minId  = ulist.min_id;
                        this.maxId = ulist.max_id;
                        this.more = ulist.more;
                        return accounts;

                    } else if (params[0].equals("GooglePlusUserPeople")) {

                    	// Unlike the App.net branches, this one pages only by the pageToken
                    	// parameter and the cursor field, and it ignores max_id and min_id.
                    	String accessToken = params[1];
                        String uid = params[2];
                        
                        jp.velvitia.hamoooooon.gplus.PlusApi client = HamoooooonApplication.getInstance().getGplusApi(accessToken);
                        // A null token asks for the first page. If no client is returned, an empty
                        // list comes back and the cursor is left unchanged.
                        String pageToken = this.params.get("pageToken"); 
                        List<SocialAccount> accounts = new ArrayList<SocialAccount>();
                        if (client != null) {
                            GPUserList glist = client.listPeople(uid, new PeopleQuery().setPageToken(pageToken));
                            for (GPUser user : glist.getItems()) {
                                SocialAccount account = new GooglePlusAccount(user);
                                accounts.add(account);
                            }
                            // Callers read this through getCursor and pass it back with
                            // addParam("pageToken", ...) on a new loader to get the next page.
                            setCursor(glist.getNextPageToken());
                        }
                        
                        return accounts;

                    } else if (params[0].equals("AppNetRepostList")) {

                    	// params[2] is passed to getPostReposters, so the accounts listed are
                    	// those returned as its reposters.
                    	String accessToken = params[1];
                        String uid = params[2];
                        
                        AppNetPaging  p = new AppNetPaging();
                        
                        if (this.params.get("max_id") != null) {
                            p.since_id = this.params.get("max_id");
                        }
                        if (this.params.get("min_id") != null) {
                        	p.before_id = this.params.get("min_id");
                        }
                        
                        jp.velvitia.hamoooooon.appnet.AppNetClient ac = new jp.velvitia.hamoooooon.appnet.AppNetClient(accessToken);
                        AppNetUserList ulist = ac.getPostReposters(uid, p);
                        
                        List<SocialAccount> accounts = new ArrayList<SocialAccount>();
                        for (AppNetUser au : ulist.userList) {
                            SocialAccount account = new AppNetSocialAccount(au);
                            accounts.add(account);
                        }
                        this.minId  = ulist.min_id;
                        this.maxId = ulist.max_id;
                        this.more = ulist.more;
                        return accounts;

                    } else if (params[0].equals("AppNetFollowingList")) {

                    	// Same paging and result markers as the followers branch, using
                    	// getFollowing.
                    	String accessToken = params[1];
                        String uid = params[2];
                        
                        AppNetPaging  p = new AppNetPaging();
                        
                        if (this.params.get("max_id") != null) {
                            p.since_id = this.params.get("max_id");
                        }
                        if (this.params.get("min_id") != null) {
                        	p.before_id = this.params.get("min_id");
                        }
                        
                        jp.velvitia.hamoooooon.appnet.AppNetClient ac = new jp.velvitia.hamoooooon.appnet.AppNetClient(accessToken);
                        AppNetUserList ulist = ac.getFollowing(uid, p);
                        
                        List<SocialAccount> accounts = new ArrayList<SocialAccount>();
                        for (AppNetUser au : ulist.userList) {
                            SocialAccount account = new AppNetSocialAccount(au);
                            accounts.add(account);
                        }
                        this.minId  = ulist.min_id;
                        this.maxId = ulist.max_id;
                        this.more = ulist.more;
                        return accounts;

                    } else if (params[0].equals("InstagramUserCheck")) {
                        // The user record is fetched first so both counts can be checked before
                        // any paging starts.
                        String userId = params[1];
                        
                        jp.velvitia.hamoooooon.instagram.InstagramClient ic = HamoooooonApplication.getInstance().getInstagramAccount();
                        jp.velvitia.hamoooooon.instagram.User iu = ic.getUser(userId);
                        // Both complete lists are fetched below, so accounts with more than 1000
                        // on either side are refused with a notification and null.
                        if (iu.getFollowsCount() > 1000 || iu.getFollowedByCount() > 1000) {
                        	
                            AppHelper.showNotification(context, "too much member.", Toast.LENGTH_SHORT);
                            // Returning here skips the catch, so only the size notice is shown,
                            // not the generic failure one.
                            return null;

                        }
                        // Keyed by account id so that an account repeated across pages is counted
                        // once.
                        Map<Long, SocialAccount> following = new HashMap<Long, SocialAccount>();
                        Map<Long, SocialAccount> follower = new HashMap<Long, SocialAccount>();
                        
                        String cursor =  null;
                        
                        // page until no new accounts appear or the cursor runs out
                        while (true) {
                            // The cursor starts as null, so the first page is requested.
                            List<SocialAccount> accounts = ic.getFollows(userId, cursor);
                            cursor = ic.getNextCursor(); 
                            // Counts only ids not already seen on earlier pages.
                            int count = 0;
                            for (SocialAccount account : accounts) {
                                if (!following.containsKey(account.getId())) {
                                    count++;
                                    following.put(account.getId(), account);
                                }
                            }
                            // Paging stops when a page adds no new id, which also ends the loop if
                            // the cursor repeats, or when there is no next cursor.
                            if (count == 0 || cursor == null) {
                                
                                break;
                            }
                            
                        }
                        
                        // The cursor is cleared so the follower paging starts from the first page.
                        cursor = null;
                        while (true) {
                            // Same paging loop as above, for the accounts that follow this user.
                            List<SocialAccount> accounts = ic.getFollowedBy(userId, cursor);
                            cursor = ic.getNextCursor();
                            int count = 0;
                            for (SocialAccount account : accounts) {
                                if (!follower.containsKey(account.getId())) {
                                    count++;
                                    follower.put(account.getId(),account);
                                }
                            }
                            if (count == 0 || cursor == null) {
                                
                                break;
                            }
                        }
                        
                        // Example: following {1,2,3} and followers {2,3,4} give mutual {2,3},
                        // following-only {1} and followers-only {4}.
                        List<SocialAccount> mlist = new ArrayList<SocialAccount>();
                        List<SocialAccount> flist = new ArrayList<SocialAccount>();
                        List<SocialAccount> elist = new ArrayList<SocialAccount>();
                        
                        // An id found in both maps is taken from following, so the follower copy
                        // of a mutual account is not used.
                        for(Long id : following.keySet()) {
                            if (follower.containsKey(id)) {
                                
                                mlist.add(following.get(id));
                            } else {
                            
                                flist.add(following.get(id));
                            }
                        }
                        // Mutual ids were already placed in the first pass, so this pass adds only
                        // followers the user does not follow.
                        for(Long id : follower.keySet()) {
                            if (!following.containsKey(id)) {
                            
                                elist.add(follower.get(id));
                            } 
                        }
                        
                        // Only the mutual list is returned. The other two are read from the public
                        // fields afterwards. Order follows HashMap iteration and is unspecified.
                        this.mutualUsers = mlist;
                        this.followingOnly = flist;
                        this.followersOnly  = elist;
                        return mlist;

                    }
                }catch(Exception teme){
                	
                    teme.printStackTrace();
                    
                    // Any failure, including missing parameters or unparsable numbers, ends here
                    // and the method returns null. taskType is already set unless params was
                    // empty.
                    AppHelper.showNotification(context, "fail " + taskType, Toast.LENGTH_SHORT);
                }
               
            }
            // Reached for null params, for an unknown type, or after a caught failure.
            return null;
        }

        /**
         * Runs on the UI thread. accounts is null after a failure, an unknown type or a refused
         * size check.
         */
        protected void deliverResult(final List<SocialAccount> accounts) {
              // Called with null as well as with a list, so the callback has to handle both.
              this.callback.onUsersLoaded(accounts);
        }
    
}
