/*
 * Lets the user pick an installed app that answers the intercept/replace intent built in
 * onCreateDialog. newInstance stores replaceKey in the arguments, and onCreate reads it back.
 * onCreateDialog asks the package manager for matching activities, lists them in a ListView and
 * hands the same list to SimejiReplaceListener, so a clicked position maps to the ResolveInfo
 * shown there.
 */
package jp.velvitia.hamoooooon.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import java.util.List;

import jp.velvitia.hamoooooon.ResolveInfoAdapter;

public class MashAppDialogFragment extends DialogFragment {

    String replaceKey;

    public static MashAppDialogFragment newInstance(String replaceKey) {
        MashAppDialogFragment fragment = new MashAppDialogFragment();
        Bundle args = new Bundle();
        args.putString("replace_key", replaceKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceKey = getArguments().getString("replace_key");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = null;
        try {
            PackageManager pm = getActivity().getPackageManager();
            Intent intent = new Intent();
            intent.setAction("com.adamrocker.android.simeji.ACTION_INTERCEPT");
            intent.addCategory("com.adamrocker.android.simeji.REPLACE");
            intent.putExtra("replace_key", replaceKey);
            // No matching activities gives an empty list; the dialog is still built, just with no
            // rows.
            List<ResolveInfo> items = pm.queryIntentActivities(intent, 0);
            ResolveInfoAdapter adapter = new ResolveInfoAdapter(getActivity(), 0, items);
            ListView listview = new ListView(getActivity());
            listview.setAdapter(adapter);
            listview.setScrollingCacheEnabled(false);
            // The title is a literal string rather than a resource, so it is not localized.
            alertDialog = new AlertDialog.Builder(getActivity()).setTitle("select App").setView(listview).create();

            // The listener gets the same items list the adapter shows, so list positions line up
            // with ResolveInfo entries.
            listview.setOnItemClickListener(new SimejiReplaceListener(this, items));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if any step above threw.
        return alertDialog;
    }

}
