/*
 * Shows a mute dialog with day, hour and minute fields. newInstance packs the user id, both names
 * and the serialized User into the arguments, and onCreate unpacks them into fields.
 * onCreateDialog hands the three EditTexts to MuteConfirmListener on the positive button and wires
 * MuteCancelListener to the negative one. onCreateView only asks for the soft keyboard and returns
 * null, so the AlertDialog keeps its own content.
 */
package jp.velvitia.hamoooooon.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.TwitterPostBaseActivity;

import twitter4j.User;

public class MuteFragment extends DialogFragment {
    /**
     * Holds -1 only until onCreate runs; after that it is the argument value, or 0 if the argument
     * is absent.
     */
    long userId = -1;
    String screenName;
    String userName;
    User user;

    public static MuteFragment newInstance(long userId, String screenName, String userName, User user) {
        MuteFragment fragment = new MuteFragment();
        Bundle args = new Bundle();
        args.putLong("UserId", userId);
        args.putString("ScreenName", screenName);
        args.putString("UserName", userName);
        args.putSerializable("User", user);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the host activity, so showing this fragment from any other activity type throws
     * ClassCastException.
     */
    TwitterPostBaseActivity getPostActivity() {
        return ((TwitterPostBaseActivity) getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        userId = args.getLong("UserId");
        screenName = args.getString("ScreenName");
        userName = args.getString("UserName");
        // Mirrors putSerializable in newInstance; a null user stays null.
        user = (User) args.getSerializable("User");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = null;
        try {
            LayoutInflater inflater = getActivity().getLayoutInflater();

            View view = inflater.inflate(R.layout.dialog_mute, null);

            // The listener receives the views themselves rather than their text, so it reads
            // whatever is typed when the button is clicked.
            final EditText dayText = (EditText) view.findViewById(R.id.day_edit);
            final EditText hourText = (EditText) view.findViewById(R.id.hour_edit);
            final EditText minText = (EditText) view.findViewById(R.id.min_edit);

            alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.mute_fragment_title)
                    .setPositiveButton("Mute", new MuteConfirmListener(this, dayText, hourText, minText))
                    .setNegativeButton(R.string.dialog_cancel, new MuteCancelListener(this)).setView(view)
                    .create();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null if inflation or building the dialog threw.
        return alertDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs after onCreateDialog, so getDialog returns the AlertDialog built there; returning
        // null keeps that dialog's own view as the content.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return null;
    }
}
