package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * Clicking does nothing here; closing the dialog is the only effect.
 */
final class NoOpClickListener11 implements DialogInterface.OnClickListener {
    NoOpClickListener11() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
