/*
 * Removes the listed tag guids from one post's note through a session for the given account, and
 * saves the note only if something was removed. onAccountChanged follows on success, a toast on
 * failure. onTagEditFinished runs only when finishAfter is true, whether or not the update failed.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import com.evernote.edam.type.Note;
import com.evernote.client.oauth.android.EvernoteSession;

import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;

class RemoveTagsWithFlagRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    final String accountName;
    final PostItem tweet;
    final List tags;
    final boolean finishAfter;

    RemoveTagsWithFlagRunnable(TwitterPostBaseActivity activity,
                               String accountName, PostItem tweet, List tags, boolean finishAfter) {
        this.activity = activity;
        this.accountName = accountName;
        this.tweet = tweet;
        this.tags = tags;
        this.finishAfter = finishAfter;
    }

    @Override
    public void run() {
        try {
            EvernoteSession session = StringUtils.getNoteStore(activity.getActivity(), accountName);
            // modified becomes true at the first removed guid, so removing [a, c] from note tags
            // [a, b] saves once with [b].
            boolean modified = false;

            Note note = tweet.getEvernoteNote();

            if (note != null) {
                List<String> noteTags = note.getTagGuids();
                if(noteTags != null){
                    for (Object awaitingTag0 : tags) {
                        // A non-string element throws ClassCastException here, which the catch
                        // handles before any save.
                        String awaitingTag = (String) awaitingTag0;
                        if (noteTags.contains(awaitingTag)) {
                            noteTags.remove(awaitingTag);
                            modified = true;
                        }
                    }
                    if(modified){
                        session.updateNote(note);
                    }
                }
            }
            this.activity.onAccountChanged();
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(this.activity.getActivity(), "Fail added tag", Toast.LENGTH_SHORT);
        } finally {
            if (finishAfter) {
                this.activity.onTagEditFinished();
            }
        }
    }
}
