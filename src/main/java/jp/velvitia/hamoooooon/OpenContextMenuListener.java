/*
 * Opens the context menu of the owning adapter's activity for whichever view was clicked.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class OpenContextMenuListener implements View.OnClickListener{
	LauncherItemAdapter owner;
	
	OpenContextMenuListener(LauncherItemAdapter a){
		this.owner=a;
	}

	@Override
	public void onClick(View v) {
		owner.activity.openContextMenu(v);
		
	}
}
