/*
 * Exports posts to Evernote. If no account is linked, shareToEvernote hands the first post to the
 * installed Evernote app. Otherwise it resolves a session and notebook and calls sendPosts, whose
 * overloads fill in defaults, show progress and start an EvernoteSendTask on a new thread.
 * openNote opens an existing note in the Evernote app by its GUID. getInstance creates one shared
 * instance lazily.
 */
package jp.velvitia.hamoooooon.evernote;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.evernote.client.oauth.android.EvernoteSession;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.Account;
import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.EvernoteAccount;
import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.PreferenceKey;
import jp.velvitia.hamoooooon.PostItem;
import jp.velvitia.hamoooooon.TwitterPostBaseActivity;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.support.StringUtils;

public class EvernoteSender
{
  static EvernoteSender instance;

  /**
   * Creates the shared instance on the first call and returns the same one afterwards.
   */
  public static EvernoteSender getInstance()
  {
    if (instance == null)
      instance = new EvernoteSender();
    return instance;
  }

  protected EvernoteSender()
  {
  }

  /**
   * Asks the Evernote app to show the note with this GUID full screen. If no app handles the
   * action, a notification is shown instead of an exception escaping.
   */
  public void openNote(Context paramContext, String paramString)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("com.evernote.action.VIEW_NOTE");
    localIntent.putExtra("NOTE_GUID", paramString);
    localIntent.putExtra("FULL_SCREEN", true);
    try
    {
      paramContext.startActivity(localIntent);
    }
    catch (ActivityNotFoundException localActivityNotFoundException)
    {
      AppHelper.showNotification(paramContext, "Error. Not found evernote app. ", 0);
    }
  }

  /**
   * Defaults to no auth-expiry notice and no per-post prefixes.
   */
  public void sendPosts(EvernoteSession paramEvernoteSession, String paramString, TwitterPostBaseActivity paramTwitterPostBaseActivity, List<PostItem> paramList, ArrayList<String> paramArrayList)
  {
    sendPosts(paramEvernoteSession, paramString, paramTwitterPostBaseActivity, paramList, paramArrayList, false);
  }

  public void sendPosts(EvernoteSession paramEvernoteSession, String paramString, TwitterPostBaseActivity paramTwitterPostBaseActivity, List<PostItem> paramList, ArrayList<String> paramArrayList, boolean paramBoolean)
  {
    sendPosts(paramEvernoteSession, paramString, paramTwitterPostBaseActivity, paramList, paramArrayList, paramBoolean, null);
  }

  /**
   * Shows progress on the caller's thread and returns without waiting for the upload; the task
   * hides the progress when it finishes, whatever the outcome.
   */
  public void sendPosts(EvernoteSession paramEvernoteSession, String paramString, TwitterPostBaseActivity paramTwitterPostBaseActivity, List<PostItem> paramList, ArrayList<String> paramArrayList, boolean paramBoolean, List<String> paramList1)
  {
    paramTwitterPostBaseActivity.showProgress();
    new Thread(new EvernoteSendTask(this, paramList, paramList1, paramTwitterPostBaseActivity, paramEvernoteSession, paramArrayList, paramString, paramBoolean)).start();
  }

  /**
   * paramString1 is an account preference name, paramString2 is a notebook GUID, and paramList1
   * holds optional per-post prefixes. With no linked account only the first post is used, so the
   * list must be non-empty.
   */
  public void shareToEvernote(TwitterPostBaseActivity paramTwitterPostBaseActivity, List<PostItem> paramList, ArrayList<String> paramArrayList, String paramString1, String paramString2, List<String> paramList1)
  {
    List<Account> localList = HamoooooonApplication.getInstance().getEvernoteAccounts();
    if (localList.size() == 0)
    {
      // No linked Evernote account: hand the first post to the Evernote app
      PostItem localTweet = (PostItem)paramList.get(0);
      String str1 = localTweet.getExportText();
      String localS = localTweet.getTypeLabel(paramTwitterPostBaseActivity);
      Intent localIntent = new Intent();
      localIntent.setAction("android.intent.action.SEND");
      localIntent.setType("text/plain");
      localIntent.putExtra("android.intent.extra.TITLE", localS);
      localIntent.putExtra("android.intent.extra.TEXT", str1);
      // Tags are attached only when at least one is given.
      if ((paramArrayList != null) && (paramArrayList.size() > 0))
        localIntent.putExtra("TAG_NAME_LIST", paramArrayList);
      // Restricting the intent to the Evernote package makes a missing app raise
      // ActivityNotFoundException, which is reported as a notification.
      localIntent.setPackage("com.evernote");
      localIntent.setFlags(268435456);
      try
      {
        paramTwitterPostBaseActivity.startActivity(localIntent);
      }
      catch (ActivityNotFoundException localActivityNotFoundException)
      {
        AppHelper.showNotification(paramTwitterPostBaseActivity, "Error. Not found evernote app. ", 0);
      }
    }
    else
    {
      EvernoteSession localEvernoteSession = null;
      String str2;
      // With neither an account nor a notebook given, the saved default in SendEvernotePostAccount
      // is used. If none is saved, the first linked account is used with a null notebook GUID.
      if ((paramString1 == null) && (paramString2 == null))
      {
        String str5 = PreferenceKey.SendEvernotePostAccount.getStringValue();
        if ((str5 != null) && (str5.length() > 0))
        {
          PostAccount localPostAccount = Account.parsePostAccount(str5);
          // A saved value that parses to null stops the share with a notification.
          if (localPostAccount == null)
          {
            AppHelper.showNotification(paramTwitterPostBaseActivity, "Not found evernote notebook", 1);
            return;
          }
          localEvernoteSession = StringUtils.getEvernoteSession(paramTwitterPostBaseActivity, localPostAccount.preferenceName);
          paramString2 = localPostAccount.notebookGuid;
        }
        else if (localList.size() > 0)
        {
          localEvernoteSession = StringUtils.getEvernoteSession(paramTwitterPostBaseActivity, ((EvernoteAccount)localList.get(0)).getPreferenceName());
        }
        str2 = paramString2;
      }
      else
      {
        // An explicit account or notebook skips the saved default; the session comes from
        // paramString1 and the notebook from paramString2, as given.
        localEvernoteSession = StringUtils.getEvernoteSession(paramTwitterPostBaseActivity, paramString1);
        str2 = paramString2;
      }
      // Without a session nothing is sent and no message is shown. Otherwise the send runs with
      // the auth-expiry notice enabled.
      if (localEvernoteSession != null)
        sendPosts(localEvernoteSession, str2, paramTwitterPostBaseActivity, paramList, paramArrayList, true, paramList1);
    }
  }
}
