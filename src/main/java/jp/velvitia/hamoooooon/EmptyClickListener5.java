package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * Ignores every click, and the stored activity is never read.
 */
final class EmptyClickListener5 implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    EmptyClickListener5(BaseActivity baseActivity) { activity = baseActivity; }
    public void onClick(DialogInterface dialog, int item) {
    }
}
