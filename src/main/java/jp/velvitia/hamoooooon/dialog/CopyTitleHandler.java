/*
 * Copies the title of the web view's focused link to the clipboard and shows a notification
 * containing the copied text. The web view fills the message's data with the focused node's
 * details; any failure is only printed.
 */
package jp.velvitia.hamoooooon.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;

import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.AppHelper;

class CopyTitleHandler extends Handler {

	/**
	 * The menu listener whose fragment supplies the activity for the clipboard service and the
	 * notification text.
	 */
	final WebViewMenuClickListener owner;

	CopyTitleHandler(WebViewMenuClickListener owner_) {
		super();
		owner = owner_;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			Bundle b = msg.getData();
			// The bundle keys are filled in by the web view; this handler reads only the title.
			String title = b.getString("title");
			// クリップボードにコピー
			ClipboardManager clip = (ClipboardManager) owner.fragment
					.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(title);
			AppHelper.showNotification(owner.fragment.getActivity(),
					owner.fragment.getString(R.string.copy_text) + "\n" + title,
					0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
