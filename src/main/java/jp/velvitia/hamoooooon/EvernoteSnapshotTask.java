/*
 * Builds one note from a list of posts on a background thread and saves it through an
 * authenticated session. The posts are first sorted with TweetDateComparator. Each post then
 * becomes a draft: its resources are attached to the note and its text is appended, followed by a
 * horizontal rule. All of this is wrapped in a single en-note element. The outcome is reported by
 * notification, and dialog 701 is removed in every case.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Resource;
import com.evernote.client.oauth.android.EvernoteSession;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.velvitia.hamoooooon.support.EvernoteDraft;
import jp.velvitia.hamoooooon.support.StringUtils;

class EvernoteSnapshotTask implements Runnable
{
    final TwitterPostBaseActivity activity;
    final List tweets;
    /**
     * Receives the resources and the content. It is changed in place before being passed to
     * saveNote.
     */
    final Note noteWriter;
    final EvernoteSession oauthSession;

    EvernoteSnapshotTask(TwitterPostBaseActivity activity, List tweets, Note noteWriter, EvernoteSession oauthSession)
    {
        this.activity = activity;
        this.tweets = tweets;
        this.noteWriter = noteWriter;
        this.oauthSession = oauthSession;
    }

    @Override
    public void run()
    {
        StringBuilder noteWriter2 = new StringBuilder();
        try
        {
            // Collections.sort reorders the caller's list in place, so the caller also sees the
            // new order.
            Collections.sort(tweets, new TweetDateComparator(this));
            // One map is shared by every buildDraft call for this note, so anything recorded in it
            // carries over from one post to the next.
            HashMap<String, String> fileMap = new HashMap<String, String>();
            for (Object data : tweets)
            {
                PostItem tweet = (PostItem)data;
                EvernoteDraft draft = StringUtils.buildDraft(tweet, fileMap);
                for(Resource item : draft.getItems())
                {
                    this.noteWriter.addToResources(item);
                }
                noteWriter2.append(draft.getText());
                // Every post's text is followed by a rule, including the last post's.
                noteWriter2.append("<hr />\n");
            }
            // The content is an XML declaration plus the ENML doctype, with the body wrapped in
            // one en-note element, as Evernote's note format requires.
            String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\">";
            content = content + "<en-note>" + noteWriter2.toString() + "</en-note>";
            this.noteWriter.setContent(content);
            StringUtils.saveNote(this.oauthSession, this.noteWriter);

            // The success notice is reached only if saveNote returned without throwing.
            AppHelper.showNotification(this.activity.getActivity(), this.activity.getString(R.string.toast_snapshot_success), 1);
        }
        catch (EDAMUserException ex)
        {
            ex.printStackTrace();
            // On AUTH_EXPIRED, NotificationActivity is opened with oauthSession.getPreferenceName() as
            // PreferenceName, and the failure notice still follows.
            if (ex.getErrorCode() == EDAMErrorCode.AUTH_EXPIRED)
            {
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.NotificationActivity");
                intent.putExtra("Type", 2);
                intent.putExtra("PreferenceName", this.oauthSession.getPreferenceName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
            }
            else if (ex.getErrorCode() == EDAMErrorCode.ENML_VALIDATION)
            {
                // Falls through to the generic failure message.
            }
            AppHelper.showNotification(this.activity.getActivity(), "Fail", 1);
        }
        catch (Exception ex2)
        {
            ex2.printStackTrace();
            AppHelper.showNotification(this.activity.getActivity(), "Fail", 1);
        }
        finally
        {
            try
            {
                // This runs in finally, so the removal is attempted after both success and
                // failure. Any exception from it is discarded, so it cannot replace the notice
                // already shown.
                this.activity.removeDialog(701);
            }
            catch (Exception finalEx)
            {
            }
        }
    }
}
