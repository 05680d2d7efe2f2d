/*
 * Keeps a most-recent-first history of hashtags for the current account. Each hashtag of the
 * posted status is inserted or moved to the head of the stored POST_TAG_LIST. The list is written
 * back only when its order changed, cut to five entries.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Status;
import twitter4j.EntitySupport;

/**
 * Background Runnable that reads the hashtags of a posted status
 * and saves them as a history list of at most five entries.
 */
class HashtagSaveTask implements Runnable {

    final MessageBroadcastReceiver receiver;
    final Status message;

    HashtagSaveTask(MessageBroadcastReceiver receiver, Status message) {
        this.receiver = receiver;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            boolean isSave = false;
            ArrayList<String> tags =
                LinkSpan.getHashtags((EntitySupport) message);
            if (tags != null && tags.size() > 0) {
                List<String> al =
                    PreferenceKey.POST_TAG_LIST.getStringList(AppHelper
                            .getCurrentNumber(receiver.sample.getActivity()));
                for (String tmp : tags) {
                    // Stored entries carry a leading "#", so it is added before the lookup.
                    tmp = "#" + tmp;
                    int idx = al.indexOf(tmp);
                    // Example: stored [#a, #b, #c] with tags [b, d] becomes [#b, #a, #c], then
                    // [#d, #b, #a, #c]; tags later in the status end up nearer the head, and a tag
                    // already at index 0 changes nothing.
                    if (idx < 0) {
                        al.add(0, tmp);
                        isSave = true;
                    } else if (idx > 0) {
                        al.remove(idx);
                        al.add(0, tmp);
                        isSave = true;
                    }
                }
                if (isSave) {
                    // subList(0, 5) keeps the five newest, so the example above saves four entries
                    // unchanged.
                    if (al.size() > 5) {
                        List<String> al2 = al.subList(0, 5);
                        PreferenceKey.POST_TAG_LIST.setStringList(AppHelper
                                .getCurrentNumber(receiver.sample.getActivity()), al2);
                    } else {
                        PreferenceKey.POST_TAG_LIST.setStringList(AppHelper
                                .getCurrentNumber(receiver.sample.getActivity()), al);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
