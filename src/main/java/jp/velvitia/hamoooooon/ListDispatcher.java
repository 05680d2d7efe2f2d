/*
 * Feed callback that hands each result list, null included, to the UI thread wrapped in a
 * MessagesLoadedRunnable.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class ListDispatcher implements FeedResultListener {
    ListDispatcher(MessageWrapperListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(List<PostItem> messages) {
        activity.getActivity().runOnUiThread(new MessagesLoadedRunnable(this, messages));
    }


    final MessageWrapperListActivity activity;
}
