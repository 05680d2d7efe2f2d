/*
 * Insert callback for search slots that shows a notification naming the slot and the count
 * whenever at least one tweet was inserted.
 */
package jp.velvitia.hamoooooon;

class SlotNotifier implements InsertCountCallback {
    final SearchResultHandler parent;

    SlotNotifier(SearchResultHandler searchResultHandler) {
        this.parent = searchResultHandler;
    }

    @Override
    public void onInserted(int count) {
        if (count > 0) {
            String slotName = this.parent.parent.slot.getSlotName();
            AppHelper.showNotification(this.parent.parent.sample, "slot:" + slotName + "\ninsert Status:" + count, 1);
            // vibrate only on runs after the first one
            if (this.parent.parent.runCount > 1 && this.parent.parent.slot.isVibrate()) {
                // Android reads the pattern as alternating off and on durations; -1 plays it once
                // without repeating.
                AppHelper.vibrate(this.parent.parent.sample.getActivity(), new long[]{100, 500, 100, 500}, -1);
            }
        }
    }
}
