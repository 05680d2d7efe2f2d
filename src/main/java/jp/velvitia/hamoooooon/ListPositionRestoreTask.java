/*
 * Scrolls the timeline list so the item at index firstVisible sits offset pixels below the list's
 * top edge through setSelectionFromTop; it touches a view, so it must run on the UI thread.
 */
package jp.velvitia.hamoooooon;

/**
 * Task that restores the list scroll position.
 */
class ListPositionRestoreTask implements Runnable {

    final HelloSample sample;
    final int firstVisible;
    final int offset;

    ListPositionRestoreTask(HelloSample sample, int firstVisible, int offset) {
        this.sample = sample;
        this.firstVisible = firstVisible;
        this.offset = offset;
    }

    @Override
    public void run() {
        try {
            sample.timelineView.setSelectionFromTop(
                firstVisible, offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
