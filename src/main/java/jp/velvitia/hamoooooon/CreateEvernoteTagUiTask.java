/*
 * Finishes CreateEvernoteTagTask on the UI thread: it clears the tag cache keyed by the dialog's
 * query, then passes that query and the tag's GUID to sendTextToSelected. Any exception is only
 * logged.
 */
package jp.velvitia.hamoooooon;

class CreateEvernoteTagUiTask implements Runnable {
	private final CreateEvernoteTagTask parent;
	private final com.evernote.edam.type.Tag evernoteTag;

	CreateEvernoteTagUiTask(CreateEvernoteTagTask parent,
			com.evernote.edam.type.Tag evernoteTag) {
		this.parent = parent;
		this.evernoteTag = evernoteTag;
	}

	@Override
	public void run() {
		try {
			TweetItemBinder btb = parent.parent.activity.getDraftStore();
			if (btb != null) {
				btb.clearTagCache(parent.parent.query);
			}
			parent.parent.activity.sendTextToSelected(parent.parent.query,
					evernoteTag.getGuid());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
