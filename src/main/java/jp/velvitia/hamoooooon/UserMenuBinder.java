/*
 * Item filter that adds an "@name" entry with id 151, attaching the whole Account object as the
 * "User" intent extra plus its cached icon when available.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;

import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;
import jp.velvitia.hamoooooon.popupmenu.CheckableItem;

final class UserMenuBinder implements ItemFilter {

	@Override
	public boolean accept(CheckableItemList menu, Account Account) {
		try {
			CheckableItem mi = menu.add(0, 151,
					Menu.NONE, "@" + Account.getName());
			Intent intent = new Intent();
			// This putExtra overload only compiles if Account is Parcelable or Serializable.
			intent.putExtra("User", Account);
			mi.setIntent(intent);
			Bitmap iconBitmap = IconCache.getIcon(Account.getId());
			if (iconBitmap != null) {
				mi.setIcon(new BitmapDrawable(HamoooooonApplication.getInstance().getResources(),
						iconBitmap));
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when building the item throws.
		return false;
	}

}
