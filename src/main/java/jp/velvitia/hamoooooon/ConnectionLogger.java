package jp.velvitia.hamoooooon;

import android.util.Log;

import twitter4j.d;

/**
 * Logs stream callbacks tagged with the account id. Only c also broadcasts a connect event.
 */
final class ConnectionLogger implements d {
  final int accountId;

  ConnectionLogger(int accountId) {
    this.accountId = accountId;
  }

  public void b() {
    Log.v("CNN", "onCleanup(" + accountId + ")");
  }

  public void c() {
    Log.v("CNN", "onConnect(" + accountId + ")");
    HamoooooonApplication.getInstance().broadcastStreamConnect();
  }

  public void d() {
    Log.v("CNN", "onDisconnect(" + accountId + ")");
  }
}
