/*
 * Handles a dialog button by finishing the post-menu editing activity; it saves nothing and
 * ignores which button was pressed.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

	class PostMenuCancelListener implements DialogInterface.OnClickListener {
		final PostMenuItemListActivity activity;

		PostMenuCancelListener(PostMenuItemListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.finish();
		}
	}
