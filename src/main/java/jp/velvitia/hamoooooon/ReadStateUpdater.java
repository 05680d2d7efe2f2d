/*
 * Background task that looks up an Evernote session for a stream id, marks it as read through
 * StringUtils and clears the binder's tag cache for that stream. When no feed name was given, the
 * stream has no AfterReadingStar preference and the session knows that tag, the mark and cache
 * clear run a second time.
 */
package jp.velvitia.hamoooooon;

import com.evernote.client.oauth.android.EvernoteSession;

import jp.velvitia.hamoooooon.support.StringUtils;

class ReadStateUpdater implements Runnable {
    ReadStateUpdater(MessageWrapperListActivity activity, String streamId,  String feedName) {
        this.activity = activity;
        this.streamId = streamId;
        this.feedName = feedName;
    }

    @Override
    public void run() {
        try {
            EvernoteSession session = StringUtils.findStream(HamoooooonApplication.getInstance(), streamId);
            StringUtils.markAsRead(HamoooooonApplication.getInstance(), session, false);
            TweetItemBinder binder = activity.getDraftStore();
            // getDraftStore may return null, in which case only the read mark is applied.
            if (binder != null)
                binder.clearTagCache(streamId);
            if (feedName == null) {
                String afterReading = HamoooooonApplication.getInstance().getStringPreference(streamId, "AfterReadingStar");
                if (afterReading == null && session.findTagGuid("AfterReadingStar") != null) {
                    StringUtils.markAsRead(HamoooooonApplication.getInstance(), session, false);
                    if (binder != null)
                        binder.clearTagCache(streamId);
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    final MessageWrapperListActivity activity;
    final String streamId;
    final String feedName;
}
