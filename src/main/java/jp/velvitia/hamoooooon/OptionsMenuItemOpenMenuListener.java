/*
 * Opens the owning activity's context menu for the clicked row view, which it reaches through the
 * adapter's activity field.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

	class OptionsMenuItemOpenMenuListener implements View.OnClickListener {
		final OptionsMenuItemAdapter adapter;

		OptionsMenuItemOpenMenuListener(OptionsMenuItemAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View viw) {
			adapter.activity.openContextMenu(viw);
		}
	}
