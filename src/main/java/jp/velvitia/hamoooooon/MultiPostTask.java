/*
 * Sends one text to the chosen accounts and reports the outcome to the activity. With no account
 * list, it posts a status through the Twitter client for userNum. Otherwise it sends each account
 * by type either to a worker thread or to a search on the activity, waits for every thread, and
 * checks the shared posted list. Twitter errors other than 403 and 404 get a second pass after two
 * seconds. A RetryPostTask is queued when the post ends unfinished, and the posting notification
 * is hidden on every exit.
 */
package jp.velvitia.hamoooooon;

import com.evernote.client.oauth.android.EvernoteSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.support.StringUtils;

import twitter4j.StatusUpdate;
import twitter4j.TwitterException;

class MultiPostTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final String text;
	/**
	 * Zero or below means not a reply; this value is also read by the worker tasks.
	 */
	final long inReplyToId;
	final List accounts;
	/**
	 * Twitter account number used when accounts is null or empty, and passed to saveReplyTweet on
	 * that path.
	 */
	final int userNum;
	final long localId;
	/**
	 * Keyed by Evernote preference name; EvernotePostTask reads its image list from here.
	 */
	final Map listsByAccount;
	final TwitterPostBaseActivity context;
	/**
	 * Read only by RetryPostTask, which passes it to IconCache.saveEntry.
	 */
	final int mode;

	MultiPostTask(final TwitterPostBaseActivity _activity,
			final String _text, final long _inReplyToId, final List _accounts,
			final int _userNum, final long _localId, final Map _listsByAccount,
			final TwitterPostBaseActivity _context, final int _mode) {
		activity = _activity;
		text = _text;
		inReplyToId = _inReplyToId;
		accounts = _accounts;
		userNum = _userNum;
		localId = _localId;
		listsByAccount = _listsByAccount;
		context = _context;
		mode = _mode;
	}

	public void run() {
		boolean repost = true;
		boolean finished = false;
		try {
			// the post is tried once more after a Twitter error other than 403/404
			for (int i = 1; i >= 0; i--) {
				try {
					// The TwitterPostRetryTask threads add to this list at the same time, which is
					// why a CopyOnWriteArrayList is used. Its size decides success below.
					final List<twitter4j.Status> posted = new CopyOnWriteArrayList<twitter4j.Status>();
					// This one StatusUpdate is shared by every Twitter worker thread.
					final StatusUpdate status = new StatusUpdate(text);
					if (inReplyToId > 0) {
						status.setInReplyToStatusId(inReplyToId);
					}
					if ( accounts == null || accounts.size() == 0) {
						final twitter4j.Twitter twitter = AppHelper.getInstance2()
								.getTwitter(activity, userNum);
						final twitter4j.Status post = activity
								.postStatusWithLocation(twitter, status);
						if (post != null) {
							HamoooooonApplication.getInstance()
									.setRateLimitStatus(
											AppHelper
													.getCurrentNumber(activity),
											post.getRateLimitStatus());
							HamoooooonApplication.getInstance()
							.sendTwitterPost(new PostItem(post));
						}
						// A null post is still added, so posted is never empty on this path.
						posted.add(post);
						activity.saveReplyTweet(post, inReplyToId,
								localId, userNum);
					} else {
						final ArrayList<Thread> threads = new ArrayList<Thread>();
						int count = 0;
						for (final Iterator iterator = accounts.iterator(); iterator
								.hasNext();) {
							final PostAccount postaccount = (PostAccount) iterator
									.next();
							// The feed-type checks run before the account-flag checks, and an
							// account that matches none of them is skipped.
							if (FeedTypes.isTumblrFeed(postaccount.getUserNum())) {
								final Thread thread = new Thread(
										new SaveAccountTask(this,
												postaccount));
								thread.start();
								threads.add(thread);
							} else if (FeedTypes.isFacebookFeed(postaccount.getUserNum())) {
								final Thread thread = new Thread(
										new FacebookPostTask(this));
								thread.start();
								threads.add(thread);
							} else if (FeedTypes.isMentionsFeed(postaccount.getUserNum())) {
								// Search-type accounts run their query on this thread and start no
								// worker.
								activity.showSearchResults(text);
							} else if (FeedTypes.isTimelineFeed(postaccount.getUserNum())) {
								activity.showSearchResults(text);
							} else if (FeedTypes.isRepliesFeed(postaccount.getUserNum())) {
								activity.searchQuery(text);
							} else if (FeedTypes.isListFeed(postaccount.getUserNum())) {
								activity.showSearchResults(text);
							} else if (postaccount.isGoogleSearch()) {
								activity.searchGoogleQuery(text);
							} else if (postaccount.isAppNet()) {
								final Thread thread = new Thread(
										new AppNetPostTask(this,
												postaccount));
								thread.start();
								threads.add(thread);
							} else if (postaccount.isEvernote()) {
								final EvernoteSession evernoteSession = StringUtils.getEvernoteSession(
										activity.getActivity(),
										postaccount.getUserNum());
								final Thread thread = new Thread(
										new EvernotePostTask(this,
												evernoteSession,
												postaccount));
								thread.start();
								threads.add(thread);

							} else if (FeedTypes.isLocalFeed(postaccount.getUserNum())) {
								final twitter4j.Twitter twitter = AppHelper
										.getInstance2().createTwitter(
												activity,
												postaccount.getUserNum());

								final Thread thread = new Thread(
										new TwitterPostRetryTask(this,
												twitter, status, posted,
												postaccount));
								thread.start();
								threads.add(thread);
								// count covers Twitter workers only, so the failure check below
								// ignores the results from Tumblr, Facebook, App.net and Evernote.
								count++;
							}
						}

						// Every worker is joined so that posted is complete before it is checked.
						// A failed join is printed and the wait moves to the next thread.
						for (final Iterator iterator1 = threads.iterator(); iterator1
								.hasNext();) {
							final Thread thread = (Thread) iterator1.next();
							try {
								thread.join();
							} catch (final Exception e) {
								e.printStackTrace();
							}
						}
						// Example: two Twitter accounts that both fail give count 2 with posted
						// empty, so the pass fails. With no Twitter accounts, count is 0 and the
						// pass succeeds whatever the other workers did.
						if (posted.size() != 0 || count <= 0) {
						} else {
							// This generic exception is caught below and breaks out of the loop,
							// so no second pass runs.
							throw new Exception("multi post error");
						}
					}
					if (activity.progressDialog != null) {
						StringUtils.dismissProgress(activity.getActivity(),
								activity.progressDialog);
					}
					AppHelper.showNotification(context, activity.getString(R.string.success_post), 1);
					activity.playPostSound();

					repost = false;
					activity.onThreadEvent(0, posted);
					finished = true;
					return;
				} catch (final TwitterException twitterexception) {
					// A 404 is reported as a success and marked finished, so no retry is queued.
					if (twitterexception.getStatusCode() == 404) {
						if (activity.progressDialog != null) {
							StringUtils.dismissProgress(activity.getActivity(),
									activity.progressDialog);
						}

						AppHelper.showNotification(context, activity.getString(R.string.success_post), 1);
						activity.playPostSound();
						finished = true;
						return;
					} else if (twitterexception.getStatusCode() == 403) {
						AppHelper.showNotification(context, "403 error", 0);
						break;
					}
					twitterexception.printStackTrace();
					AppHelper.showNotification(context, "error="
							+ twitterexception.getStatusCode() + " repost", 0);
					try {
						// After the pause the next pass runs. If this was the last pass, the loop
						// ends and the failure path runs.
						Thread.sleep(2000L);
					} catch (final Exception exception1) {
						exception1.printStackTrace();
						continue;
					}
				} catch (final Exception exception) {
					exception.printStackTrace();
					break;
				}
			}

			// Reached after a 403, a generic exception, or two failed passes.
			if (activity.progressDialog != null) {
				StringUtils.dismissProgress(activity.getActivity(), activity.progressDialog);
			}
			AppHelper.showNotification(context, activity.getString(R.string.post_fail), 1);
			ImageUtils.prepareRetryQueue(activity);
			activity.onThreadEvent(1, null);
		} finally {
			// finished is set only by the success and 404 paths, so any failure path with repost
			// still set queues a retry.
			if (!finished && repost) {
				new Thread(new RetryPostTask(this)).start();
			}

			HamoooooonApplication.getInstance().hidePostingNotification();
		}
	}

}
