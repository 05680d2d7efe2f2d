/*
 * Shows a list of trends from a serialized Trends object, titled with its formatted location when
 * there is one. The positive button goes to TrendListCancelListener, the negative one to
 * TrendListRefreshListener, and item clicks to TrendItemClickListener, and each receives this
 * fragment. openLocationPicker starts the location list activity for a result with request code
 * 8902.
 */
package jp.velvitia.hamoooooon.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.TrendArrayAdapter;
import jp.velvitia.hamoooooon.support.StringUtils;

import twitter4j.Location;
import twitter4j.Trends;

public class TrendListDialogFragment extends DialogFragment {

    Trends trends;

    public static TrendListDialogFragment newInstance(Trends trends) {
        TrendListDialogFragment fragment = new TrendListDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("Trends", trends);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trends = (Trends) getArguments().getSerializable("Trends");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = null;
        try {
            String title = "Trends";
            // A null trends throws here, and the catch returns a null dialog.
            Location location = trends.getLocation();
            if (location != null) {
                title = StringUtils.formatLocation(location);
            }
            TrendArrayAdapter adapter = new TrendArrayAdapter(getActivity(), trends);
            ListView listview = new ListView(this.getActivity());
            listview.setAdapter(adapter);
            listview.setScrollingCacheEnabled(false);
            // The labels are swapped against the usual meaning: cancel sits on the positive button
            // and change location on the negative one.
            alertDialog = new AlertDialog.Builder(getActivity()).setTitle(title)
                    .setPositiveButton(R.string.cancel_trend, new TrendListCancelListener(this))
                    .setNegativeButton(R.string.change_location_trend, new TrendListRefreshListener(this))
                    .setView(listview).create();

            listview.setOnItemClickListener(new TrendItemClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alertDialog;
    }

    void openLocationPicker() {
        Intent intent = new Intent();
        // Targets the activity by explicit package and class names, so renaming either stops the
        // launch.
        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.AvailableTrendsLocationListActivity");
        intent.putExtra("SelectLocation", true);
        // Started from the activity rather than the fragment, so request code 8902 arrives in the
        // activity's onActivityResult, not this fragment's.
        getActivity().startActivityForResult(intent, 8902);
    }
}
