/*
 * Worker started by a multi-post job for one Evernote account. It splits the job's text into a
 * title and a body, using a resource string as the default header. It then creates a note in the
 * account's notebook with the images stored under this session's preference name. An expired login
 * opens NotificationActivity with type 2 and the preference name. Other failures only show a
 * notice and print.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

import com.evernote.edam.error.EDAMUserException;
import com.evernote.client.oauth.android.EvernoteSession;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.support.HeaderedText;

class EvernotePostTask implements
		Runnable {

	EvernotePostTask(final MultiPostTask multiposttask,
			final EvernoteSession evernoteSession,
			final PostAccount postaccount1) {
		parent = multiposttask;
		session = evernoteSession;
		account = postaccount1;
	}

	public void run() {
		try {
			final HeaderedText headeredText = new HeaderedText(parent.text,parent.activity.getString(R.string.post_from_hamoooooon));

			// parseHeader runs first so that getHeader and getBody return the split parts.
			headeredText.parseHeader();

			final String title = headeredText.getHeader();
			final String text = headeredText.getBody();

			// Images are looked up under the key session.getPreferenceName() returns. A missing entry passes null
			// on to session.a.
			final List images = (List)parent.listsByAccount.get(session.getPreferenceName());

			session.createNoteWithImages(title, text, images, account.notebookGuid);
		} catch (final EDAMUserException evernotepost) {
			AppHelper.showNotification(parent.activity.getActivity(), "Fail to post evernote:", 1);
			evernotepost.printStackTrace();
			// Only AUTH_EXPIRED opens the notification screen; other EDAM user errors stop after
			// the notice.
			if (evernotepost.getErrorCode() == com.evernote.edam.error.EDAMErrorCode.AUTH_EXPIRED) {
				final Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.NotificationActivity");
				intent.putExtra("Type", 2);
				intent.putExtra("PreferenceName", session.getPreferenceName());
				// 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, so the screen starts in a new task.
				intent.setFlags(0x10000000);
				parent.activity.startActivity(intent);
			}
		} catch (final Exception exception) {
			AppHelper.showNotification(parent.activity.getActivity(), "Fail to post evernote:"+ exception.getMessage(), 1);
			exception.printStackTrace();
		}
	}

	final MultiPostTask parent;
	final EvernoteSession session;
	final PostAccount account;
}
