/*
 * On any click, hands the stored string and the activity's Activity to
 * StringUtils.performStringAction; the clicked index is ignored and exceptions are only printed.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import jp.velvitia.hamoooooon.support.StringUtils;

final class StringActionListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final String value;
    StringActionListener(BaseActivity baseActivity, String text) { activity = baseActivity; value = text; }
    public void onClick(DialogInterface dialog, int item) {
        try {
            StringUtils.performStringAction(activity.getActivity(), value);
        } catch (Exception e) {e.printStackTrace();}
    }
}
