/*
 * Sets each entry's unread flag to true on the UI thread after the server call has returned, then
 * calls onAccountChanged.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class UpdateEntryStatesUiTask implements Runnable {
	private final UpdateEntryStatesTask parent;

	UpdateEntryStatesUiTask(UpdateEntryStatesTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			for (PostItem entry : (List<PostItem>) parent.entries) {
				entry.setUnread(true);
			}
			parent.activity.onAccountChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
