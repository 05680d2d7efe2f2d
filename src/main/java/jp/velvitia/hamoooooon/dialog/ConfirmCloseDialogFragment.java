/*
 * Builds a yes/no dialog shown before the host activity is closed, optionally with a checkbox from
 * the shorten_tweet_dialog layout. newInstance packs the message resource id and the enum name of
 * a PreferenceKey into the arguments, and onCreate unpacks them into fields. onCreateDialog wires
 * CloseConfirmListener to yes and CancelConfirmListener to no, and attaches a DismissListener that
 * reads closeType and the checkbox. If the checkbox exists and is checked, that listener sets the
 * preference named by closeType to false.
 */
package jp.velvitia.hamoooooon.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.PreferenceKey;

public class ConfirmCloseDialogFragment extends DialogFragment {
    /**
     * Null when newInstance got no key; then no checkbox is offered and the dismiss step changes
     * nothing.
     */
    PreferenceKey closeType = null;
    int messageId = 0;

    public static ConfirmCloseDialogFragment newInstance(int messageId, PreferenceKey type) {
        ConfirmCloseDialogFragment fragment = new ConfirmCloseDialogFragment();
        // A null key is stored as the empty string, which onCreate turns back into a null
        // closeType.
        String value = type != null ? type.name() : "";
        Bundle args = new Bundle();
        args.putString("value", value);
        args.putInt("message_id", messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        String value = args.getString("value");
        // Empty or missing value leaves closeType null; valueOf throws IllegalArgumentException if
        // the name matches no PreferenceKey constant.
        if (value != null && value.length() > 0) {
            closeType = PreferenceKey.valueOf(value);
        }
        messageId = args.getInt("message_id");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = null;

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.confirm_close_dialog_title);
            // If messageId is not a valid string resource, getString throws and the catch below
            // leaves dialog null.
            builder.setMessage(getActivity().getString(messageId));

            final CheckBox checkBox;
            // The checkbox is shown only when a key was given and the InvisibleNoCheck preference
            // is false; otherwise checkBox is null, which DismissListener checks before reading
            // it.
            if (closeType != null && !HamoooooonApplication.getInstance().getPrefBool(PreferenceKey.InvisibleNoCheck)) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View v = inflater.inflate(R.layout.shorten_tweet_dialog, null);
                checkBox = (CheckBox) v.findViewById(R.id.is_no_check);
                builder.setView(v);
            } else {
                checkBox = null;
            }

            builder.setPositiveButton(R.string.dialogyes, new CloseConfirmListener(this));
            builder.setNegativeButton(R.string.dialogno, new CancelConfirmListener(this));

            dialog = builder.create();
            dialog.setOnDismissListener(new DismissListener(this, checkBox));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if any step above threw.
        return dialog;
    }


}
