/*
 * Sends one text as a direct message to several recipients from the account at position, stores
 * the sent messages locally and reports the outcome to the activity. Recipients come from ids when
 * that list is non-null, otherwise from screenNames resolved with lookupUsers. The sender and
 * recipient users are then looked up in one batch, and each message is wrapped as a
 * UserDirectMessage carrying both users. Success closes the progress dialog and signals
 * onThreadEvent(0); each failure branch records the text with IconCache, closes the dialog and
 * signals onThreadEvent(1).
 */
package jp.velvitia.hamoooooon;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.DirectMessage;
import twitter4j.ResponseList;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.User;

class SendDirectMessageTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final int position;
	final String text;
	/**
	 * Raw list of Long user ids, which is read only when non-null; otherwise screenNames is used.
	 */
	final List ids;
	final List screenNames;
	final boolean closeAfter;
	final String errorText;

	/**
	 * When ids is null, screenNames must be non-null, because a null one throws inside run and is
	 * handled like a send failure.
	 */
	SendDirectMessageTask(final TwitterPostBaseActivity activity, final int position, 
			final List ids, final String wrappedText,
			final List screenNames, final boolean closeAfter, final String errorText) {
		super();
		this.activity = activity;
		this.position = position;
		this.ids = ids;
		this.text = wrappedText;
		this.screenNames = screenNames;
		this.closeAfter = closeAfter;
		this.errorText = errorText;
	}

	@Override
	public void run() {
		DirectMessageDbHelper messageDbHelper = null;
		try {
			final Twitter twitter = AppHelper.getInstance2().createTwitter(activity, position);

			List<DirectMessage> messages = new ArrayList<DirectMessage>();
			// Each recipient gets a separate send call, so if one throws, earlier messages have
			// already gone out, the run counts as failed and nothing is stored.
			if (ids != null) {
				for (final Long id : (List<Long>) ids) {
					messages.add(twitter.sendDirectMessage(id, text));
				}
			} else {
				for (final User user : twitter.lookupUsers((String[]) screenNames
						.toArray(new String[0]))) {
					messages.add(twitter.sendDirectMessage(user.getId(),
							text));
				}
			}

			// display の際にユーザを特定する必要があるので
			Set<Long> userIds = new HashSet<Long>();
			// The Set drops duplicates, so three messages from one account to three people give
			// four ids: the sender once and three recipients.
			for (final DirectMessage message : messages) {
				userIds.add(message.getSenderId());
				userIds.add(message.getRecipientId());
			}

			// lookupUsers here takes a primitive long[], so the boxed ids are copied across one by
			// one.
			Long[] usersLong = userIds.toArray(new Long[userIds.size()]);
			long[] users = new long[userIds.size()];
			for (int i = 0; i < userIds.size(); i++)
				users[i] = usersLong[i];
			ResponseList<User> userList = twitter
					.lookupUsers(users);

			Map<Long, User> uM = new HashMap<Long, User>();
			for (final User user : userList)
				uM
						.put(
								user.getId(),
								user);

			// Each message is replaced in place by a UserDirectMessage, and a user missing from
			// the lookup result is passed as null.
			for (int i = 0; i < messages.size(); i++) {
				final DirectMessage message = messages.get(i);
				messages.set(i, new UserDirectMessage(message, uM.get(message.getSenderId()), uM.get(message
						.getRecipientId())));
			}

			activity.playSound(PreferenceKey.POST_SE_URL, 10000);

			// A storage failure is only printed and does not turn messages that were sent into a
			// failure.
			try {
				messageDbHelper = DirectMessageDbHelper.openForUser(activity, position);
				messageDbHelper.storeMessages(messages);
			} catch (Exception e) {
				e.printStackTrace();
			}

			AppHelper.showNotification(activity, "Send DirectMail ", 0);

			// 成功したらclose anyway
			StringUtils.dismissDialog(activity.getActivity(), activity.progressDialog);

			// 0 tells the activity the send succeeded; the failure branches pass 1.
			activity.onThreadEvent(0, null);
			// closeAfter finishes the activity only on this success path.
			if (closeAfter)
				activity.finish();

		} catch (TwitterException e) {
			e.printStackTrace();
			StringUtils.dismissDialog(activity.getActivity(), activity.progressDialog);

			AppHelper.showNotification(activity, "Fail Send DirectMail \n"
					+ e.getErrorMessage(), 1);
			IconCache.recordFailure(position, text, errorText);
			IconCache.showToast(activity, R.string.fail_dm_notice);
			activity.onThreadEvent(1, null);
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(activity, "Fail Send DirectMail "
					+ e.getMessage(), 1);
			StringUtils.dismissDialog(activity.getActivity(), activity.progressDialog);

			IconCache.recordFailure(position, text, errorText);
			IconCache.showToast(activity, R.string.fail_dm_notice);
			activity.onThreadEvent(1, null);
		} catch (final OutOfMemoryError e) {
			try { System.gc(); } catch (Throwable t) { }
			Log.v("BLL", "OutOfMemoryError");
			StringUtils.dismissDialog(activity.getActivity(), activity.progressDialog);
			IconCache.recordFailure(position, text, errorText);
			IconCache.showToast(activity, R.string.fail_dm_notice);
			activity.onThreadEvent(1, null);
		} finally {
			// The message database helper is closed on every path once it has been opened.
			if (messageDbHelper != null) messageDbHelper.close();
		}
	}
}
