/*
 * Applies an interval in seconds, picked from a list dialog, to one home slot. It then saves every
 * slot for the current number, redraws the list and broadcasts the change.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

import jp.velvitia.hamoooooon.database.SettingMapHelper;
import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;

class HomeSlotIntervalDialogListener implements DialogInterface.OnClickListener {
    final String[] intervalOptions;
    final HomeSlot slot;
    final HomeSlotListActivity activity;

    HomeSlotIntervalDialogListener(
            HomeSlotListActivity activity,
            String[] intervalOptions,
            HomeSlot slot) {
        this.activity = activity;
        this.intervalOptions = intervalOptions;
        this.slot = slot;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The chosen row indexes intervalOptions, so every option string must be a plain
            // integer, e.g. "300" sets 300 seconds. Otherwise parseInt throws, and the catch
            // prints the error with the slot left unchanged.
            Integer value = Integer.parseInt(intervalOptions[which]);

            slot.setIntervalSecond(value);

            List<HomeSlot> rules = activity.adapter.getSlots();
            // The whole list is saved, not just this slot, because the slots are stored together
            // under one number.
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
