/*
 * On dismissal of the close-confirmation dialog, turns off the fragment's closeType preference
 * when the checkbox exists and is checked. It writes false both through the key itself and through
 * the application's data manager.
 */
package jp.velvitia.hamoooooon.dialog;

import android.content.DialogInterface;
import android.widget.CheckBox;

import jp.velvitia.hamoooooon.HamoooooonApplication;

class DismissListener implements DialogInterface.OnDismissListener {

    final ConfirmCloseDialogFragment fragment;
    final CheckBox box;

    DismissListener(ConfirmCloseDialogFragment fragment, CheckBox box) {
        this.fragment = fragment;
        this.box = box;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // All three conditions must hold; box is null whenever the dialog was built without
            // the checkbox view.
            if (this.box != null && this.box.isChecked() && fragment.closeType != null) {
                fragment.closeType.setBoolean(fragment.getActivity(), false);
                HamoooooonApplication.getInstance().getDataManager().setPrefBool(fragment.closeType, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
