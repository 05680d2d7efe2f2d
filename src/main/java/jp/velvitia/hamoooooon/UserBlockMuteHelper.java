/*
 * Maps a block or mute mode and an account to a button label and an action. Both methods act only
 * for accounts whose isAppNet() is true. Each reads the user's blocked or muted flag to choose
 * between two branches, and any other mode or account gets an empty label and no action.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

public class UserBlockMuteHelper {
    TwitterPostBaseActivity activity;
    AppNetAction mode;

    public UserBlockMuteHelper(TwitterPostBaseActivity activity, AppNetAction mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Returns "Unblock" or "Block", or "Unmute" or "Mute", from the user's current flag; e.g. a
     * muted user in mute mode gives "Unmute". Other modes, or accounts where isAppNet() is false,
     * give an empty string.
     */
    public String getActionLabel(SocialAccount account) {
        switch (mode) {
            case AppNetBlock:
                if (account.isAppNet()) {
                    // The cast follows the isAppNet() check, so only those accounts reach it.
                    AppNetSocialAccount appNetAccount = (AppNetSocialAccount) account;
                    AppNetUser user = appNetAccount.getUser();
                    if (user.isYouBlocked()) {
                        return "Unblock";
                    } else {
                        return "Block";
                    }
                }
                break;
            case AppNetMute:
                if (account.isAppNet()) {
                    AppNetSocialAccount appNetAccount = (AppNetSocialAccount) account;
                    AppNetUser user = appNetAccount.getUser();
                    if (user.isYouMuted()) {
                        return "Unmute";
                    } else {
                        return "Mute";
                    }
                }
                break;
            default:
                break;
        }
        return "";
    }

    public void performAction(SocialAccount account) {
        switch (mode) {
            case AppNetBlock:
                if (account.isAppNet()) {
                    AppNetSocialAccount appNetAccount = (AppNetSocialAccount) account;
                    AppNetUser user = appNetAccount.getUser();
                    if (user.isYouBlocked()) {
                        activity.fetchTweetSource("@" + user.getScreenName());
                    } else {
                        activity.fetchUserProfile("@" + user.getScreenName());
                    }
                }
                break;
            case AppNetMute:
                if (account.isAppNet()) {
                    AppNetSocialAccount appNetAccount2 = (AppNetSocialAccount) account;
                    AppNetUser user2 = appNetAccount2.getUser();
                    // In mute mode, a muted "bob" leads to fetchQuotedTweet("@bob") and an unmuted
                    // one to fetchReplyTree("@bob").
                    if (user2.isYouMuted()) {
                        activity.fetchQuotedTweet("@" + user2.getScreenName());
                    } else {
                        activity.fetchReplyTree("@" + user2.getScreenName());
                    }
                }
                break;
            // Any other mode does nothing.
            default:
                break;
        }
    }
}
