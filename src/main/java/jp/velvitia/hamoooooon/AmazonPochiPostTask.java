/*
 * Posts a reply to the given item's author and then shows a success or "Fail" notice. The text is
 * an at mention, the current date and a fixed hashtag.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.Date;

import twitter4j.StatusUpdate;

class AmazonPochiPostTask implements Runnable {
	final PostItem note;

    @Override
	public void run() {
		try {
			String text = "@"+note.getScreenName2()+" "+(new Date())+" #\u30a2\u30de\u30be\u30f3\u30dd\u30c1";
			StatusUpdate status=new StatusUpdate(text);
			// Setting the in-reply-to id threads the post under the original item instead of
			// posting it on its own.
			status.setInReplyToStatusId(note.getId3());

			// The Twitter client comes from the account number that AppHelper.getCurrentNumber
			// returns for this activity.
			twitter4j.Twitter twitter=AppHelper.getInstance2().getTwitter(activity.getActivity(), AppHelper.getCurrentNumber(activity.getActivity()));
			activity.postStatusWithLocation(twitter, status);
			AppHelper.showNotification(activity.getActivity(), activity.getString(R.string.success_toast_amazon_pochi), Toast.LENGTH_SHORT);
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(activity.getActivity(), "Fail", Toast.LENGTH_SHORT);
		}
	}

    final TwitterPostBaseActivity activity;

    AmazonPochiPostTask(TwitterPostBaseActivity activity, PostItem note) {
        this.activity = activity;
        this.note = note;
    }
}
