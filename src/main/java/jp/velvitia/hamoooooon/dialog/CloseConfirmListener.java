/*
 * Positive-button handler for the close-confirmation dialog, which finishes the host activity of
 * the fragment it was built with.
 */
package jp.velvitia.hamoooooon.dialog;

import android.content.DialogInterface;

class CloseConfirmListener implements DialogInterface.OnClickListener {


    final ConfirmCloseDialogFragment fragment;

    CloseConfirmListener(ConfirmCloseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Once the fragment is detached, getActivity returns null and nothing is finished; any
            // other failure is only logged.
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
