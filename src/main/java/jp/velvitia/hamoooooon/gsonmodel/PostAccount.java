/*
 * Describes one posting target account whose kind is encoded in userNum, with the provider string
 * or FeedTypes ranges as further checks. equals and hashCode choose the identifying field by that
 * number: twitterScreenName for 251658240 and 252706816, instagramUserId for 805307136,
 * tumblrHostName for 536871424, preferenceName with notebookGuid for isEvernote accounts, and
 * otherwise the number itself.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

import jp.velvitia.hamoooooon.FeedTypes;

public class PostAccount implements Serializable {
    /**
     * Boxed so it can be absent; getUserNum reads null as -1.
     */
    public Integer userNum;
    public String name;
    String twitterScreenName;
    Integer twitterUserNum;
    String instagramUserId;
    public String tumblrHostName;
    public AppNetAccount appNetAccount;
    public String provider;
    public String preferenceName;
    public String notebookGuid;
    public GPAccount gpAccount;

    public PostAccount() {

    }

    public PostAccount(int userNum) {
        this.userNum = new Integer(userNum);
    }

    public String getTwitterScreenName() {
        return twitterScreenName;
    }

    public void setTwitterScreenName(String twitterScreenName) {
        this.twitterScreenName = twitterScreenName;
    }

    public Integer getTwitterUserNum() {
        return twitterUserNum;
    }

    public void setTwitterUserNum(Integer twitterUserNum) {
        this.twitterUserNum = twitterUserNum;
    }

    public String getInstagramUserId() {
        return instagramUserId;
    }

    public void setInstagramUserId(String instagramUserId) {
        this.instagramUserId = instagramUserId;
    }

    /**
     * Returns tumblrHostName only when the number is 536871424; every other account gets null.
     */
    public String getMultiTimelineTitle() {
        int userNum = getUserNum();
        if (userNum == 536871424) {
            return tumblrHostName;
        }
        return null;
    }

    public int getUserNum() {
        return userNum == null ? -1 : userNum.intValue();
    }

    public boolean isAppNet() {
        // && binds tighter than ||, so this is true when provider equals AppNet or when the number
        // is in the FeedTypes range, whatever the provider; the next two methods work the same
        // way.
        return provider != null && provider.equals("AppNet") || FeedTypes.isExtraFeedRange(getUserNum());
    }

    public boolean isEvernote() {
        return provider != null && provider.equals("Evernote") || FeedTypes.isGroupFeedRange(getUserNum());
    }

    public boolean isGoogleSearch() {
        return provider != null && provider.equals("GoogleSearch") || FeedTypes.isSearchFeed(getUserNum());
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj != null) {
            if (this == obj) {
                ret = true;
            } else if (obj instanceof PostAccount) {
                try {
                    PostAccount postAccount = (PostAccount) obj;
                    // account kinds are told apart by their user number
                    if (getUserNum() == 251658240) {
                        if (postAccount.getUserNum() == 251658240) {
                            // The screen names are compared only when both numbers are the same
                            // code; a null name on this side throws and is caught, leaving false.
                            ret = getTwitterScreenName().equals(postAccount.getTwitterScreenName());
                        }
                    } else if (getUserNum() == 252706816) {
                        if (postAccount.getUserNum() == 252706816) {
                            ret = getTwitterScreenName().equals(postAccount.getTwitterScreenName());
                        }
                    } else if (getUserNum() == 805307136) {
                        if (postAccount.getUserNum() == 805307136) {
                            ret = getInstagramUserId().equals(postAccount.getInstagramUserId());
                        }
                    } else if (getUserNum() == 536871424) {
                        if (postAccount.getUserNum() == 536871424) {
                            ret = tumblrHostName.equals(postAccount.tumblrHostName);
                        }
                    } else if (isEvernote()) {
                        if (postAccount.isEvernote()) {
                            if (postAccount.preferenceName.equals(preferenceName)) {
                                if (notebookGuid == null) {
                                    if (postAccount.notebookGuid == null) {
                                        ret = true;
                                    }
                                } else {
                                    if (notebookGuid.equals(postAccount.notebookGuid)) {
                                        ret = true;
                                    }
                                }
                            }
                        }

                    } else {
                        // Any other account is equal to one with the same number, even if names or
                        // providers differ.
                        ret = getUserNum() == postAccount.getUserNum();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // Follows the same split as equals, so equal accounts share a hash code.
        int userNum = getUserNum();
        // Each branch hashes only the field that equals compares for that code, with null giving
        // 0; the preferenceName branch ignores notebookGuid, so accounts differing only in guid
        // share a hash.
        if (userNum == 251658240 || userNum == 252706816) {
            return twitterScreenName == null ? 0 : twitterScreenName.hashCode();
        } else if (userNum == 805307136) {
            return instagramUserId == null ? 0 : instagramUserId.hashCode();
        } else if (userNum == 536871424) {
            return tumblrHostName == null ? 0 : tumblrHostName.hashCode();
        } else if (isEvernote()) {
            return preferenceName == null ? 0 : preferenceName.hashCode();
        }
        // Matches the last branch of equals: the number itself, so -1 for a null userNum.
        return userNum;
    }
}
