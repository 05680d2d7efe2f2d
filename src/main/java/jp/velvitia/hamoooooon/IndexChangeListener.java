/*
 * Applies a chosen color index to one user. It first stores the index in the database, then
 * reloads the settings' cached users, updates the in-memory color entry and redraws the owner's
 * list. A database failure is only printed, so the in-memory update and redraw still happen.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.database.HamoooooonDbHelper;

class IndexChangeListener implements IntCallback {
	final ListItemClickListener owner;
	IndexChangeListener(ListItemClickListener owner){
		this.owner = owner;
	}
	@Override
	public void onValueSelected(int value) {
		HamoooooonDbHelper db = null;
		try {
			db = HamoooooonDbHelper.openDefault(owner.owner.getContext());
			db.insertUserColor(value, owner.color.userId, owner.color.screenName);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(db != null) db.close();
		}
		owner.owner.settings.reloadCachedUsers();
		owner.color.colorId = value;
		owner.owner.notifyDataSetChanged();
		
	}
}
