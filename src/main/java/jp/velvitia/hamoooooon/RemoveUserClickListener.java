/*
 * Deletes one user's color entry from the database, then reloads the cached user colors and
 * removes the row from the color list.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.database.HamoooooonDbHelper;
import jp.velvitia.hamoooooon.database.UserColor;

class RemoveUserClickListener implements View.OnClickListener
{

	final ColorListAdapter adapter;
	final UserColor userColor;
	final ScrollPosition position;

	RemoveUserClickListener(ColorListAdapter adapter, UserColor userColor, ScrollPosition position)
	{
		this.adapter = adapter;
		this.userColor = userColor;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		HamoooooonDbHelper dbHelper = null;
		try {
			dbHelper = HamoooooonDbHelper.openDefault(adapter.getContext());
			dbHelper.deleteUserColor(userColor.userId);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
		// These steps run even when the delete failed, so the row leaves the list regardless of
		// the database result.
		HamoooooonApplication.getInstance().getDataManager().reloadCachedUsers();
		adapter.remove(position);
		adapter.notifyDataSetChanged();
	}
}
