/*
 * Callback that receives a twitter4j UserList.
 */
package jp.velvitia.hamoooooon;

public interface UserCallback {
	public void onUser(twitter4j.UserList user);
}
