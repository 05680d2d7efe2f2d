/*
 * Runnable that scrolls the sample's timeline list with setSelectionFromTop, either to the top or
 * to a saved item position at a pixel offset from the list top. toTop overrides the saved values;
 * exceptions are printed and ignored.
 */
package jp.velvitia.hamoooooon;

class ListPositionRestorer implements Runnable {
    final HelloSample sample;
    final boolean toTop;
    final int position;
    final int offset;

    ListPositionRestorer(HelloSample helloSample, boolean scrollToTop, int pos, int y) {
        this.sample = helloSample;
        this.toTop = scrollToTop;
        this.position = pos;
        this.offset = y;
    }

    @Override
    public void run() {
        try {
            if (this.toTop) {
                this.sample.timelineView.setSelectionFromTop(0, 0);
            } else {
                this.sample.timelineView.setSelectionFromTop(this.position, this.offset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
