/*
 * Adds every tag guid in a list to one post's note and saves it once, using the account name
 * stored on the post instead of one passed in. A failure logs and shows a toast. onTagEditFinished
 * runs only when callFinish is true, whether or not the update failed.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import com.evernote.edam.type.Note;
import com.evernote.client.oauth.android.EvernoteSession;

import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;

class AddTagsToNoteRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    final PostItem tweet;
    final List tags;
    final boolean callFinish;

    AddTagsToNoteRunnable(TwitterPostBaseActivity activity, PostItem tweet, List tags, boolean callFinish) {
        this.activity = activity;
        this.tweet = tweet;
        this.tags = tags;
        this.callFinish = callFinish;
    }

    @Override
    public void run() {
        try {
            String accountName = tweet.getNoteAccount();
            EvernoteSession session = StringUtils.getNoteStore(activity.getActivity(), accountName);
            Note note = tweet.getEvernoteNote();
            if (note != null) {
                // Each element is cast to String while iterating; a non-string element throws
                // ClassCastException into the catch, and the note is not saved.
                for (String tag : (List<String>)tags) {
                    note.addToTagGuids(tag);
                }
                session.updateNote(note);
            }
            activity.onAccountChanged();
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(activity.getActivity(), "Fail added tag", Toast.LENGTH_SHORT);
        } finally {
            if (callFinish) {
                activity.onTagEditFinished();
            }
        }
    }
}
