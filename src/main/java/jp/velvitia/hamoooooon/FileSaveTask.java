/*
 * Builds a note from a URL through an Evernote session, saves it to local storage and reports the
 * result. The store path is resolved first; if that fails, the error is printed and the save goes
 * on with a null path. On success the file is marked done via closer, and the activity gets a new
 * PostItem when it allows media preview. A toast, if requested, includes the path. The finally
 * block closes closer (when not null) and unblocks fileName in the application.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import com.evernote.edam.type.Note;
import com.evernote.client.oauth.android.EvernoteSession;

import jp.velvitia.hamoooooon.support.StringUtils;

class FileSaveTask implements Runnable {
    final PostItem status;
    final boolean notify;
    final String fileName;
    final String url;
    final TwitterPostBaseActivity activity;
    final ReadLaterService closer;
    final String name;

    FileSaveTask(TwitterPostBaseActivity activity, String fileName, String url, String
            name, PostItem status, ReadLaterService closer, boolean notify) {
        super();
        this.activity = activity;
        this.fileName = fileName;
        this.url = url;
        this.name = name;
        this.status = status;
        this.closer = closer;
        this.notify = notify;
    }

    @Override
    public void run() {

        String message = null;
        String storePath_ = null;
        try {
            storePath_ = StringUtils.getStorePath(activity.getActivity(), fileName);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        final String storePath = storePath_;
        boolean succeeded = false;
        try {
            EvernoteSession session = StringUtils.getEvernoteSession(activity.getActivity(), url);
            Note note = StringUtils.saveNote(activity.getActivity(), session, name, fileName, storePath, status);
            closer.markDone(fileName);
            if (activity.allowsMediaPreview()) {
                PostItem item = new PostItem(note, url);
                activity.onStatusSent(item);
            }
            succeeded = true;
            if (notify) {


                // The message is the save-complete text, a newline, then the path in brackets when
                // known, e.g. path p gives text + "\n[p]".
                String MESSAGE_IMAGE_SAVED = "\n";
                message = activity.getString(R.string.yomoon_save_complete) + MESSAGE_IMAGE_SAVED;
                if (storePath != null) {
                    message += "[" + storePath + "]";
                }
                AppHelper.showNotification(activity, message, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            succeeded = false;
            e.printStackTrace();
            if (notify) {
                message = activity.getString(R.string.fail_later_reads);
                AppHelper.showNotification(activity, message, Toast.LENGTH_LONG);
            }
        } finally {
            if (closer != null) {
                closer.close();
            }
            // Runs on success and failure alike, so fileName is unblocked even when saving threw.
            HamoooooonApplication.getInstance().unblockId(fileName);
        }
        // Placed after the try, so an exception from onNoteSaved is not turned into a failed-save
        // toast; it propagates instead.
        if (notify && succeeded) {
            activity.onNoteSaved(url, name);
        }
    }
}
