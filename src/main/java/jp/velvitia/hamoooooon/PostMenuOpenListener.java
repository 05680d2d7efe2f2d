/*
 * Opens the owning activity's context menu for the clicked row, found through the adapter.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

	class PostMenuOpenListener implements View.OnClickListener {
		final PostMenuItemAdapter adapter;

		PostMenuOpenListener(PostMenuItemAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View viw) {
			adapter.activity.openContextMenu(viw);
		}
	}
