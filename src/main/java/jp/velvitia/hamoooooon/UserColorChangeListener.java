/*
 * Once a number is chosen, writes one color row per user id into the database under that number,
 * closes the database, then reloads cached users and tells the activity the account changed.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.List;

import jp.velvitia.hamoooooon.database.HamoooooonDbHelper;

final class UserColorChangeListener implements IntCallback {
    final BaseActivity activity;
    final List userIds, colors;
    UserColorChangeListener(BaseActivity baseActivity, List idList, List colorList) { activity = baseActivity; userIds = idList; colors = colorList; }
    public void onValueSelected(int selectedNumber) {
        HamoooooonDbHelper dbh = null;
        try {
            dbh = HamoooooonDbHelper.openDefault(activity);
            int cnt = userIds.size();
            // userIds and colors are parallel lists; a shorter colors list or a wrong element type
            // throws, rows already inserted stay and the toast is skipped.
            for (int i = 0; i < cnt; i++) {
                dbh.insertUserColor(selectedNumber,
                        (Long) userIds.get(i),
                        (String) colors.get(i));
            }
            AppHelper.showNotification(activity, activity.getString(R.string.finish_change_user_color), Toast.LENGTH_LONG);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (dbh != null) {
                dbh.close();
            }
        }
        // Runs even when the database work above failed.
        HamoooooonApplication.getInstance().getDataManager().reloadCachedUsers();
        activity.onAccountChanged();
    }
}
