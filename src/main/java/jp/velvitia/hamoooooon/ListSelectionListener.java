/*
 * Plays a short preview of the sound picked in a spinner whose first entry stands for no sound;
 * every other position is mapped onto the RingtoneInfo list.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class ListSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {

    final List list;

    final Activity activity;

    ListSelectionListener(List list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // Position 0 plays nothing; position n previews list item n-1, with 2000 passed to
        // playPreview and a new Handler bound to the calling thread.
        if (position > 0) {
            try {
                RingtoneInfo item = (RingtoneInfo) list.get(position - 1);
                SoundEffectManager.getInstance().playPreview(activity, item.uri, 2000, new Handler());
            } catch (Exception e) {
                // A bad index or failed preview is only printed, leaving the selection as it is.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
