/*
 * Wraps LoadingProgressDialog in a DialogFragment, passing a message along when one was given.
 * showAllowingStateLoss adds the fragment with commitAllowingStateLoss, so showing it after the
 * host's state was saved does not throw. The cost is that the transaction may be lost if the
 * activity is later restored.
 */
package jp.velvitia.hamoooooon.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import jp.velvitia.hamoooooon.LoadingProgressDialog;

public class ProgressDialogFragment extends DialogFragment {

    String message;


    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        message = args.getString("message");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LoadingProgressDialog alertDialog = null;
        try {
            // A null or empty message uses the constructor without text.
            if (message != null && message.length() > 0) {
                alertDialog = new LoadingProgressDialog(getActivity(), message);
            } else {
                alertDialog = new LoadingProgressDialog(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if construction threw.
        return alertDialog;

    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // Added with no container view, so only the dialog window is displayed.
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }


}
