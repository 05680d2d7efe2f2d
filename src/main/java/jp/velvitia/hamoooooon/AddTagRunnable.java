/*
 * Adds one tag guid to the Evernote note of each post in a list and saves each changed note
 * through one session obtained for the given account name. Posts without a note are skipped. A
 * failure anywhere stops the loop, logs and shows a short toast. onTagEditFinished runs in every
 * case, after onAccountChanged when the loop completed.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import com.evernote.edam.type.Note;
import com.evernote.client.oauth.android.EvernoteSession;

import java.util.ArrayList;
import java.util.Iterator;

import jp.velvitia.hamoooooon.support.StringUtils;

class AddTagRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    final String accountName;
    final ArrayList tweets;
    final String tag;

    AddTagRunnable(TwitterPostBaseActivity activity, String accountName, ArrayList tweets, String tag) {
        this.activity = activity;
        this.accountName = accountName;
        this.tweets = tweets;
        this.tag = tag;
    }

    @Override
    public void run() {
        try {
            // The session is obtained once before the loop and reused for every update, so a
            // failure here means no note is touched.
            EvernoteSession session = StringUtils.getNoteStore(activity.getActivity(), accountName);

            PostItem tweet;

            for (Iterator i = tweets.iterator(); i.hasNext(); ) {
                tweet = (PostItem) i.next();
                Note note = tweet.getEvernoteNote();
                if (note != null) {
                    // The note is saved right after each addition, so an exception on a later post
                    // leaves earlier notes already updated.
                    note.addToTagGuids(tag);
                    session.updateNote(note);
                }
            }

            activity.onAccountChanged();
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(activity.getActivity(), "Fail added tag", Toast.LENGTH_SHORT);
        } finally {
            activity.onTagEditFinished();
        }
    }
}
