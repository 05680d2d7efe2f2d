/*
 * Passes a context menu choice for one home slot on to the activity, using string resource ids as
 * menu item ids. Choices that open a dialog only show it, and the dialog's own listener broadcasts
 * once a value is picked. Delete, availability and vibrate changes broadcast at once. An id that
 * matches no case does nothing, and the click is always reported as handled.
 */
package jp.velvitia.hamoooooon;

import android.view.MenuItem;

import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;

class HomeSlotMenuListener implements MenuItem.OnMenuItemClickListener {
    final HomeSlot slot;
    final HomeSlotListActivity activity;
    HomeSlotMenuListener(HomeSlotListActivity activity, HomeSlot slot) {
        this.activity = activity;
        this.slot = slot;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {
            // Menu items must be added with these same string ids as their item ids, or no case
            // will match.
            switch (item.getItemId()) {
                case R.string.context_homeslot_update_interval:
                    activity.showIntervalDialog(slot);
                    break;
                case R.string.context_homeslot_delete:
                    activity.removeSlot(slot);
                    HamoooooonApplication.getInstance().broadcastHomeSlot();
                    break;
                case R.string.HomeSlotCountDialog_title:
                    activity.showCountDialog(slot);
                    break;
                case R.string.home_slot_available_on:
                    activity.setSlotAvailable(slot, true);
                    HamoooooonApplication.getInstance().broadcastHomeSlot();
                    break;
                case R.string.home_slot_available_off:
                    activity.setSlotAvailable(slot, false);
                    HamoooooonApplication.getInstance().broadcastHomeSlot();
                    break;

                case R.string.home_slot_vibrate_on:
                    activity.setSlotVibrate(slot, true);
                    HamoooooonApplication.getInstance().broadcastHomeSlot();
                    break;
                case R.string.home_slot_vibrate_off:
                    activity.setSlotVibrate(slot, false);
                    HamoooooonApplication.getInstance().broadcastHomeSlot();
                    break;

            }
        } catch (Exception e) {
            // A failure is only printed, and the broadcast for that case is skipped.
            e.printStackTrace();
        }
        return true;
    }
}
