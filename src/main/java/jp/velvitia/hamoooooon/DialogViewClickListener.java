/*
 * Callback for a dialog button click that also receives a view.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.view.View;

public interface DialogViewClickListener {
    void onDialogClick(DialogInterface dialog, int which, View view);
}
