/*
 * Adds one popup menu entry for each account passed to accept. Each entry is labelled with the
 * account name after an at sign, carries the account in an Intent extra, and shows the account's
 * cached icon when there is one.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import jp.velvitia.hamoooooon.popupmenu.CheckableItem;
import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;

class AddAccountMenuCallback implements ItemFilter {
	@Override
	public boolean accept(CheckableItemList menu, Account item) {
		try {
			CheckableItem addAccountItem =menu.add(0, 121, 0, "@" + item.getName());
			Intent i = new Intent();
			i.putExtra("User", item);
			addAccountItem.setIntent(i);
			// アイコン画像を指定
			Bitmap	bitmap=IconCache.getIcon(item.getId());
			// The icon is optional, so an account with no cached bitmap gets a text-only entry.
			if(bitmap!=null){
				addAccountItem.setIcon(new BitmapDrawable(HamoooooonApplication.getInstance().getResources(), bitmap));		
			}
			// Returns true once the entry is added; any exception is logged and reported as false.
			return true;
		}catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}

    final TwitterPostBaseActivity activity;

    AddAccountMenuCallback(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }
}
