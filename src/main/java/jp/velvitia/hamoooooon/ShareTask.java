/*
 * Shares an Evernote note off the UI thread. It gets a share URL from the session named by the
 * post's note account and sends it, after the post's type label, in a plain-text send intent. It
 * then records the current time as the note's share date and calls onAccountChanged on the
 * activity.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

import jp.velvitia.hamoooooon.support.StringUtils;

class ShareTask implements
		Runnable {

	ShareTask(final ShareEvernoteNoteClickListener shareclicklistener2) {
		listener = shareclicklistener2;
	}

	public void run() {
		try {
			final String focusedText = listener.tweet.getNoteAccount();
			final String textUrl = StringUtils.getEvernoteSessionByName(listener.activity.getActivity(), focusedText)
					.shareNote(listener.tweet.getUniqueId());
			final String header = listener.tweet.getTypeLabel(listener.activity.getActivity());
			final Intent shareIntent = new Intent();
			shareIntent.setAction("android.intent.action.SEND");
			shareIntent.setType("text/plain");
			// The text is the type label, a space, then the share URL.
			shareIntent.putExtra("android.intent.extra.TEXT", header + " " + textUrl);
			listener.activity.startActivity(shareIntent);
			// This runs only after the intent starts, so a failed share call or intent leaves the
			// share date unset.
			listener.tweet.getEvernoteNote().getAttributes().setShareDate(System.currentTimeMillis());
			listener.activity.onAccountChanged();
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
	}

	final ShareEvernoteNoteClickListener listener;
}
