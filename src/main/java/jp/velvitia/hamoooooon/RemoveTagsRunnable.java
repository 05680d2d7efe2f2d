/*
 * For each post with a note, removes every listed tag guid present on it and saves the note only
 * if something was removed, all through one session for the given account. onAccountChanged
 * follows a full pass. Any failure stops the loop and shows a toast, and onTagEditFinished always
 * runs.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import com.evernote.edam.type.Note;
import com.evernote.client.oauth.android.EvernoteSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;

class RemoveTagsRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    final String accountName;
    final ArrayList tweets;
    final List tags;

    RemoveTagsRunnable(TwitterPostBaseActivity activity,String accountName,ArrayList tweets, List tags) {
        this.activity = activity;
        this.accountName = accountName;
        this.tweets = tweets;
        this.tags = tags;
    }

    @Override
    public void run() {
        try {
            EvernoteSession session = StringUtils.getNoteStore(activity.getActivity(), accountName);
            boolean modified;

            PostItem tweet;

            Iterator i1;
            String tag;

            // Notes are saved one at a time, so when a later update throws, earlier notes stay
            // changed on the server.
            for (Iterator i = tweets.iterator(); i.hasNext(); ) {
                tweet = (PostItem) i.next();
                Note note = tweet.getEvernoteNote();

                if (note != null) {
                    modified = false;
                    // Tags are removed from the list that getTagGuids() returns, and then the note is saved.
                    List<String> noteTags = note.getTagGuids();
                    if(noteTags != null){
                        // List.remove(Object) drops only the first match, so note tags [a, b, a]
                        // with tags [a] become [b, a] and the note is saved.
                        for (i1 = tags.iterator(); i1.hasNext(); ) {
                            tag = (String) i1.next();
                            if (noteTags.contains(tag)) {
                                noteTags.remove(tag);
                                modified = true;
                            }
                        }
                        // A note holding none of the tags is not sent, e.g. tags [x] against note
                        // tags [a, b] makes no call.
                        if(modified){
                            session.updateNote(note);
                        }
                    }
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
