package jp.velvitia.hamoooooon;

import android.util.Log;

import twitter4j.ConnectionLifeCycleListener;

/**
 * Logs stream callbacks tagged with the account id. Only onConnect also broadcasts a connect event.
 */
final class ConnectionLogger implements ConnectionLifeCycleListener {
  final int accountId;

  ConnectionLogger(int accountId) {
    this.accountId = accountId;
  }

  public void onCleanUp() {
    Log.v("CNN", "onCleanup(" + accountId + ")");
  }

  public void onConnect() {
    Log.v("CNN", "onConnect(" + accountId + ")");
    HamoooooonApplication.getInstance().broadcastStreamConnect();
  }

  public void onDisconnect() {
    Log.v("CNN", "onDisconnect(" + accountId + ")");
  }
}
