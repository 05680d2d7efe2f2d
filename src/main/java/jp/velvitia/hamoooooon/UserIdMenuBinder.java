/*
 * Item filter that adds an "@name" entry with id 136 for the account it is given, attaching the
 * account id as a "UserId" intent extra and the cached icon when one exists.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;

import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;
import jp.velvitia.hamoooooon.popupmenu.CheckableItem;

class UserIdMenuBinder implements ItemFilter {

	final TwitterPostBaseActivity activity;

	UserIdMenuBinder(TwitterPostBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(CheckableItemList menu, Account account) {
		try {
			CheckableItem mi = menu.add(0, 136,
					Menu.NONE, "@" + account.getName());
			Intent intent = new Intent();
			intent.putExtra("UserId", account.getId());
			mi.setIntent(intent);
			// With no cached icon the item simply has no icon; this is not an error.
			Bitmap iconBitmap = IconCache.getIcon(account.getId());
			if (iconBitmap != null) {
				mi.setIcon(new BitmapDrawable(HamoooooonApplication.getInstance().getResources(),
						iconBitmap));
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when adding or setting up the item throws.
		return false;
	}

}
