/*
 * Dialog button listener that calls StringUtils.removeFromAllLists with the activity's context and
 * a fresh empty list. Exceptions are only logged; the user gets no message on failure.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.support.StringUtils;

class RemoveFromAllListsClickListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;

    RemoveFromAllListsClickListener(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            StringUtils.removeFromAllLists(activity.getActivity(), new ArrayList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
