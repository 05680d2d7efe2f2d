/*
 * Runs on a worker thread started by EvernoteSender and turns each post into an Evernote note, in
 * list order. Posts that pass the isTumblrPost or isInstagramPost checks become image notes, and
 * every other post becomes a plain post note. The first failure ends the loop and shows a failure
 * notification; for an expired token with showAuthNotice set, it also opens NotificationActivity.
 * Success is reported only after all posts are sent, and the activity's progress indicator is
 * hidden on every exit.
 */
package jp.velvitia.hamoooooon.evernote;

import android.content.Intent;

import com.evernote.edam.error.EDAMUserException;
import com.evernote.client.oauth.android.EvernoteSession;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.PostItem;
import jp.velvitia.hamoooooon.TwitterPostBaseActivity;
import jp.velvitia.hamoooooon.support.StringUtils;

class EvernoteSendTask implements Runnable
{
  final EvernoteSender sender;
  /**
   * Posts to send, in order; when prefixes is non-null it is read at the same index, so it needs
   * at least as many entries as posts.
   */
  final List posts;
  final List prefixes;
  final TwitterPostBaseActivity activity;
  final EvernoteSession account;
  final ArrayList tags;
  final String notebookGuid;
  /**
   * Only when this is true does an expired-auth error open NotificationActivity. shareToEvernote
   * passes true, and the shorter sendPosts overloads pass false.
   */
  final boolean showAuthNotice;

  EvernoteSendTask(EvernoteSender paramEvernoteSender, List paramAList, List paramList, TwitterPostBaseActivity paramTwitterPostBaseActivity, EvernoteSession paramEvernoteSession, ArrayList paramArrayList, String paramString, boolean paramBoolean)
  {
    sender = paramEvernoteSender;
    posts = paramAList;
    prefixes = paramList;
    activity = paramTwitterPostBaseActivity;
    account = paramEvernoteSession;
    tags = paramArrayList;
    notebookGuid = paramString;
    showAuthNotice = paramBoolean;
  }

  public void run()
  {
    int i = 0;
    try
    {
      for (; i < posts.size(); i++)
      {
        String str1 = null;
        if (prefixes != null)
          str1 = (String)prefixes.get(i);
        PostItem localTweet = (PostItem)posts.get(i);
        // A post with at least one answer entry becomes an image note built from the first element
        // of each entry. Its plain text is formatted as the content, with any formatted prefix
        // placed in front.
        if ((localTweet.isTumblrPost()) && (localTweet.getTumblrAnswers() != null) && (localTweet.getTumblrAnswers().size() > 0))
        {
          List<List<String>> localList1 = localTweet.getTumblrAnswers();
          List localList2 = new ArrayList();
          for (List localList3 : localList1)
            localList2.add(localList3.get(0));
          String str2 = localTweet.getTypeLabel(activity);
          String localS = StringUtils.formatNoteContent(localTweet.getPlainText());
          if (str1 != null)
            localS = StringUtils.formatNotePrefix(str1) + localS;
          StringUtils.sendImageNote(activity, localList2, account, str2, localS, tags, notebookGuid, localTweet.getPermalink());
        }
        else if (localTweet.isInstagramPost())
        {
          // The caption goes into a one-element list passed in sendImageNote's image-list
          // position, and the content is built from the whole post.
          String str2 = localTweet.getInstagramCaption();
          List<String> localArrayList = new ArrayList<String>();
          localArrayList.add(str2);
          String str3 = localTweet.getTypeLabel(activity);
          String str4 = StringUtils.buildNoteContent(localTweet);
          if (str1 != null)
            str4 = StringUtils.formatNotePrefix(str1) + str4;
          StringUtils.sendImageNote(activity, localArrayList, account, str3, str4, tags, notebookGuid, localTweet.getPermalink());
        }
        else
        {
          // Any other post becomes a post note from its export text. The raw prefix is passed to
          // createPostNote, unlike the image branches, which format it first.
          String str3 = localTweet.getExportText();
          String str4 = localTweet.getTypeLabel(activity);
          if (localTweet != null)
            account.createPostNote(str4, str3, tags, notebookGuid, localTweet.getPermalink(), localTweet, str1);
        }
      }
      // Reached only when every post was sent. A failure part-way leaves the earlier notes created
      // and skips the rest.
      AppHelper.showNotification(activity, "Success Send", 1);
    }
    catch (EDAMUserException localEvernoteException)
    {
      localEvernoteException.printStackTrace();
      // With the notice enabled, expired authentication also starts NotificationActivity by class
      // name, with type 2 and the account's preference name. The failure notification follows in
      // every case.
      if ((showAuthNotice) && (localEvernoteException.getErrorCode() == com.evernote.edam.error.EDAMErrorCode.AUTH_EXPIRED))
      {
        Intent localIntent = new Intent();
        localIntent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.NotificationActivity");
        localIntent.putExtra("Type", 2);
        localIntent.putExtra("PreferenceName", account.getPreferenceName());
        localIntent.setFlags(268435456);
        activity.startActivity(localIntent);
      }
      AppHelper.showNotification(activity, "Fail Send:" + localEvernoteException.getMessage(), 1);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      AppHelper.showNotification(activity, "Fail Send:" + localException.getMessage(), 1);
      return;
    }
    finally
    {
      // Runs on success and after either catch block returns, matching the showProgress call made
      // before the thread started.
      activity.hideProgress();
    }
  }
}
