/*
 * Handles a tap on a slot's check box. It copies the new checked state into the slot and saves the
 * adapter's whole slot list for AppHelper.getCurrentNumber. It then redraws the list and
 * broadcasts the home slot change. Any exception is printed, and the steps after it are skipped.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.CheckBox;

import java.util.List;

import jp.velvitia.hamoooooon.database.SettingMapHelper;
import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;

class HomeSlotCheckListener implements View.OnClickListener {
    final HomeSlotAdapter adapter;
    final HomeSlot slot;

    HomeSlotCheckListener(HomeSlotAdapter adapter, HomeSlot slot) {
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public void onClick(View v) {
        try {
            CheckBox check = (CheckBox) v;
            boolean isChecked = check.isChecked();
            slot.setAvailable(isChecked);

            List<HomeSlot> rules = adapter.getSlots();
            SettingMapHelper.saveHomeSlots(
                    adapter.getContext(),
                    AppHelper.getCurrentNumber(adapter.getContext()),
                    rules);

            adapter.notifyDataSetChanged();

            HamoooooonApplication.getInstance().broadcastHomeSlot();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
