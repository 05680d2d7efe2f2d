package jp.velvitia.hamoooooon;

/**
 * Posted to the handler to scroll to a specific list position after insertion.
 */
class ScrollToOffsetTask implements Runnable {

    final ScrollToMessageListener parent;
    final int position;
    final int offset;

    ScrollToOffsetTask(ScrollToMessageListener parent, int position, int offset) {
        this.parent = parent;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void run() {
        try {
            // Looks up the current list view when it runs, after the delay, rather than holding
            // one; errors are only logged.
            parent.sample.getCurrentListView()
                    .setSelectionFromTop(position, offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
