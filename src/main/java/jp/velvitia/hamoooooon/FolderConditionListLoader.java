/*
 * Lists the available ringtones through SoundEffectManager and stores them on the application
 * object as its event list; on failure the error is only logged and nothing is stored.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class FolderConditionListLoader implements Runnable {
    final FolderConditionListActivity activity;

    FolderConditionListLoader(FolderConditionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            List<RingtoneInfo> entryList = SoundEffectManager.getInstance().listRingtones(activity);
            HamoooooonApplication.getInstance().setEventList(entryList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
