/*
 * Applies a count picked from a list dialog to one home slot, then saves every slot, redraws the
 * list and broadcasts the change.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

import jp.velvitia.hamoooooon.database.SettingMapHelper;
import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;

class HomeSlotCountDialogListener implements DialogInterface.OnClickListener {
    final String[] countOptions;
    final HomeSlot slot;
    final HomeSlotListActivity activity;

    HomeSlotCountDialogListener(
            HomeSlotListActivity activity,
            String[] countOptions,
            HomeSlot slot) {
        this.activity = activity;
        this.countOptions = countOptions;
        this.slot = slot;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // which is the chosen row and indexes countOptions, so each option must parse as an
            // integer, e.g. "20" gives 20. A non-number throws NumberFormatException, and the
            // catch prints it before anything is changed or saved.
            Integer value = Integer.parseInt(countOptions[which]);

            slot.setCount(value);

            List<HomeSlot> rules = activity.adapter.getSlots();
            SettingMapHelper.saveHomeSlots(
                    activity.getActivity(),
                    AppHelper.getCurrentNumber(activity.getActivity()),
                    rules);

            activity.adapter.notifyDataSetChanged();
            HamoooooonApplication.getInstance().broadcastHomeSlot();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
