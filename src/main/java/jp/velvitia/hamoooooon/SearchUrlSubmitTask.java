/*
 * Applies a new note title to a post in three ordered steps: store it through StringUtils for the
 * post's account, set it on the in-memory note, then call onAccountChanged.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.StringUtils;

class SearchUrlSubmitTask implements Runnable {
	final SearchUrlConfirmListener parent;
	final String text2;

	SearchUrlSubmitTask(SearchUrlConfirmListener parent, String text2) {
		this.parent = parent;
		this.text2 = text2;
	}
	
	@Override
	public void run() {
		try {

			StringUtils.forAccount(parent.activity.getActivity(), parent.tweet.getNoteAccount())
					.setNoteTitle(parent.tweet.getUniqueId(), text2);

			parent.tweet.getEvernoteNote().setTitle(
					text2);

			parent.activity.onAccountChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
