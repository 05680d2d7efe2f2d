/*
 * Loads the Evernote content of a post, feeds the bytes of its first attached resource to
 * StringUtils.importData, then opens HamtterUserListActivity on a cleared task and closes the
 * current screen. Removal of dialog 701 is attempted on every path, and a failure shows a "Fail to
 * load" notification before the screen closes.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.evernote.edam.type.Resource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;

class EvernoteImportTask implements Runnable {
    EvernoteImportTask(MessageWrapperListActivity activity, PostItem message) {
        this.activity = activity;
        this.message = message;
    }


    @Override
    public void run() {
        try {
            message.loadEvernoteContent((Handler) null, (BaseAdapter) null, true);
            @SuppressWarnings("unchecked")
            List<Resource> resources = message.getEvernoteNote().getResources();
            if (resources != null && resources.size() != 0) {
                final Resource first = resources.get(0);
                byte[] data = first.getData().getBody();
                first.getMime();
                (first.getAttributes()).getFileName();
                InputStream in = null;
                // The byte stream is closed in finally even if the import throws; that exception
                // then reaches the outer catch.
                try {
                    in = new ByteArrayInputStream(data);
                    StringUtils.importData(activity.getActivity(), in);
                } finally {
                    if (in != null)
                        in.close();
                }
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HamtterUserListActivity");
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target to the front
                // and removes the screens above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("UserId", AppHelper.getCurrentNumber(activity.getActivity()));
                activity.startActivity(intent);
            } else {
                // Nothing attached: only the dialog is closed, the screen stays open
                return;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            AppHelper.showNotification(activity.getActivity(), "Fail to load", 0);
        } finally {
            // Errors from the removal are swallowed so they cannot stop finish() below.
            try { activity.removeDialog(701); } catch(Exception e) {}
        }
        activity.finish();
    }

    final MessageWrapperListActivity activity;
    final PostItem message;
}
