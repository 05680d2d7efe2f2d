/*
 * Runnable that counts the notes matching a filter and stores the total on a tag model. It sums
 * the returned per-tag counts, but only for the tag GUIDs named in the filter. Failures are only
 * logged, leaving the tag's count unchanged.
 */
package jp.velvitia.hamoooooon.support;

import java.util.Map;

import jp.velvitia.hamoooooon.gsonmodel.EvernoteTag;

final class TagCountUpdater implements Runnable {
	final com.evernote.client.oauth.android.EvernoteSession noteStoreClient;
	final com.evernote.edam.notestore.NoteFilter noteFilter;
	final EvernoteTag tag;

	TagCountUpdater(com.evernote.client.oauth.android.EvernoteSession noteStoreClient,
			com.evernote.edam.notestore.NoteFilter noteFilter, EvernoteTag tag) {
		this.noteStoreClient = noteStoreClient;
		this.noteFilter = noteFilter;
		this.tag = tag;
	}

	public void run() {
		try {
			// Maps each tag GUID to its note count.
			Map<String, Integer> notebooks = noteStoreClient
					.findNoteCounts(noteFilter, false).getTagCounts();
			Integer ncount = new Integer(0);
			if (notebooks != null) {
				// The counts cover every tag of the notes found; the filter's own tags are counted.
				for (String guid : noteFilter.getTagGuids()) {
					// A filter tag absent from the map adds nothing; for example, tags with 4 and
					// 2 notes give 6.
					Integer e = notebooks.get(guid);
					if (e != null) {
						ncount += e;
					}
				}
			}
			tag.setNoteCount(ncount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
