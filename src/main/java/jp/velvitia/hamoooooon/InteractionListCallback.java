/*
 * Refreshes the activity's adapter whenever an interaction list arrives; the result object itself
 * is not read.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.AppNetInteractionList;

class InteractionListCallback implements AppNetInteractionListener {
    final AppNetInteractionListActivity activity;
    InteractionListCallback(AppNetInteractionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AppNetInteractionList results) {
        activity.refreshAdapter();
    }
}
