/*
 * A UserCallback whose onUser ignores the delivered twitter4j.UserList and does nothing.
 */
package jp.velvitia.hamoooooon;

class EmptyTweetCallback implements UserCallback {
	final TwitterPostBaseActivity activity;
	EmptyTweetCallback(TwitterPostBaseActivity parent) {
		this.activity = parent;
	}
	@Override
	public void onUser(twitter4j.UserList user) {

	}
}
