/*
 * Item filter that adds an "@name" entry with id 154, attaching the whole Account as the "User"
 * extra and its cached icon when available.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;

import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;
import jp.velvitia.hamoooooon.popupmenu.CheckableItem;

final class UserMenuBinderAlt implements ItemFilter {

	@Override
	public boolean accept(CheckableItemList menu, Account account) {
		try {
			CheckableItem mi = menu.add(0, 154,
					Menu.NONE, "@" + account.getName());
			Intent intent = new Intent();
			// Same extra key as UserMenuBinder, so only the item id 154 tells the entries apart.
			intent.putExtra("User", account);
			mi.setIntent(intent);
			Bitmap iconBitmap = IconCache.getIcon(account.getId());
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
