/*
 * Background task that copies a note into another notebook of the named Evernote account. When
 * move is set it then deletes the original, and it finishes with a long notice.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import com.evernote.edam.type.Note;
import com.evernote.client.oauth.android.EvernoteSession;

import jp.velvitia.hamoooooon.support.StringUtils;

class MoveOrCopyNoteTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final String accountName;
	final String noteGuid;
	final String notebookGuid;
	final boolean move;
	final PostItem note;

    MoveOrCopyNoteTask(TwitterPostBaseActivity activity, String accountName, String noteGuid, String notebookGuid, boolean move, PostItem note) {
        this.activity = activity;
        this.accountName = accountName;
        this.noteGuid = noteGuid;
        this.notebookGuid = notebookGuid;
        this.move = move;
        this.note = note;
    }
    @Override
	public void run() {
		try {
			EvernoteSession session = StringUtils.getEvernoteSession(activity.getActivity(), accountName);
			Note newNote = session.copyNote(noteGuid, notebookGuid);
			if (activity.isSearchEnabled()) {
				// The list is changed only on the UI thread, and only when search is enabled, by
				// posting AddNoteToListTask, which reads accountName from this task.
				activity.runOnUiThread(new AddNoteToListTask(this, newNote));
			}
			// A move is a copy followed by a delete of the source, so a failed delete leaves both
			// notes in place and shows "Fail".
			if (move) {
				session.delete(noteGuid);
				// note is optional; when it is given, its view is refreshed once the source is
				// gone.
				if (note != null) {
					activity.refreshTweetView(note);
				}
			}
			if(move){
				AppHelper.showNotification(HamoooooonApplication.getInstance(), "Moved note.", Toast.LENGTH_LONG);
			}else{
				AppHelper.showNotification(HamoooooonApplication.getInstance(), "Copied note.", Toast.LENGTH_LONG);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(HamoooooonApplication.getInstance(), "Fail", Toast.LENGTH_LONG);
		}
	}
}
