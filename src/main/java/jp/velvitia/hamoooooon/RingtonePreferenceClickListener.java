/*
 * Toggles a sound effect's ringtone. When the stored preference under this item's sound key is
 * empty, it opens the system ringtone picker; otherwise it clears the stored value and refreshes
 * the summary through SoundEffectManager. The picker is started for a result with the item's id as
 * the request code, so the activity's result handler can tell which item was picked.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.media.RingtoneManager;
import android.preference.Preference;

class RingtonePreferenceClickListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;
    final SoundEffect preferenceItem;

    RingtonePreferenceClickListener(SettingActivity activity, SoundEffect preferenceItem) {
        this.activity = activity;
        this.preferenceItem = preferenceItem;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (HamoooooonApplication.getInstance().getDataManager()
                .getPrefString(preferenceItem.sound).equals("")) {
            Intent intent = new Intent( );
            intent.setAction(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
            // The silent entry is hidden because clearing is done by clicking the preference again
            // instead.
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
            activity.startActivityForResult(intent, preferenceItem.id);
        } else {
            HamoooooonApplication.getInstance().getDataManager()
                    .setPrefString(preferenceItem.sound, "");
            SoundEffectManager.getInstance().updateSummary(activity, preferenceItem);
        }

        return true;
    }
}
