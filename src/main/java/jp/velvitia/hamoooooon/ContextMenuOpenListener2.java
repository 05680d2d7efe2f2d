package jp.velvitia.hamoooooon;

import android.view.View;

	class ContextMenuOpenListener2 implements View.OnClickListener {
		final OptionsMenuItemAdapter adapter;

		ContextMenuOpenListener2(OptionsMenuItemAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View viw) {
			// Tapping a row opens the activity's context menu for that row's view.
			adapter.activity.openContextMenu(viw);
		}
	}
