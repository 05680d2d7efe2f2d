/*
 * Lets the user choose a point in the host activity's timeline by dragging a seek bar from 0 to
 * 100. Each step maps to a time interpolated between the first and last adapter items. onCreate
 * fetches the adapter and turns off the date label for cursor adapters over 2000 rows.
 * onCreateDialog inflates the bar and text, shows the starting time, and then hands this fragment
 * and the dialog to TimelineSeekBarListener. pickDate caches both end timestamps on first use, so
 * later calls don't read the adapter's ends again.
 */
package jp.velvitia.hamoooooon.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.TwitterPostBaseActivity;
import jp.velvitia.hamoooooon.support.StringUtils;

public class TimelineSeekMoveDialogFragment extends DialogFragment {

    SeekBar seekBar;
    TextView timeText;

    /**
     * Cleared only for cursor-backed adapters with more than 2000 items; formatDate then returns
     * an empty string instead of asking the activity.
     */
    boolean dateLabelEnabled = true;

    BaseAdapter adapter;
    SimpleDateFormat dateFormat;


    /**
     * Filled lazily by pickDate; null means the timestamp has not been read yet.
     */
    Long oldestTime = null;
    Long newestTime = null;

    public static TimelineSeekMoveDialogFragment newInstance() {
        TimelineSeekMoveDialogFragment fragment = new TimelineSeekMoveDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    TwitterPostBaseActivity getPostActivity() {
        return ((TwitterPostBaseActivity) getActivity());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Bundle args = getArguments();
        // The host must be a TwitterPostBaseActivity; the adapter comes from it and is not copied.
        adapter = getPostActivity().getBaseAdapter();
        // Both the framework and the support-library CursorAdapter count here; other adapter types
        // keep the label whatever their size.
        if (adapter != null && adapter.getCount() >= 2 && (adapter instanceof CursorAdapter || adapter instanceof android.support.v4.widget.CursorAdapter)) {
            if (adapter.getCount() > 2000) {
                dateLabelEnabled = false;
            }
        }
    }


    String formatDate(Date date) {
        return dateLabelEnabled ? getPostActivity().getDatePositionText(date) : "";
    }

    /**
     * Interpolates linearly. With item 0 at 1,000,000 ms and the last item at 2,000,000 ms,
     * interval is 10,000, so progress 25 gives 1,250,000. When item 0 is the newer one, the step
     * is subtracted instead, so progress 0 always gives item 0's time.
     */
    Date pickDate() {
        if (seekBar != null) {
            int position = seekBar.getProgress();
            int countData = adapter.getCount();
            if (countData > 1) {
                if (oldestTime == null) {
                    oldestTime = StringUtils.getTimestamp(adapter.getItem(0));
                }
                long oldestTime = this.oldestTime;
                if (newestTime == null) {
                    newestTime = StringUtils.getTimestamp(adapter.getItem(countData - 1));
                }
                long newestTime = this.newestTime;

                if (oldestTime > newestTime) {
                    // Integer division truncates, so at progress 100 the result can fall short of
                    // the last item's time by up to 99 ms.
                    long interval = (oldestTime - newestTime) * 1L / 100L;
                    long targetTime = oldestTime - (interval * position);
                    return new Date(targetTime);
                } else {
                    long interval = (newestTime - oldestTime) * 1L / 100L;
                    long targetTime = oldestTime + (interval * position);
                    return new Date(targetTime);
                }
            }
        }
        // Falls back to the current time when the bar is not built yet or there are fewer than two
        // items.
        return new Date();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = null;

        try {
            LayoutInflater inflater = getActivity().getLayoutInflater();

            View dialogView = inflater.inflate(R.layout.dialog_seekbar_timeline_move, null);

            seekBar = (SeekBar) dialogView.findViewById(R.id.SeekBar01);
            timeText = (TextView) dialogView.findViewById(R.id.TextView01);

            // The bar still has its default progress of 0 here, so this is item 0's time.
            Date initDate = pickDate();
            timeText.setText(dateFormat.format(initDate));

            alertDialog = new AlertDialog.Builder(getActivity()).setTitle(formatDate(initDate)).setPositiveButton("Move", new TimelineSeekConfirmListener(this))
                    .setNegativeButton(R.string.dialog_cancel, new TimelineSeekCancelListener(this)).setView(dialogView).create();

            // A max of 100 matches the division by 100 in pickDate; any other max would over- or
            // undershoot the range.
            seekBar.setMax(100);
            seekBar.setProgress(0);

            // Attached last, so setting progress to 0 above does not trigger it.
            seekBar.setOnSeekBarChangeListener(new TimelineSeekBarListener(this, alertDialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alertDialog;
    }
}
