/*
 * Runnable that counts the notes matching a filter and writes the total into a notebook model. The
 * per-notebook counts returned by the session are summed over all notebooks. Failures are only
 * logged, and the stored count is then left unchanged.
 */
package jp.velvitia.hamoooooon.support;

import java.util.Map;

import jp.velvitia.hamoooooon.gsonmodel.EvernoteNoteBook;

final class NoteBookCountUpdater implements Runnable {
	final com.evernote.client.oauth.android.EvernoteSession noteStoreClient;
	final com.evernote.edam.notestore.NoteFilter noteFilter;
	final EvernoteNoteBook notebook;

	NoteBookCountUpdater(com.evernote.client.oauth.android.EvernoteSession noteStoreClient,
			com.evernote.edam.notestore.NoteFilter noteFilter, EvernoteNoteBook notebook) {
		this.noteStoreClient = noteStoreClient;
		this.noteFilter = noteFilter;
		this.notebook = notebook;
	}

	public void run() {
		try {
			Map<String, Integer> notebooks = noteStoreClient
					.findNoteCounts(noteFilter, false).getNotebookCounts();
			Integer ncount = new Integer(0);
			if (notebooks != null) {
				// Every notebook's count is added in, for example counts 3 and 4 give 7; a null
				// map leaves the total at 0.
				for (Integer e : notebooks.values()) {
					ncount += e;
				}
			}
			notebook.setNoteCount(ncount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
