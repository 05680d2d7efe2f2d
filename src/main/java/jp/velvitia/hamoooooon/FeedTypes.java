/*
 * Maps integer feed-type ids to feed kinds and builds the Account records that stand for each
 * feed. Each is* predicate tests one id against a single value or an inclusive range, so one id
 * can pass several of them: 536870912 passes isOffsetFeed, isTumblrFeed and isTumblrBlogFeed. The
 * Instagram and Tumblr factories read stored login state (Instagram preferences, cached Tumblr
 * blog info) and return null, or an empty list, when that state is absent or reading it throws. A
 * Tumblr blog's id is the dashboard id plus the blog's index in the cached list, so
 * getTumblrBlogs, findTumblrBlog and getTumblrBlogAt depend on one shared list order.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.instagram.AccountPreferences;
import jp.velvitia.hamoooooon.tumblr.TumblrBlogInfo;
import jp.velvitia.hamoooooon.tumblr.TumblrResponse;

public class FeedTypes {
	static public String FACEBOOK_MARKER = "___FACEBOOK___";
	
	static public boolean isCommonFeed(int feedType){
		return feedType==-1879048192;
	}
	static public boolean isLocalFeed(int feedType){
		// Both bounds are inclusive, so 0 and 268435455 are local. Every negative id, such as the
		// mention or timeline id, is not local, and neither is the Facebook id 268435456, which is
		// one past the top.
		if(feedType>=0 && feedType<=268435455){
			return true;
		}
		return false;
	}
	static public boolean isMentionsFeed(int feedType){
		return feedType==-2147483646;
	}
	static public boolean isTimelineFeed(int feedType){
		return feedType==-2147483645;
	}
	static public boolean isRepliesFeed(int feedType){
		return feedType==-2147483644;
	}
	static public boolean isListFeed(int feedType){
		return feedType==-2147483643;
	}
	static public boolean isSearchFeed(int feedType){
		return feedType==-2147483647;
	}
	static public boolean isInstagramFeed(int feedType){
		return feedType==805306368;
	}
	static public boolean isExtraFeedRange(int feedType){
		// Inclusive on both ends, which gives 4097 ids (1342181376 minus 1342177280 is 4096, plus
		// one). The group, hashtag and Tumblr ranges have the same width.
		return feedType>=1342177280 && feedType<=1342181376;
	}
	static public boolean isGroupFeedRange(int feedType){
		return feedType>=1073741824 && feedType<=1073745920;
	}
	static public boolean isInstagramPopularFeed(int feedType){
		return feedType==805306624;
	}
	static public boolean isInstagramLikedFeed(int feedType){
		return feedType==805306880;
	}
	/**
	 * Instagram feeds of a tag: each id in this range carries its tag in FeedLoader's
	 * idToStringMap. The range follows the other Instagram values.
	 */
	static public boolean isInstagramHashtagFeed(int feedType){
		return feedType>=805310464 && feedType<=805314560;
	}
	/**
	 * The Tumblr dashboard, loaded in pages of 20 from an offset.
	 */
	static public boolean isOffsetFeed(int feedType){
		// getTumblrBlogs gives this same value to the blog at index 0, so that blog's account also
		// tests true here.
		return feedType==536870912;
	}
	static public boolean isTumblrLikedFeed(int feedType){
		return feedType==536871168;
	}
	static public boolean isTumblrFeed(int feedType){
		// The inclusive range holds the dashboard id 536870912, the liked id 536871168, the
		// liked-blog id 536871424 and every index-based blog id up to offset 4096.
		return feedType>=536870912 && feedType<=536875008;
	}
	static public boolean isFlickrFeed(int feedType){
		return feedType==1610612736 || feedType==1610612737;
	}
	static public boolean isFlickrPrivateFeed(int feedType){
		return feedType==1610612737;
	}
	/**
	 * Reads the user name and icon through a new LoginPrompt on each call. There is no login
	 * check, so this factory never returns null.
	 */
	static public Account getFlickrFeed(){
		LoginPrompt loginPrompt = new LoginPrompt(HamoooooonApplication.getInstance());
		return new Account(1610612736,loginPrompt.getUserName(),"Flickr",loginPrompt.getIconUrl());
	}
	static public Account getFlickrPrivateFeed(){
		LoginPrompt loginPrompt = new LoginPrompt(HamoooooonApplication.getInstance());
		return new Account(1610612737,loginPrompt.getUserName(),HamoooooonApplication.getInstance().getString(R.string.flickr_private_post),loginPrompt.getIconUrl());
	}
	static public boolean isServiceFeed(int feedType){
		return feedType==1879048192;
	}
	static public boolean isNoneFeed(int feedType){
		// Integer.MIN_VALUE (-2147483648) sits just below the search, mention, timeline, replies
		// and list ids, which run from -2147483647 to -2147483643.
		return feedType==Integer.MIN_VALUE;
	}
	public static boolean isFacebookFeed(int feedType) {
		return feedType==268435456;
	}
	
	static public Account getFacebookFeed(){
		return new Account(268435456, "Facebook", "Facebook", "");
	}
	static public Account getCommonFeed(){
		return new Account(-1879048192, "Common", "Common", "");
	}
	
	/**
	 * Reverses the numbering in getTumblrBlogs, so id 536870914 maps to index 2. An id below
	 * 536870912 or past the last blog makes get throw; the exception is logged and null is
	 * returned. The whole blog list is rebuilt on each call.
	 */
	static public Account getTumblrBlogAt(int feedType){
		try {
			return getTumblrBlogs().get(feedType - 536870912);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Only a non-null access token counts as logged in. The label is fixed, and the given user id
	 * is stored as the account's target.
	 */
	static public Account getInstagramPostFeed(String userId){
		try {
			AccountPreferences prefs = new AccountPreferences(HamoooooonApplication.getInstance());
			if(prefs.getAccessToken()!=null){
				Account instagram = new Account(805307136, "My Post Feed", "Instagram",prefs.getProfilePicture());
				instagram.setTarget(userId);
				return instagram;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	static public Account getInstagramFeed(){
		try {
			AccountPreferences prefs = new AccountPreferences(HamoooooonApplication.getInstance());
			if(prefs.getAccessToken()!=null){
				Account instagram = new Account(805306368, prefs.getName(), "Instagram",prefs.getProfilePicture());
				return instagram;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	static public Account getInstagramPopularFeed(){
		try {
			AccountPreferences prefs = new AccountPreferences(HamoooooonApplication.getInstance());
			if(prefs.getAccessToken()!=null){
				Account instagram = new Account(805306624, "Popular", "Instagram",prefs.getProfilePicture());
				return instagram;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	static public Account getInstagramLikedFeed(){
		try {
			AccountPreferences prefs = new AccountPreferences(HamoooooonApplication.getInstance());
			if(prefs.getAccessToken()!=null){
				Account instagram = new Account(805306880, "My Liked", "Instagram",prefs.getProfilePicture());
				return instagram;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Only the first cached blog supplies the dashboard's name and avatar host. An empty blog
	 * list, or any exception, returns null.
	 */
	static public Account getTumblrDashboardFeed(){
		TumblrResponse info = HamoooooonApplication.getInstance().loadTumblrInfo();
		if(info==null){
			return null;
		}
		try {
			List<TumblrBlogInfo> blogs = info.getBlogs();
			if(blogs.size()>0){
				TumblrBlogInfo first = blogs.get(0);
				String name = first.getName();
				String url = first.getBlogHost();
				Account tumblr = new Account(536870912, name+"' Dashboard", "Tumblr","http://api.tumblr.com/v2/blog/" + url + "/avatar");
				return tumblr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	static public Account getTumblrLikedFeed(){
		TumblrResponse info = HamoooooonApplication.getInstance().loadTumblrInfo();
		if(info==null){
			return null;
		}
		try {
			List<TumblrBlogInfo> blogs = info.getBlogs();
			if(blogs.size()>0){
				TumblrBlogInfo first = blogs.get(0);
				String url = first.getBlogHost();
				String name = first.getName();
				Account tumblr = new Account(536871168, name+" is liked feed list", "Tumblr","http://api.tumblr.com/v2/blog/" + url + "/avatar");
				return tumblr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns an empty list, never null, when no info is cached. If an exception occurs partway
	 * through, the blogs already added are kept. Each account uses the blog host as its display
	 * name.
	 */
	static public List<Account> getTumblrBlogs(){
		List<Account> list = new ArrayList<Account>();
		TumblrResponse info = HamoooooonApplication.getInstance().loadTumblrInfo();
		if(info==null){
			return list;
		}
		try {
			List<TumblrBlogInfo> blogs = info.getBlogs();
			for(int i=0;i<blogs.size();i++){
				TumblrBlogInfo blog = blogs.get(i);
				String url = blog.getBlogHost();
				// Three blogs get 536870912, 536870913 and 536870914. findTumblrBlog and
				// getTumblrBlogAt use the same numbering.
				Account tumblr = new Account(536870912+i, url, "Tumblr","http://api.tumblr.com/v2/blog/" + url + "/avatar");
				list.add(tumblr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Every entry has the id 536871424, so the entries differ only by the host stored as the
	 * target.
	 */
	static public List<Account> getTumblrLikedBlogs(){
		List<Account> list = new ArrayList<Account>();
		TumblrResponse info = HamoooooonApplication.getInstance().loadTumblrInfo();
		if(info==null){
			return list;
		}
		try {
			List<TumblrBlogInfo> blogs = info.getBlogs();
			for(int i=0;i<blogs.size();i++){
				TumblrBlogInfo blog = blogs.get(i);
				String url = blog.getBlogHost();
				Account tumblr = new Account(536871424,url, "Tumblr","http://api.tumblr.com/v2/blog/" + url + "/avatar");
				tumblr.setTarget(url);
				list.add(tumblr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Matches the host against url exactly and case-sensitively, and returns the first match with
	 * the id getTumblrBlogs would give it. A null url never matches, because equals returns false,
	 * so the result is null.
	 */
	static public Account findTumblrBlog(String url){
		TumblrResponse info = HamoooooonApplication.getInstance().loadTumblrInfo();
		if(info==null){
			return null;
		}
		try {
			List<TumblrBlogInfo> blogs = info.getBlogs();
			for(int i=0;i<blogs.size();i++){
				TumblrBlogInfo blog = blogs.get(i);
				String check = blog.getBlogHost();
				if(check.equals(url)){
					Account tumblr = new Account(536870912+i,check, "Tumblr","http://api.tumblr.com/v2/blog/" + check + "/avatar");
					return tumblr;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	static public boolean isTumblrBlogFeed(int feedType){
		return isTumblrFeed(feedType);
	}
}
