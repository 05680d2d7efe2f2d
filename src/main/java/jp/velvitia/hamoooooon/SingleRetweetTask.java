/*
 * Reposts one item on the service it came from. A Tumblr item is reblogged to the blog at
 * accountIndex, an App.net item is reposted, and anything else is passed to the activity as a
 * Twitter retweet. The Tumblr and App.net paths call their service directly from execute, on the
 * calling thread, and report success or failure through a notification. The Twitter path only
 * builds a short label and delegates.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;
import jp.velvitia.hamoooooon.tumblr.TumblrClient;
import twitter4j.Twitter;

public class SingleRetweetTask {
    final TwitterPostBaseActivity activity;
    Twitter account;
    long statusId;
    PostItem tweet;
    String text;
    int accountIndex;
    String suffix;


    public SingleRetweetTask(TwitterPostBaseActivity activity, Twitter account,
    long statusId,
    PostItem tweet,
    String text,
    int accountIndex,
    String suffix){
        this.activity = activity;
        this.account = account;
        this.statusId = statusId;
        this.tweet = tweet;
        this.text = text;
        this.accountIndex = accountIndex;
        this.suffix = suffix;

    }

	public void execute() {
		if(tweet.isTumblrPost()){
			try{
					// Here accountIndex selects a Tumblr blog rather than a Twitter account.
					Account blog = FeedTypes.getTumblrBlogAt(accountIndex);
					TumblrClient client = TumblrClient.fromSavedCredentials();
					client.reblogPost(blog.getName(),
							""+tweet.getId3(),tweet.getTumblrCaption(),text,suffix);
				
				HamoooooonApplication.getInstance().playNoticeSound(PreferenceKey.RETWEET_SE_URL, 10000);
				AppHelper.showNotification(activity, "Success", 0);

			}catch(Exception e){
				e.printStackTrace();
				AppHelper.showNotification(activity,
                        "Fail", 1);
			}
		}else if(tweet.isAppNetPost()){
			try{
				String accessToken = activity.getAccessToken();
				AppNetClient client = new AppNetClient(accessToken);
				// Check the repost
				String appnetPostId = ""+tweet.getId3();
				// Reposting a repost targets the original post's id. If the original is absent,
				// the repost's own id is used instead.
				if(tweet.isRetweet()){
					PostItem t = tweet.getRepostedItem();
					if(t != null){
						appnetPostId = "" + t.getId3();
					}
				}

				AppNetPost repost = client.repostPost(appnetPostId);
				HamoooooonApplication.getInstance().sendAppNetPost(repost);
				// The returned repost carries the original post, which is handed back to the
				// activity as a new PostItem.
				AppNetPost origin = repost.getOrgRepost();
				if(origin != null){
					activity.onTweetUpdated(new PostItem(origin));
				}
				HamoooooonApplication.getInstance().playNoticeSound(PreferenceKey.RETWEET_SE_URL, 10000);
				AppHelper.showNotification(activity, "Success", 0);

			}catch(Exception e){
				e.printStackTrace();
				AppHelper.showNotification(activity,
                        "Fail", 1);
			}
		}else{
			StringBuilder sb = new StringBuilder(100);
			sb.append("@");
			sb.append(tweet.getScreenName2());
			sb.append(":");
			String raw = tweet.getRawText();
			// The label is "@", the screen name, a colon and at most 20 characters of raw text.
			// For example, "Hello world, this is a test" is cut to "Hello world, this is".
			if(raw.length() <= 20){
				sb.append(raw);
			}else{
				sb.append(raw.substring(0,20));
			}
			
			activity.retweet(account, statusId, sb.toString(),tweet,text);
		}
	}

}
