/*
 * Asks for public timeline options through three checkboxes inflated from the
 * public_timeline_dialog layout. The finishAfter flag travels through the arguments into a field
 * in onCreate. The checkbox fields are kept on the fragment itself, and both button listeners,
 * PublicTimelineSettingsListener and PublicTimelineCloseListener, receive this fragment.
 */
package jp.velvitia.hamoooooon.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import jp.velvitia.hamoooooon.R;

public class PublicTimelineDialogFragment extends DialogFragment {

    /**
     * Null until onCreateDialog inflates the layout, and they stay null if that fails.
     */
    CheckBox picOnlyBox, omitRetweetBox, omitLinkBox;

    /**
     * False unless newInstance was called with true; onCreate copies it from the arguments.
     */
    boolean finishAfter = false;

    public static PublicTimelineDialogFragment newInstance(boolean finishAfter) {
        PublicTimelineDialogFragment fragment = new PublicTimelineDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFinish", finishAfter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAfter = getArguments().getBoolean("isFinish");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = null;
        try {
            LayoutInflater inflater = getActivity().getLayoutInflater();

            View dialogView = inflater.inflate(R.layout.public_timeline_dialog, null);

            picOnlyBox = (CheckBox) dialogView.findViewById(R.id.pict_only);
            omitRetweetBox = (CheckBox) dialogView.findViewById(R.id.omit_retweet);
            omitLinkBox = (CheckBox) dialogView.findViewById(R.id.omit_link_tweet);

            // The title is a literal string rather than a resource.
            alertDialog = new AlertDialog.Builder(getActivity()).setTitle("public timeline")
                    .setPositiveButton(R.string.public_timeline_search, new PublicTimelineSettingsListener(this))
                    .setNegativeButton(R.string.dialog_cancel, new PublicTimelineCloseListener(this))
                    .setView(dialogView).create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if inflation or building the dialog threw.
        return alertDialog;
    }
}
