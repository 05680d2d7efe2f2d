/*
 * Applies a found or created Evernote tag on the UI thread: it clears the cached tags for the
 * account name it was given, then adds the tag's GUID to the entry. Errors are only logged.
 */
package jp.velvitia.hamoooooon;

class AddEvernoteTagUiTask implements Runnable {
	private final AddEvernoteTagTask parent;
	private final String name;
	private final com.evernote.edam.type.Tag evernoteTag;

	AddEvernoteTagUiTask(AddEvernoteTagTask parent, String name,
			com.evernote.edam.type.Tag evernoteTag) {
		this.parent = parent;
		this.name = name;
		this.evernoteTag = evernoteTag;
	}

	@Override
	public void run() {
		try {
			TweetItemBinder btb = parent.parent.activity.getDraftStore();
			if (btb != null) {
				btb.clearTagCache(name);
			}
			parent.parent.activity.addTagToPost(parent.parent.entry,
					evernoteTag.getGuid(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
