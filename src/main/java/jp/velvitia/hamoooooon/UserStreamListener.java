/*
 * Receives Twitter user-stream events for one account and turns them into app effects: timeline
 * messages sent through an optional Handler, stored direct messages and mentions, and notices
 * whose form comes from per-event flag bits. Each notice path tests USER_STATUS_MODE to vibrate,
 * LIST_STATUS_MODE to post a notification and SINGLE_MODE to save a FollowersInfo action record.
 * Follows, received direct messages, favorites, retweets and mentions also play a notice sound.
 * setHandler must be called before tweets, deletions or event items can reach a timeline; with no
 * handler, onStatus stores nothing and only logs.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.database.MentionDbHelper;
import jp.velvitia.hamoooooon.gsonmodel.MentionDbItem;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;

import twitter4j.Status;
import twitter4j.StatusDeletionNotice;
import twitter4j.User;
import twitter4j.UserList;
import twitter4j.UserMentionEntity;
import twitter4j.UserStreamAdapter;
import twitter4j.ConnectionLifeCycleListener;
import twitter4j.DirectMessage;
import twitter4j.EntitySupport;

public class UserStreamListener extends UserStreamAdapter implements ConnectionLifeCycleListener 
{
	/**
	 * The application context is taken in the constructor, so the listener holds no reference to a
	 * passed-in activity.
	 */
	Context context=null;
	/**
	 * The own Twitter id is read once in the constructor and not refreshed; self-event checks
	 * compare against it.
	 */
	long userId=-1;
	Handler handler=null;
	/**
	 * Message what-codes: RL_UPDATE_ITEM carries a Status as its object, STREAM_UPDATE_ITEM a
	 * StatusDeletionNotice.
	 */
	final static int RL_UPDATE_ITEM=6;
	final static int STREAM_UPDATE_ITEM = 7;
	/**
	 * Selects the per-account preferences, database and Twitter client, and is part of the
	 * notice-suppression key.
	 */
	int accountId=0;
	
	public UserStreamListener(Context cx,int accountId) 
	{
		context = cx.getApplicationContext();
		this.accountId = accountId;
		userId=AppHelper.getTwitterId(context);
	}
	public void setHandler(Handler handler)
	{
		this.handler=handler;
	}
	public Handler getHandler()
	{
		return handler;
	}
	
	/**
	 * Each connection lifecycle callback only posts a plain notification naming the event.
	 */
	@Override
	public void onCleanUp()
	{
		AppHelper.showNotification(context, "Stream onCleanup", 0);
	}
	@Override
	public void onConnect() 
	{
		AppHelper.showNotification(context, "Stream onConnect", 0);
	}
	@Override
	public void onDisconnect() 
	{
		AppHelper.showNotification(context, "Stream onDisconnect", 0);
	}
	@Override
	public void onException(Exception ex) 
	{
	}

	
	/**
	 * Posts stat as the message object; h must be non-null, and every caller shown checks it
	 * first.
	 */
	public static void postStatus(Handler h,Status stat) {
		 h.sendMessage(h.obtainMessage(RL_UPDATE_ITEM, stat));
		
	}
	
	@Override
	public void onFollow(User source, User target) 
	{
		// Own follows are dropped unless the target is protected; follows by others always
		// continue. For example, following a public account returns here, while following a
		// protected one goes on with otherUser set to the target.
		if(source.getId() == userId && !target.isProtected()){
			return;
		}
		
		HamoooooonApplication app=HamoooooonApplication.getInstance();
		// Suppression is keyed on the follower's id and screen name together with the event type.
		boolean ignoreNotice=app.isNoticeSuppressed( accountId, source.getId(), source.getScreenName(), "Follow");
		if(ignoreNotice){
			Log.v("HUS", "onFollow w");
			return;	
		}
		// Keeps the cached relation sets current: own follows add to friends, others' follows add
		// to followers.
		if(source.getId() == userId){
			AppHelper.getInstance2().addFriendId(target.getId());
			
		}else{
			AppHelper.getInstance2().addFollowerId(source.getId());
		}
		
		app.playNoticeSound(PreferenceKey.FOLLOW_NOTICE_SE_URL,10*1000);
			
		// Only follows by others are shown in the timeline, and only while the ONFOLLOW_TIMELINE
		// preference is on.
		if(handler!=null && source.getId() != userId && app.getDataManager().getPrefBool(PreferenceKey.ONFOLLOW_TIMELINE)){
			Status statFollow=EventStatus.createFollow(source, target);
			postStatus(handler, statFollow);
		}
		
		
		// The party other than this account, used for the saved action record.
		User otherUser = source.getId() == userId ? target : source; 
		
		// The flags are read anew for each of the three bit tests, so each bit acts on its own and
		// any combination may fire.
		if((PreferenceKey.STREAMING_FOLLOW_NOTICE.getNoticeFlags(context) & AppPreferences.USER_STATUS_MODE) > 0){
			long pat[] = { 100, 500, 100, 500 };
			AppHelper.vibrate(context, pat, -1);
		}
		String name = "Follow @" + target.getScreenName() + " From @"+source.getScreenName();
		if((PreferenceKey.STREAMING_FOLLOW_NOTICE.getNoticeFlags(context) & AppPreferences.LIST_STATUS_MODE) > 0){
			AppHelper.showNotification(context, name, 1);
		}
		if((PreferenceKey.STREAMING_FOLLOW_NOTICE.getNoticeFlags(context) & AppPreferences.SINGLE_MODE) > 0){
			boolean hideMode=app.getDataManager().getPrefBool(PreferenceKey.FOLLOW_NOTIFY_INDIVIDUAL);
			// With FOLLOW_NOTIFY_INDIVIDUAL off, the record carries no Intent. With it on, the
			// record gets an Intent opening ProfileActivity with the user's screen name and User
			// object, plus the follower's id cast to int and the tag UserNotice.
			if(!hideMode){
				
				FollowersInfo.saveActions(context, otherUser.getId(), otherUser.getScreenName(), "Follow", name, StringUtils.toSecureUrl(otherUser.getProfileImageURL()), null, null, null, -1, null,null);
			}else{
				String cls="jp.velvitia.hamoooooon.ProfileActivity";
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon", cls);
				intent.putExtra("UserId", otherUser.getScreenName());
				intent.putExtra("UserData", otherUser);
				FollowersInfo.saveActions(context, otherUser.getId(), otherUser.getScreenName(), "Follow", name, StringUtils.toSecureUrl(otherUser.getProfileImageURL()), intent, (int)source.getId(), "UserNotice",-1,null,null);
				
			}
		}
	}
	
	int getAccountId(){
		return accountId;
	}
	
	@Override
	public void onDirectMessage(DirectMessage directMessage) 
	{
		// The stream's message names its users by id alone; they are looked up, as the load task
		// does, so that storing and the notices can read them.
		try{
			twitter4j.Twitter twitter=AppHelper.getInstance2().getTwitter(context, accountId);
			directMessage=new UserDirectMessage(directMessage, twitter.showUser(directMessage.getSenderId()),
					twitter.showUser(directMessage.getRecipientId()));
		}catch(Exception ex){
			// If a lookup fails, the stream's own message is kept unchanged.
			ex.printStackTrace();
		}
		// Messages from anyone else count as received; those sent by this account take the else
		// branch, which only stores them and may send a refresh.
		if(directMessage.getSenderId()!=userId){
			//受け取ったDMの場合
			//プレファレンスに最新DM日時をいれる
			SharedPreferences pref=InternalPreference.getPreferences(this.getAccountId());
			long lastDmDate=InternalPreference.LAST_DM_DATE.readLong(pref);
    		// Keeps the newest date, so an older message delivered late leaves the stored value as
    		// it is.
    		if(lastDmDate<directMessage.getCreatedAt().getTime()){
    			InternalPreference.LAST_DM_DATE.writeLong(pref, directMessage.getCreatedAt().getTime());
    		}
    		
			DirectMessageDbHelper dbHelper=null;
			try{
				// The helper is opened per message and closed in finally even when storing fails;
				// a failed store does not stop the notices below.
				dbHelper=DirectMessageDbHelper.openForUser(context, this.getAccountId());
				List<DirectMessage> list=new ArrayList<DirectMessage>();
				list.add(directMessage);
				dbHelper.storeMessages(list);
				
			}catch(Exception ex){
				ex.printStackTrace();
				
			}finally{
				if(dbHelper!=null){
					dbHelper.close();
				}
			}
			
			
			int noticeMode = PreferenceKey.STREAMING_DM_NOTICE.getNoticeFlags(context);
			if((noticeMode & AppPreferences.USER_STATUS_MODE) >0){
				long pat[] = { 100, 500, 100, 500 };
				AppHelper.vibrate(context, pat, -1);
			}
			
			//MESSAGE 受信
			if((noticeMode & AppPreferences.LIST_STATUS_MODE) > 0){
				User sender=directMessage.getSender();
				// Falls back to the numeric sender id when no sender object is available.
				AppHelper.showNotification(context, "DirectMessage @" + (sender!=null ? sender.getScreenName() : String.valueOf(directMessage.getSenderId())), 1);
				
			}
			if((noticeMode & AppPreferences.SINGLE_MODE) > 0){
				StringUtils.notifyDirectMessage(context, directMessage,this.getAccountId());
				
			}
			HamoooooonApplication app=HamoooooonApplication.getInstance();
			
			app.playNoticeSound(PreferenceKey.DM_NOTICE_SE_URL,10*1000);
			// Signals a direct-message database change after the store attempt, even if that
			// attempt failed.
			app.sendDmDbUpdate();
		}else{
			//送信したDMの場合
			DirectMessageDbHelper dbHelper=null;
			Map<Long,Boolean> res=null;
			try{
				dbHelper=DirectMessageDbHelper.openForUser(context, this.getAccountId());
				List<DirectMessage> list=new ArrayList<DirectMessage>();
				list.add(directMessage);
				res=dbHelper.storeMessages(list);
				
			}catch(Exception ex){
				ex.printStackTrace();
				
			}finally{
				if(dbHelper!=null){
					dbHelper.close();
				}
			}
			
			// A refresh is sent only when storeMessages returned an empty map; a null result, from
			// a failed open or store, sends none.
			if(res!=null && res.size()==0){
				HamoooooonApplication app=HamoooooonApplication.getInstance();
				app.sendDmDbUpdate();
				
			}
			
		}
		
	}

	@Override
	public void onDeletionNotice(StatusDeletionNotice notice) {
		// Deletions are forwarded only while tweet streaming is enabled, with the notice itself as
		// the message object.
		if(handler!=null &&HamoooooonApplication.getInstance().getDataManager().getPrefBool(PreferenceKey.STREAMING_TWEET) ){
			Message msg=this.handler.obtainMessage(STREAM_UPDATE_ITEM, notice);
			handler.sendMessage(msg);
		}
		
	}

	@Override
	public void onTrackLimitationNotice(int arg0) {
	}

	@Override
	public void onStatus(Status stat) {
		if(handler !=null)
		{
			try{
				// A mention that fails to save is printed and does not block the timeline and
				// retweet handling below.
				saveMention(this.context, stat,this.accountId);
				
			}catch(Exception e){
				e.printStackTrace();
				
				
			}
			AppConfig appC = HamoooooonApplication.getInstance().getDataManager();
			// needSave being true means the status is kept out of the timeline.
			if(appC.getPrefBool(PreferenceKey.STREAMING_TWEET)){
	         
	             LinkSpan.addHashtagsToHistory(stat);
	             
	       
	            boolean needSave = false;
	            // Example: with UNDISPLAY_RETWEET on, someone retweeting the cached owner's own
	            // tweet leaves needSave false, so it can still appear. Any other retweet is
	            // hidden, as is one whose original user cannot be read.
	            boolean undisplayRetweet = stat.isRetweet() && appC.getPrefBool(PreferenceKey.UNDISPLAY_RETWEET);
	    		if( undisplayRetweet ){
	    			needSave =true;
	    			//だけどブロックユーザーのRTはだしたい
	    			long ownerId = appC.getCachedUserId();
	    			if(ownerId > 0){
	    				try{
	    				if(stat.getRetweetedStatus().getUser().getId() == ownerId){
	    					needSave =false;
	    				}
	    				}catch(Exception ee){
	    					//retweeter がいない場合
	    				}
	    			}

	    		}
	    		//ここにRT設定を反映する
	    		if(!needSave && stat.isRetweet() && !HamoooooonApplication.getInstance().getPrefBool(PreferenceKey.DisplayMyRetweet)){
	    			long ownerId=stat.getUser().getId();
	    			long authId= appC.getCachedUserId();
	    			if(authId == ownerId) needSave=true;
	    					
	    		}
	             if( !needSave ){
	            	 postStatusIfAllowed(handler,stat);
	            	 
	             }
			}
			
			// Retweet notices run whether or not tweet streaming is on, and only for retweets of a
			// tweet owned by userId rather than by the cached id used above.
			if(appC.getRetweetNotice() > 0 && stat.isRetweet()){
				Status original = stat.getRetweetedStatus();
				long originalOwner = original.getUser().getId();
				if(originalOwner == userId){
					notifyRetweet(stat.getUser(), original.getUser(), original, stat);
				}
			}
		}
		else 
		{
			Log.v("UserStream","Hander is null onStatus()");
		}
	}

	/**
	 * Exceptions from filtering or posting are printed and the status is dropped.
	 */
	static void postStatusIfAllowed(Handler h,Status stat)
	{
		try{
				if(passesFilters(stat)){
					postStatus(h, stat);
				}
	            
	        
		}catch(Exception e){
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Both the application filter and the tweet filter must pass. result only turns false after a
	 * filter returns false, so an exception from either leaves it true and the status passes.
	 */
	public static boolean passesFilters(Status stat)
	{
		
		boolean result=true;
		try{
			boolean appResult=HamoooooonApplication.getInstance().filterTweet(stat);
			
			if(!StringUtils.passesTweetFilter(HamoooooonApplication.getInstance(),new PostItem(stat),true,true,true,true,false)){
				result=false;
			}
			
			if(!appResult){
				result=false;
			}
		}catch(Exception e){
			
			e.printStackTrace();
		}
		return result;
	}

	public static boolean isMentioned(Context context,EntitySupport stat,String ownExpectedStr)
	{
		// Entities win when present: a non-null array, even an empty one, is searched alone and
		// the text is never scanned. The screen-name match is exact and case-sensitive.
		UserMentionEntity [] ents=stat.getUserMentionEntities();
		String userName=AppHelper.getUserName(context);
		if(ents!=null){
			for(UserMentionEntity ent:ents){
				if(ent.getScreenName().equals(userName)){
					return true;
				}
				
			}
		}else{
			
			//文章から検索
			if(LinkSpan.mentionSet(ownExpectedStr).contains(AppHelper.getUserName(context))){
				return true;
			}
			
		}
		
		
		
		return false;
		
	}
	
	
	public static boolean saveMention(Context context,Status stat,int accountId)
	{
		
		// Nothing is stored when mention notices are off, for retweets, for authors whose id is a
		// key of the data manager's screen-name map, or for ids of zero or below.
		if(HamoooooonApplication.getInstance().getDataManager().getMentionNotice()<=0){
			return false;
		}
		
		if(stat.isRetweet()){
			return false;
		}
		User user=stat.getUser();
		if(user!=null){
			if(HamoooooonApplication.getInstance().getDataManager().getScreenNames().containsKey(user.getId())){
			
				return false;
			}
		}
		
		if( stat.getId() <=0 ){
			
			return false;
		}
		if(isMentioned(context, stat,stat.getText())){
		
			MentionDbHelper mentionDb=null;
			try{
				mentionDb=new MentionDbHelper(context);
				// Notifies only on first insert, so a repeated delivery stays silent; addMentionForAccount
				// runs either way.
				boolean stored=mentionDb.hasMention(accountId,stat.getId());
				if(!stored){
					MentionDbItem mentionItem=new MentionDbItem(accountId,stat);
					List<MentionDbItem> list=new ArrayList<MentionDbItem>();
					list.add(mentionItem);
					mentionDb.insertMentions(list);
					notifyMention(context, stat);
				}
				HamoooooonApplication.getInstance().addMentionForAccount(accountId, stat);
			}catch(Exception e){
				e.printStackTrace();
				
			}finally{
				if(mentionDb!=null){
					mentionDb.close();
				}
			}
			// True means the status was a mention, even if storing it failed.
			return true;
		}
		
		return false;
				
	}

	public static void notifyMention(Context context,Status stat) {
		
		Long id=new Long(stat.getId());
		Long rtId;
		// The key is the retweeted status id when present. Statuses arriving from saveMention are
		// never retweets, so for them the key is the status's own id.
		if(stat.getRetweetedStatus()!=null){
			rtId=new Long(stat.getRetweetedStatus().getId());
		}else{
			rtId=id;
		}
		
		HamoooooonApplication app=HamoooooonApplication.getInstance();
		
		AppConfig appC = app.getDataManager();
		// When markRecentlySeen returns true, neither sound nor notice is given.
		if (appC.markRecentlySeen(rtId)){
			Log.v("HUS", "mention 2 ");
			return;
		}
		
		app.playNoticeSound(PreferenceKey.MENTION_NOTICE_SE_URL,10*1000);
		StringUtils.showMentionNotice(context, stat);
		
	}
	
	public void notifyRetweet(User retweeter, User owner, Status retweeted, Status retweeterStatus) {
		int noticeMode = HamoooooonApplication.getInstance().getDataManager().getRetweetNotice();
		if((noticeMode & AppPreferences.USER_STATUS_MODE) >0){
			long pat[] = { 100, 500, 100, 500 };
			AppHelper.vibrate(context, pat, -1);
		}
		if((noticeMode & AppPreferences.LIST_STATUS_MODE) > 0){
			String rs = retweeted.getText();
			// Text over 20 characters is cut to its first 20; a 25-character tweet shows
			// characters 0 to 19.
			if(rs.length()>20){
				rs = rs.substring(0, 20);
			}
			String message = "@" + retweeter.getScreenName() + " @"+owner.getScreenName()+" retweeted\n" + rs;
			AppHelper.showNotification(context, message, 1);
		}
		if((noticeMode & AppPreferences.SINGLE_MODE) > 0){
			String icon = "RT by " + retweeter.getName() + "(@" + retweeter.getScreenName() + ")";
			// The record gets the retweeting status's id rather than the original's.
			FollowersInfo.saveActions(context, retweeterStatus.getId(), retweeter.getScreenName(), "Retweeted", retweeted.getText(), StringUtils.toSecureUrl(retweeter.getProfileImageURL()), null, new Integer(18), null, -1,null,icon);
		}
		
		
		
		
		HamoooooonApplication app=HamoooooonApplication.getInstance();
		
		// The sound plays whatever mode bits are set, even when none are.
		app.playNoticeSound(PreferenceKey.RETWEET_NOTICE_SE_URL,10*1000);
		
	}
	@Override
	public void onFavorite(User arg0, User arg1, Status arg2) 
	{
		//FAV 追加
		if(arg0.getId()!=userId){
			
			HamoooooonApplication app=HamoooooonApplication.getInstance();
			boolean ignoreNotice=app.isNoticeSuppressed( accountId, arg2.getId(), arg0.getScreenName(), "Favorited");
			if(ignoreNotice){
				Log.v("HUS", "onFavorite w");
				return;	
			}
			
			boolean timelineFlag=app.getDataManager().getPrefBool(PreferenceKey.ONFAVORITE_TIMELINE);
			// Adds an event item to the timeline when ONFAVORITE_TIMELINE is on and a handler is
			// set.
			if(timelineFlag && handler!=null){
				Status fav=EventStatus.createFavorite(arg0, arg1, arg2);
				postStatus(handler, fav);	
			}
			
			int noticeMode = app.getDataManager().getFavNotice();
			if((noticeMode & AppPreferences.USER_STATUS_MODE) >0){
				long pat[] = { 100, 500, 100, 500 };
				AppHelper.vibrate(context, pat, -1);
			}
			if((noticeMode & AppPreferences.LIST_STATUS_MODE) > 0){
				String st = arg2.getText();
				if(st.length() > 20) st = st.substring(0, 20);
				AppHelper.showNotification(context, "@" + arg0.getScreenName() + " @"+arg1.getScreenName()+" favorited\n" + st, 1);
			}
			if((noticeMode & AppPreferences.SINGLE_MODE) > 0){
				String icon = "Fav by " + arg0.getName() + "(@" + arg0.getScreenName() + ")";
				FollowersInfo.saveActions(context, arg2.getId(), arg0.getScreenName(), "Favorited", arg2.getText(), StringUtils.toSecureUrl(arg0.getProfileImageURL()), null, new Integer(17), null, -1,null,icon);
			}
			
			
			
			
			app.playNoticeSound(PreferenceKey.FAV_NOTICE_SE_URL,10*1000);
			
		}

		
	}
	@Override
	public void onUserListMemberAddition(User arg0, User arg1, UserList arg2) {
		// The list owner is compared with this account by screen name here and by id in the
		// deletion handler; either way, only lists owned by others produce a notice.
		if(!arg1.getScreenName().equals(AppHelper.getUserName(context))){
			AppHelper.showNotification(context, "addedMember @"+arg0.getScreenName()+" listOwner @"+arg1.getScreenName()+" UserList "+arg2.getName()+" onUserListMemberAddition()", 1);
			FollowersInfo.saveActions(context, arg2.getId(), arg1.getScreenName(), "ListMemberAdd", " listOwner @"+arg1.getScreenName()+" UserList "+arg2.getName(), StringUtils.toSecureUrl(arg1.getProfileImageURL()), null, null, null, -1,null,null);
		}
		
	}
	@Override
	public void onUserListMemberDeletion(User arg0, User arg1, UserList arg2) {
		//リストメンバー削除された
		if(arg1.getId() != userId){
			AppHelper.showNotification(context, "deletedMember @"+arg0.getScreenName()+" listOwner @"+arg1.getScreenName()+" UserList "+arg2.getName()+" onUserListMemberDeletion()", 1);
			FollowersInfo.saveActions(context, arg2.getId(), arg1.getScreenName(), "ListMemberDel", " listOwner @"+arg1.getScreenName()+" UserList "+arg2.getName(), StringUtils.toSecureUrl(arg1.getProfileImageURL()), null, null, null, -1,null,null);
		}
	}
	@Override
	public void onUnfavorite(User arg0, User arg1, Status arg2) {
		
		// Unfavorites by others get the three mode-bit notices, but no suppression check and no
		// sound.
		if(arg0.getId() != userId){
			int noticeMode = HamoooooonApplication.getInstance().getDataManager().getUnfavNotice();
			if((noticeMode & AppPreferences.USER_STATUS_MODE) >0){
				long pat[] = { 100, 500, 100, 500 };
				AppHelper.vibrate(context, pat, -1);
			}
			if((noticeMode & AppPreferences.LIST_STATUS_MODE) > 0){
				String st = arg2.getText();
				if(st.length() > 20) st = st.substring(0, 20);
				AppHelper.showNotification(context, "@" + arg0.getScreenName() + " @"+arg1.getScreenName()+" un-favorited\n" + st, 1);
			}
			if((noticeMode & AppPreferences.SINGLE_MODE) > 0){
				FollowersInfo.saveActions(context, arg2.getId(), arg0.getScreenName(), "UnFavorited", arg2.getText(), StringUtils.toSecureUrl(arg0.getProfileImageURL()), null, null, null, -1,null,null);
			}
		}
	
	}
	/**
	 * Subscriptions and unsubscriptions are noticed with no self check, each saving a record under
	 * the list's id.
	 */
	@Override
	public void onUserListSubscription(User arg0, User arg1, UserList arg2) {
				AppHelper.showNotification(context, "subscriber @"+arg0.getScreenName()+" listOwner @"+arg1.getScreenName()+" list = "+arg2.getName()+" onUserListSubscription()", 1);
				FollowersInfo.saveActions(context, arg2.getId(), arg0.getScreenName(), "ListSubscription", " Subscription @"+arg0.getScreenName()+" UserList "+arg2.getName(), StringUtils.toSecureUrl(arg0.getProfileImageURL()), null,null,null,-1,null,null);
			}
	@Override
	public void onUserListUnsubscription(User arg0, User arg1, UserList arg2) {
		AppHelper.showNotification(context, "subscriber @"+arg0.getScreenName()+" listOwner @"+arg1.getScreenName()+" list = "+arg2.getName()+" onUserListUnsubscription()", 1);
		FollowersInfo.saveActions(context, arg2.getId(), arg0.getScreenName(), "ListUnSubscription", " Un-Subscription @"+arg0.getScreenName()+" UserList "+arg2.getName(), StringUtils.toSecureUrl(arg0.getProfileImageURL()), null,null,null,-1,null,null);
	}
	@Override
	public void onUserProfileUpdate(User arg0) {
	}

}
