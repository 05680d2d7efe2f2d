/*
 * Stops a stream in the background. When HamoooooonApplication.isGingerbreadOrLater is false it
 * calls AppHelper.killApp; otherwise it shuts the TwitterStream down. Exceptions are only logged.
 */
package jp.velvitia.hamoooooon;

class ShutdownTask implements Runnable {
  final AppHelper parent;
  final twitter4j.TwitterStream twitterObj;
  ShutdownTask(AppHelper parent, twitter4j.TwitterStream twitterObj) {
    this.parent = parent;
    this.twitterObj = twitterObj;
  }
  public void run() {
    try {
      if (!HamoooooonApplication.isGingerbreadOrLater()) {
        AppHelper.killApp();
      } else {
        twitterObj.shutdown();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
