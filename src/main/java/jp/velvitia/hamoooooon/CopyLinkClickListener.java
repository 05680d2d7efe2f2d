/*
 * Click handler that opens the URL held in the item's Evernote notebook name field in the host
 * activity, then removes the item's unread tag.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.support.StringUtils;

class CopyLinkClickListener implements View.OnClickListener {
    private final MessageListAdapter adapter;
    private final PostItem item;

    CopyLinkClickListener(MessageListAdapter messageListAdapter, PostItem item) {
        this.adapter = messageListAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            String url = item.getEvernoteNotebookName();
            // A null value does nothing, and any exception from opening the URL or removing the
            // tag is only logged.
            if (url != null) {
                StringUtils.openUrl(adapter.hostActivity, url);
                adapter.hostActivity.removeUnreadTag(item);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
