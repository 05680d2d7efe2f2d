/*
 * Saves the edited post-menu items, reloads the application's context-menu items, and then
 * finishes the activity, in that order. If saving or reloading throws, the error is printed,
 * finish is skipped, and the activity stays open.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

	class PostMenuConfirmListener implements DialogInterface.OnClickListener {
		final PostMenuItemListActivity activity;

		PostMenuConfirmListener(PostMenuItemListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			try {
				activity.saveItems();
				HamoooooonApplication.getInstance().loadContextMenuItems();
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
