/*
 * Runs one user-level Twitter action in the background, chosen by the first string parameter. The
 * actions are follow, follow by id from a chosen account, unfollow, block, unblock, block then
 * unblock, spam report, list deletion, and saving follower or friend ids. Each branch calls the
 * API, updates AppHelper's cached id sets where relevant, and usually reports the outcome through
 * a notification. The result code starts at -1, and only the follow, followById and remove
 * branches set it to 0. Back on the UI thread, the task posts itself to an optional handler, then
 * passes the action name and code to an optional callback.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.IDs;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.User;

public class UserActionTask extends AsyncTask<String, Integer, Long>{
	private Handler handler = null;
	ActionCallback callback = null;
	/**
	 * Kept so that onActionDone can tell the callback which action produced the code.
	 */
	String lastAction = "";
	/**
	 * Set only by the follow and remove branches. Every other action leaves it unchanged.
	 */
	User result = null;
	private Context context;
	/**
	 * The current account, resolved once at construction. followById builds its own account
	 * instead.
	 */
	private Twitter account;
	
	@Override
	protected Long doInBackground(String... params) {
		return runAction(params);
	}

	@Override
	protected void onPostExecute(Long result) {
		onActionDone(result);
	}

	public UserActionTask(Context context) {
		this.context = context;
		this.account = AppHelper.getInstance2().getTwitter(context);
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setCallback(ActionCallback callback){
		this.callback = callback;
	}
	
	public User getResult() {
		return result;
	}

	public void setResult(User result) {
		this.result = result;
	}

	protected Long runAction(String... params) {
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		long res = -1;
		// params[0] is read before the try, so an empty array throws here instead of returning -1.
		lastAction = params[0];
		try {
			if (params[0].equals("follow")) {
				String user = params[1];
				try{
					User target = 
							StringUtils.followUser(context, account, null, user);
					// A protected target is wrapped with its follow-request flag set, and it is
					// not added to the cached friend ids.
					if(!target.isProtected()){
						AppHelper.getInstance2().showNotification(context, "Done follow", 1);
						AppHelper.getInstance2().addFriendId(target.getId());
						setResult(target);
					}else{
						AppHelper.getInstance2().showNotification(context, "Requested protect user.", 1);
						UserWrapper tmp = new UserWrapper(target);
						tmp.setFollowRequestSent(true);
						setResult(tmp);
					}
					res = 0;
				} catch(Exception e){
					e.printStackTrace();
					AppHelper.getInstance2().showNotification(context, "Fail follow", 1);
				}
			}else if(params[0].equals("followById")){
				// The params are the target id and then the account number. A malformed number
				// escapes to the outer catch and leaves the code at -1.
				long targetId = Long.parseLong(params[1]);
				int accNum = Integer.parseInt(params[2]);
				Twitter twitter = AppHelper.getInstance2()
						.createTwitter(context, accNum);
				try{
					User target = twitter.createFriendship(targetId);
					AppHelper.getInstance2().showNotification(context, "Done follow", 1);
					// The cached friend ids are updated only when the acting account is the
					// current one and the target is not protected.
					if(AppHelper.getCurrentNumber(context) == accNum){
						if(!target.isProtected()){
							AppHelper.getInstance2().addFriendId(target.getId());
						}
					}
					res = 0;
				} catch(Exception e){
					// A failure in this branch shows no notification.
					e.printStackTrace();
				}
			}else if (params[0].equals("remove")) {
				String user = params[1];
				try {
					User res2 = account.destroyFriendship(user);
					AppHelper.getInstance2()
							.showNotification(context, "remove follow", 1);
					AppHelper.getInstance2().removeFriendId(res2.getId());
					setResult(res2);
					res = 0;
				} catch (Exception e) {
					e.printStackTrace();
					AppHelper.getInstance2().showNotification(context,
							"Fail remove follow", 1);
				}
			} else if (params[0].equals("getRateLimitStatus")) {
				// no action for this request
			}else if(params[0].equals("unblock")){
				// For unblock, blockUnblcok, block and spam, params[1] is the screen name, used
				// only in the message, and params[2] is the numeric id sent to the API.
				String user = params[1];
				String userId = params[2];
				try{
					long uid = Long.parseLong(userId);
					account.destroyBlock(uid);
					AppHelper.showNotification(context,"UnBlocked @"+user, 1);
				}catch(Exception e){
					e.printStackTrace();
					AppHelper.showNotification(context,"Fail blokced", 1);
				}
				
			}else if(params[0].equals("blockUnblcok")){
				String user = params[1];
				String userId = params[2];
				try{
					long uid = Long.parseLong(userId);
					User target = account.createBlock(uid);
					AppHelper.getInstance2().removeFollowerId(target.getId());
					
					AppHelper.showNotification(context,"Blocked @"+user, 1);
				}catch(Exception e){
					e.printStackTrace();
					AppHelper.showNotification(context,"Fail blokced", 1);
					// Stops before the unblock step when the block fails. The code returned is the
					// same -1 that the other branches return.
					return (long)-1;
				}
				
				// After a one-second wait the block is lifted again, so the only lasting local
				// change is the removal from the cached follower ids.
				try{
					Thread.sleep(1000);
				}catch(InterruptedException ex){
					ex.printStackTrace();
				}
				
				try{
					long uid = Long.parseLong(userId);
					account.destroyBlock(uid);
					AppHelper.showNotification(context,"UnBlocked @"+user, 1);
				}catch(Exception e){
					e.printStackTrace();
					AppHelper.showNotification(context,"Fail blokced", 1);
				}
				
			}
			else if(params[0].equals("block")){
				String user = params[1];
				String userId = params[2];
				try{
					long uid = Long.parseLong(userId);
					User target = account.createBlock(uid);
					AppHelper.getInstance2().removeFollowerId(target.getId());
					AppHelper.showNotification(context,"Blocked @"+user, 1);
				}catch(Exception e){
					e.printStackTrace();
					AppHelper.showNotification(context,"Fail blokced", 1);
				}
			}else if(params[0].equals("spam")){
				String user = params[1];
				String userId = params[2];
				try{
					long uid = Long.parseLong(userId);
					User target = account.reportSpam(uid);
					AppHelper.getInstance2().removeFollowerId(target.getId());
					AppHelper.showNotification(context,"Reporting SPAM @"+user, 1);
				}catch(Exception e){
					e.printStackTrace();
					AppHelper.showNotification(context,"Fail Report SPAM", 1);
				}
			}else if(params[0].equals("destroy_list")){
				// params[1] must parse as an int list id. Success and failure messages come from
				// string resources.
				int listId = Integer.parseInt(params[1]);
				try{
					account.destroyUserList(listId);
					AppHelper.showNotification(context,
							context.getString(R.string.success_destroy_list), 0);
					
					
				}catch(Exception e){
					e.printStackTrace();
					AppHelper.showNotification(context,
							context.getString(R.string.fail_destroy_list), 0);
				}
			}else if(params[0].equals("add_follower_user")){
				try{
					// Followers come from AppHelper's full fetch starting at cursor -1. Friends
					// come from a single getFriendsIDs page starting at the same cursor.
					long[] ids = AppHelper.fetchAllIds(context, "getFollowersIDs", -1);
					AppHelper.showNotification(context,
							"IDs add length = " + ids.length, 0);
					ImageUtils.saveUserIds(ids, context, "FOLLOWER");
				}catch(Exception e){
					e.printStackTrace();
					AppHelper.showNotification(context,
							"Fail add follower user", 0);
				}
			}else if(params[0].equals("add_friend_user")){
				try{
					IDs ids = account.getFriendsIDs(-1L);
					AppHelper.showNotification(context,
							"IDs add length = " + ids.getIDs().length, 0);
					ImageUtils.saveUserIds(ids.getIDs(), context, "FRIEND");
				}catch(TwitterException e){
					e.printStackTrace();
					AppHelper.showNotification(context,
							"Fail add follower user", 0);
				}
			}
			
		}catch(Exception e){
			// Catches parse and index errors from the branches, and the code is left at -1.
			e.printStackTrace();
		}
		return res;
	}

	protected void onActionDone(Long result) {
		if(handler != null){
			// Message code 1000 carries the task itself as its object, so the handler can read
			// getResult().
			Message m = 
					handler.obtainMessage(1000,this);
			handler.sendMessage(m);
		}
		if(this.callback != null){
			// Runs after the handler message has been queued. The result is 0 only for a
			// successful follow, followById or remove, and -1 in every other case.
			callback.onActionResult(lastAction,result);
		}
	}
}
