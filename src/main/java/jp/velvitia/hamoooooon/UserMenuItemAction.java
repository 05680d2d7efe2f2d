/*
 * Item filter that adds one menu entry for an account, labelled "@" plus its name. The entry
 * carries an Intent with the account, position and optional command and sub-launcher position,
 * plus the cached icon when one exists. accept returns true once the entry is added, and false if
 * any step throws.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import jp.velvitia.hamoooooon.popupmenu.CheckableItem;
import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;

class UserMenuItemAction implements ItemFilter {
	final TwitterPostBaseActivity activity;
	final int position;
	final String command;
	final Integer subLauncherPos;
	
	UserMenuItemAction(final TwitterPostBaseActivity activity, final int position, final String command, final Integer subLauncherPos){
		super();
		this.activity = activity;
		this.position = position;
		this.command = command;
		this.subLauncherPos = subLauncherPos;
	}

	@Override
	public boolean accept(final CheckableItemList menuList, final Account user) {
		try {
			final CheckableItem addDel = menuList.addItem(0, 155,
					0, "@" + user.getName());
			
			final Intent intent = new Intent();
			intent.putExtra("User", user);
			intent.putExtra("Position", position);
			if (command != null)
				intent.putExtra("Command", command);
			if (subLauncherPos != null)
				intent.putExtra("SubLauncherPos", "" + subLauncherPos);
			addDel.setIntent(intent);

			final Bitmap folderIcon = IconCache.getIcon(user.getId());
			// With no cached icon for the account id, no icon is set on the entry here.
			if(folderIcon != null){
				addDel.setIcon(new BitmapDrawable(activity.getResources(), folderIcon));
			}
			return true;
		} catch (Exception e) { e.printStackTrace();	}
		return false;
	}

}
