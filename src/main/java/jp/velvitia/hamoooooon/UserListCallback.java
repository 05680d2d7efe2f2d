/*
 * Callback that receives a list of twitter4j User objects.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import twitter4j.User;

public interface UserListCallback {
  public void onUsersReceived(List<User> users);
}
