/*
 * Posted to the UI thread by MoveOrCopyNoteTask to put the newly created note into the timeline
 * list, tagged with that task's account name.
 */
package jp.velvitia.hamoooooon;

import com.evernote.edam.type.Note;

class AddNoteToListTask implements Runnable {
	final Note evernoteNote;

    AddNoteToListTask(MoveOrCopyNoteTask task, Note evernoteNote) {
        this.task = task;
        this.evernoteNote = evernoteNote;
    }
    @Override
	public void run() {
		try {
			MessageListAdapter adapter = task.activity.getTimelineHolder();
			// With no timeline adapter nothing is shown; insertion at index 0 puts the note first.
			if (adapter != null) {
                adapter.insert(new PostItem(evernoteNote, task.accountName), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    final MoveOrCopyNoteTask task;
}
