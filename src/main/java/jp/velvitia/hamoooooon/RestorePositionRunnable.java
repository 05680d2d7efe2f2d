/*
 * Runnable that scrolls the timeline list to a saved position: the item at firstVisiblePosition is
 * placed offsetFromTop pixels below the list's top, so (12, -30) shows item 12 with 30 pixels
 * above the edge.
 */
package jp.velvitia.hamoooooon;

class RestorePositionRunnable implements Runnable {
	final int firstVisiblePosition;
	final int offsetFromTop;
	final SearchResultListActivity activity;

	RestorePositionRunnable(SearchResultListActivity activity, int firstVisiblePosition, int offsetFromTop) {
		this.activity = activity;
		this.firstVisiblePosition = firstVisiblePosition;
		this.offsetFromTop = offsetFromTop;
	}

	@Override
	public void run() {
		try {
			activity.getTimelineListView().setSelectionFromTop(firstVisiblePosition, offsetFromTop);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
