/*
 * AsyncTask that refreshes the current account's own user and avatar. The background step verifies
 * credentials, caches and saves the user, downloads the profile image into the icon cache, and for
 * protected accounts starts an AccountIconThread. With the reply-already preference on, it then
 * stores the account's recent reply tweets in the tweet database. onPostExecute asks for
 * reauthorization after a 401, clears isAccountLoading and shows the avatar. The account number is
 * fixed in the constructor, so a later account switch does not change which account this task
 * handles.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.velvitia.hamoooooon.database.TweetDbHelper;
import jp.velvitia.hamoooooon.support.StringUtils;

import twitter4j.Paging;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;

public class ProfileImageLoadTask extends AsyncTask<String, Void, Integer> {
    final HelloSample sample;
    Bitmap avatar = null;
    /**
     * Set only by a 401 in the first block; reset in onPreExecute and read in applyResult.
     */
    boolean unauthorized = false;
    Context context = null;
    ImageView imageView = null;
    /**
     * Captured once in the constructor and used for every fetch, save and database open.
     */
    int accountId = -1;

    public ProfileImageLoadTask(HelloSample helloSample, Context context, ImageView imageView) {
        super();
        this.sample = helloSample;
        this.context = context;
        this.imageView = imageView;
        this.accountId = AppHelper.getCurrentNumber(this.context);
    }

    @Override
    protected void onPreExecute() {
        this.unauthorized = false;
    }

    protected Integer doInBackground(String... params) {
        return fetchInBackground(params);
    }

    protected void onPostExecute(Integer num) {
        applyResult(num);
    }

    protected Integer fetchInBackground(String... params) {
        Twitter twitter = null;
        TweetDbHelper tweetDbHelper = null;
        try {
            // Priority 1 equals Thread.MIN_PRIORITY.
            Thread.currentThread().setPriority(1);
            twitter = AppHelper.getInstance2().getTwitter(this.context, this.accountId);
            this.sample.myUser = twitter.verifyCredentials();
            AppHelper.getInstance2().cacheUser(this.sample.myUser);
            AppHelper.getInstance2().setCurrentUser(this.sample.myUser);
            AppHelper.saveUserInfo(this.context, this.sample.myUser, this.accountId);
            String s = StringUtils.convertImageUrl(this.sample.myUser.getProfileImageURL());
            try {
                byte[] bytes = BitmapLoader.fetchBytes(s, false, true, 30000, 30000);
                if (bytes != null) {
                    IconCache.saveIcon(this.context, this.accountId, bytes);
                }
                this.avatar = IconCache.decodeBitmap(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Protected accounts also start an AccountIconThread for this task's account config.
            if (this.sample.myUser.isProtected()) {
                Account account_config = AppHelper.getAccount(this.sample.getActivity(), this.accountId);
                if (account_config != null) {
                    AccountIconThread accountIconThread = new AccountIconThread(account_config);
                    accountIconThread.setPriority(1);
                    accountIconThread.start();
                }
            }
        } catch (TwitterException e2) {
            e2.printStackTrace();
            if (e2.getStatusCode() == 401) {
                this.unauthorized = true;
            }
            // A Twitter error returns -1 and skips the reply step; any other exception is only
            // printed and the reply step still runs.
            return -1;
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // store own recent replies so already-replied tweets can be marked
        if (this.sample.settings.getPrefBool(PreferenceKey.REPLY_ALREADY)) {
            try {
                Paging paging = new Paging();
                paging.setCount(100);
                List userTimeline = twitter.getUserTimeline(this.sample.myUser.getScreenName(), paging);
                List arrayList = new ArrayList();
                Iterator it = userTimeline.iterator();
                while (it.hasNext()) {
                    twitter4j.Status status = (twitter4j.Status) it.next();
                    // A reply id above 0 marks the tweet as a reply; other tweets are not stored.
                    if (status.getInReplyToStatusId() > 0) {
                        arrayList.add(status);
                    }
                }
                Log.v("HSS", "tmplist.size()=" + arrayList.size());
                if (arrayList.size() > 0) {
                    try {
                        tweetDbHelper = TweetDbHelper.openForUser(this.sample, this.accountId);
                        tweetDbHelper.saveStatuses(arrayList, "POST_REPLY_TWEET", new HashMap(), false);
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    } finally {
                        // Closing in finally releases the database even when saving throws.
                        if (tweetDbHelper != null) {
                            tweetDbHelper.close();
                        }
                    }
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            } catch (OutOfMemoryError e6) {
                try {
                    System.gc();
                } catch (Throwable th2) {
                }
                e6.printStackTrace();
            }
        }
        // 0 comes back whether or not the reply step worked; only a Twitter error in the first
        // block gives -1.
        return 0;
    }

    protected void applyResult(Integer num) {
        try {
            if (this.unauthorized) {
                this.sample.showTwitterReauthDialog();
            }
            this.sample.isAccountLoading = false;
            // The image view keeps its old image when no avatar was decoded.
            if (this.avatar != null && this.imageView != null) {
                this.imageView.setImageBitmap(this.avatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
