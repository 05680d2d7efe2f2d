/*
 * For non-empty text typed into the dialog, saves it against the given PostItem and tells the
 * activity about it. It then reloads the group list on a background thread and shows a toast built
 * from add_tweet_folder_toast.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import jp.velvitia.hamoooooon.database.TweetDbHelper;

class CreateFolderListener implements DialogViewClickListener {
	final TwitterPostBaseActivity activity;
	final PostItem folder;

	CreateFolderListener(final TwitterPostBaseActivity activity, final PostItem folder) {
		super();
		this.activity = activity;
		this.folder = folder;
	}

	@Override
	public void onDialogClick(final DialogInterface dialog, final int which, final View dialogView) {
		try {
			final EditText editSpecialText = (EditText) dialogView.findViewById(R.id.EditSearchText);
			final String folderText = ((SpannableStringBuilder) editSpecialText.getText()).toString();
			
			if (!folderText.equals("")) {
				final TweetDbHelper tweetDbHelper = activity.getTweetDbHelper();
				tweetDbHelper.saveMessage(folder, folderText);
				// The helper from getTweetDbHelper is closed right after this one save.
				tweetDbHelper.close();
				
				activity.onNewText(folderText);
				
				// The reload runs on its own thread, and the toast below is shown without waiting
				// for it.
				new Thread(new FolderRefreshTask(this)).start();

				final String s = String.format(activity.getString(R.string.add_tweet_folder_toast), folderText);
				AppHelper.showNotification(activity, s, 0);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
