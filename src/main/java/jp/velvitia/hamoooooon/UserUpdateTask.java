/*
 * Stops one user stream by passing its listener and TwitterStream to AppHelper.stopStream. Any
 * exception is logged, so it does not end the running thread.
 */
package jp.velvitia.hamoooooon;

class UserUpdateTask implements Runnable {
  final AppHelper parent;
  final UserStreamListener twitterAccount;
  final twitter4j.TwitterStream twitterObj;

  UserUpdateTask(AppHelper parent, UserStreamListener twitterAccount, twitter4j.TwitterStream twitterObj) {
    this.parent = parent;
    this.twitterAccount = twitterAccount;
    this.twitterObj = twitterObj;
  }

  public void run() {
    try {
      parent.stopStream(twitterAccount, twitterObj);

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
