/*
 * Handles a selected integer value. It stores the value as a decimal string under the
 * RETWEETTEXTCOLOR key, reloads the current user's preferences into the data manager's cache, and
 * then calls notifyDataSetChanged on the owner's owner.
 */
package jp.velvitia.hamoooooon;

import android.content.SharedPreferences;

class SettingChangeListener implements IntCallback {
    final ShowDialogClickListener owner;

    SettingChangeListener(ShowDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onValueSelected(int i) {
        // 内部保管値を変える
        PreferenceKey.RETWEETTEXTCOLOR.setString(owner.owner.getContext(), "" + i);

        // テキスト更新
        int currentNumber = AppHelper.getCurrentNumber(owner.owner.getContext());
        SharedPreferences preferences = AppHelper.getUserPreferences(owner.owner.getContext(), currentNumber);;

        // dataManagerのキャッシュを更新
        HamoooooonApplication.getInstance().getDataManager().loadPrefs(preferences);
        owner.owner.notifyDataSetChanged();
    }
};
